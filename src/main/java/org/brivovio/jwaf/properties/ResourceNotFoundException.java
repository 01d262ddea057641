package org.brivovio.jwaf.properties;

/**
 * Excepcion de no se encontro el recurso
 */
public class ResourceNotFoundException extends Exception{
	/**
	 * Carries only a message; no underlying cause is kept.
	 */
	public ResourceNotFoundException(String pMessage){
		super(pMessage);
	}
}
