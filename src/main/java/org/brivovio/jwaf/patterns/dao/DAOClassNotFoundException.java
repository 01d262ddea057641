package org.brivovio.jwaf.patterns.dao;

/**
 * Exception that indicates that there is not found any dao class, related 
 * to one entity requested through the DAOLocator.
 * 
 */
public class DAOClassNotFoundException extends Exception{

/**
 * The message text matches ClassDaoNotFound's, so callers tell them apart by type.
 */
public  DAOClassNotFoundException(){
	super("ClassDaoNotFound");
}

public  DAOClassNotFoundException(String message){
	super("ClassDaoNotFound");
}
}
