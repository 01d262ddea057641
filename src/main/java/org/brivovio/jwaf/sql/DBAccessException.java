/*
 * Base data-access exception that keeps its cause in its own field and reports it through an
 * overridden getCause. It adds helpers to test for an SQLException cause and to extract it.
 */
package org.brivovio.jwaf.sql;

import java.sql.SQLException;

/**
 * Excepción genérica de acceso a datos.
 */
public class DBAccessException extends Exception {
    private Throwable exception;

	public DBAccessException(String title) {
		super(title);
	}
	public DBAccessException() {
		super("DBAccessException");
	}
	public DBAccessException(Throwable pExc) {
		super("DBAccessException");
		exception = pExc;
	}

	public DBAccessException(String title, Throwable pExc) {
		super(title);
		exception = pExc;
	}

	/**
     * Obtiene <code>SQLException</code>
     * @return <code>SQLException</code>
     */
    public SQLException getSqlException(){
    	// Call only when isSqlException is true. A cause of another type makes this cast throw
    	// ClassCastException, and a null cause returns null.
    	return (SQLException)this.getCause();
    }
    
    /**
     * @return true si es <code>SQLException</code>
     */
    public boolean isSqlException(){
    	if(this.getCause() != null && this.getCause() instanceof SQLException){
    		return true;
    	}else{
    		return false;
    	}
    }
    
	/**
	 * @return Causa de la excepcion
	 */
	public Throwable getCause() {
		return exception;
	}

	/**
	 * Always yields the same text, leaving out the message and the cause.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DBAccessException:");
		buffer.append("]");
		return buffer.toString();
	}
    
}
