package org.brivovio.jwaf.patterns.dao;

/**
 * Exception that indicates that the dao class could not be instantiated
 * 
 * 
 */
public class DAOCreationException extends Exception{
	
	/**
	 * This shares the ClassDaoNotFound message text, so distinguish it by type when catching.
	 */
	public DAOCreationException(){
		super("ClassDaoNotFound");
	}
	
	public DAOCreationException(String message){
		super("ClassDaoNotFound");
	}
}
