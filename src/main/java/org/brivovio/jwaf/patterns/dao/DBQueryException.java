/*
 * SQLException subtype whose message is always "DBQueryException"; it keeps a wrapped throwable in
 * its own field, readable and replaceable through getSource and setSource.
 */
package org.brivovio.jwaf.patterns.dao;

import java.sql.SQLException;

/**
 *Wraps jdo access exceptions.
 * 
 */
public class DBQueryException extends SQLException{
	private Throwable source;	

public DBQueryException(){
	super("DBQueryException");
}

public DBQueryException(Throwable pSource){
	super("DBQueryException");
	source = pSource;
}

/**
 * @return Throwable
 */
public Throwable getSource() {
	return source;
}

/**
 * @param throwable
 */
public void setSource(Throwable throwable) {
	source = throwable;
}

}
