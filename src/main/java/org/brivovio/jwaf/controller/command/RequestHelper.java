package org.brivovio.jwaf.controller.command;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Datos de un requerimiento: request, response, la accion pedida
 * y los comandos configurados para ella.
 */
public class RequestHelper {

	/** properties con action.commands, action.page y excepcion.page */
	public static final String CONTROLLER_FILE = "controller";
	/**
	 * This is the request parameter that names the action and forms the keys in the controller
	 * bundle.
	 */
	public static final String ACTION_PARAM = "action";
	public static final String COMMANDS_SUFFIX = ".commands";

	private HttpServletRequest request;
	private HttpServletResponse response;
	private ServletContext context;
	private ServletConfig config;

	public RequestHelper(HttpServletRequest pRequest, HttpServletResponse pResponse,
			ServletContext pContext, ServletConfig pConfig) {
		request = pRequest;
		response = pResponse;
		context = pContext;
		config = pConfig;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public String getRequestActionName() {
		// This is null when the parameter is absent.
		return request.getParameter(ACTION_PARAM);
	}

	/**
	 * Nombres de clase de los comandos de la accion, separados por comas;
	 * null cuando la accion no tiene comandos.
	 */
	public String getCommandName() {
		String action_ = getRequestActionName();
		if (action_ == null)
			return null;
		try {
			// For example, action "list" reads key "list.commands". A missing bundle or key both
			// give null.
			return ResourceBundle.getBundle(CONTROLLER_FILE).getString(action_ + COMMANDS_SUFFIX).trim();
		} catch (MissingResourceException e) {
			return null;
		}
	}

}
