package org.brivovio.jwaf.patterns.dao;

/** 
 * Exception signalling that a dao class could not be found.
 */
public class ClassDaoNotFound extends Exception{
	
/**
 * This is kept here rather than passed to Exception, and getCause below returns this field.
 */
Throwable cause;	

public ClassDaoNotFound(){
	super("ClassDaoNotFound");
}

public ClassDaoNotFound(String message){
	super("ClassDaoNotFound");
}

public ClassDaoNotFound(String message, Throwable cause){
	super("ClassDaoNotFound");
	this.cause = cause;
}

/**
 * This leaves the message null, unlike the other constructors.
 */
public ClassDaoNotFound(Throwable cause){
	this.cause = cause;
}

public Throwable getCause(){
	return cause;
}
}
