/*
 * SQLException subtype with the fixed message "DatabaseAccessException" that keeps an optional
 * wrapped throwable, reports it as the cause and prints its stack trace.
 */
package org.brivovio.jwaf.patterns.dao;

import java.sql.SQLException;

/**
 * Wraps JDO access exceptions
 * 
 * 
 */
public class DatabaseAccessException extends SQLException{
	
	private Throwable source;

	/**
	 * Use if no specific exception is known
	 */
	public DatabaseAccessException(){
		super("DatabaseAccessException");
	}
	
	public DatabaseAccessException(Throwable pSource){
		super("DatabaseAccessException");
		source = pSource;
	}
	
	public Throwable getCause(){
		return source;
	}
	
	public void printStackTrace() {
		// With nothing wrapped, this falls back to this exception's own trace.
		if (source == null) {
			super.printStackTrace();
			return;
		}
		source.printStackTrace();
	}
}
