package org.brivovio.jwaf.controller.command;

/**
 * Base de todos los comandos de la aplicacion.
 */
public abstract class AbstractCommand implements Command {

	/**
	 * One cached instance serves every request that names this class, so per-request data belongs
	 * in the helper.
	 */
	public abstract void doIt(RequestHelper pReqHelper) throws Exception;

}
