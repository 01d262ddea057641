package org.brivovio.jwaf.controller.action;

import org.brivovio.jwaf.controller.ChainCommands;
import org.brivovio.jwaf.controller.command.RequestHelper;

/**
 * Cadena de acciones: ejecuta los comandos configurados para la accion
 * del request y sigue a la WEB de esa accion.
 */
public class ChainActions {

	private RequestHelper helper;

	public ChainActions(RequestHelper pHelper) {
		helper = pHelper;
	}

	/**
	 * Commands run first, then the forward names the request action. If there is no action
	 * parameter, the name is null.
	 */
	public ActionForward execActions() throws Exception {
		new ChainCommands(helper).execCommands();
		return new ActionForward(helper.getRequestActionName());
	}

}
