package org.brivovio.jwaf.controller.action;

/**
 * Accion cuya WEB sigue a la cadena de acciones.
 */
public class ActionForward {

	/**
	 * This is a key for FlowManager.getScreen, not a path.
	 */
	private String nextPage;

	public ActionForward(String pNextPage) {
		nextPage = pNextPage;
	}

	public String getNextPage() {
		return nextPage;
	}

}
