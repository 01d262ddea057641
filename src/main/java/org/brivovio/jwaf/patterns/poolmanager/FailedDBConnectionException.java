package org.brivovio.jwaf.patterns.poolmanager;

/**
 * An Exceptionn related to a Failed Connection attempt to the database
 * 
 * 
 */
public class FailedDBConnectionException extends AbstractDBException {

	/**
	 * No SQLException is wrapped, so getErrorCode returns -1.
	 */
	public FailedDBConnectionException() {
		super("Falla obteniendo conexion a la Base de datos",null);
	}
	public FailedDBConnectionException(String mesg) {
		super(mesg,null);
	}

}
