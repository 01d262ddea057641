package org.brivovio.jwaf.patterns.objectpool;

/**
 * Exception that indicates rows not found at the database
 * 
 */
public class RowsNotFoundException extends Exception{

	/**
	 * Use if no specific exception is known
	 */
	public RowsNotFoundException(){
		// The message text is fixed, and the exception carries no query or row detail.
		super("RowsNotFoundException");
	}

}
