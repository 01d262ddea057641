package org.brivovio.jwaf.controller.command;

/**
 * La clase del comando no pudo ser cargada o creada.
 */
public class CommandNotFoundException extends Exception {

	public CommandNotFoundException(String pClassName, Throwable pCause) {
		// The message carries the class name, and the load failure is kept as the cause.
		super("CommandNotFoundException: " + pClassName, pCause);
	}

}
