package org.brivovio.jwaf.controller.command;

/**
 * Comando ejecutado por la cadena de comandos de una accion.
 */
public interface Command {
	/**
	 * Any exception sends the controller to the error page for that exception class.
	 */
	public void doIt(RequestHelper pReqHelper) throws Exception;
}
