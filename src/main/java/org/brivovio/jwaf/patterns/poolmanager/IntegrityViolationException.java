package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.SQLException;

import org.brivovio.jwaf.sql.DBAccessException;

/**
 * An Exceptionn related to an Violation of the integrity of the data 
 * 
 * 
 */
public class IntegrityViolationException extends DBAccessException {

	/**
	 * getErrorCode returns this field, which is 0 until setErrorCode is called, not the wrapped
	 * exception's code.
	 */
	private int errorCode;

	public IntegrityViolationException(SQLException pSqlExc) {
		super("IntegrityViolationException",pSqlExc);
	}
	
	/**
	 * This compares the configured IntegrityViolation parameter with the vendor error code written
	 * as decimal text.
	 */
	public static boolean isIntegrityError(SQLException pSqlExc) {
		if (PoolManager.getParameter("IntegrityViolation").equals(""+pSqlExc.getErrorCode()))
			return true;
		return false;	
	}
	/**
	 * @return int
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param i
	 */
	public void setErrorCode(int i) {
		errorCode = i;
	}

}
