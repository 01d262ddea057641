package org.brivovio.jwaf.patterns.dao;

/**
 * Exception that indicates an Integrity Violation on the ejb object related to the database
 * 
 * 
 */
public class IntegrityViolationException extends Exception{
	
	/**
	 * Use if no specific exception is known
	 */
	public  IntegrityViolationException(){
		// The message is the class name, and no cause or detail is carried.
		super("IntegrityViolationException");
	}

}
