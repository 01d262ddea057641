/*
 * ConnectionFailedException subtype for failures loading database properties; the no-argument form
 * uses its class name as the message, and the other uses the given text.
 */
package org.brivovio.jwaf.patterns.poolmanager;

import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * Internal model's Exception for loading DB Properties 
 */
public class FailedLoadingDBPropertiesException extends ConnectionFailedException {
	
	public FailedLoadingDBPropertiesException() {
		super("FailedLoadingDBPropertiesException");
	}

	public FailedLoadingDBPropertiesException(String mesg) {
		super(mesg);
	}
}
