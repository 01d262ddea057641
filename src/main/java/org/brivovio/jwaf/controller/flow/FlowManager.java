package org.brivovio.jwaf.controller.flow;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.web.struts.InternationalizationManager;

/**
 * Elige la WEB que sigue a cada accion o excepcion, segun controller.properties.
 */
public class FlowManager {

	public static final String PAGE_SUFFIX = ".page";
	public static final String ERROR_URL = "error_url";
	/** atributo del request con el mensaje de salida */
	public static final String OUTPUT_MESSAGE = "r_outputMessage";
	/** atributo del request con la excepcion a mostrar */
	public static final String EXCEPTION = "r_exception";
	/** atributo de sesion con el Locale que fija InternationalizationManager */
	public static final String LOCALE = "org.apache.struts.action.LOCALE";

	/**
	 * This reads key "<action>.page", so a null action asks for "null.page". A missing entry
	 * throws MissingResourceException.
	 */
	public static String getScreen(String pAction, RequestHelper pHelper) throws MissingResourceException {
		return ResourceBundle.getBundle(RequestHelper.CONTROLLER_FILE).getString(pAction + PAGE_SUFFIX).trim();
	}

	public static String getErrorPage(Exception pException, RequestHelper pHelper) throws MissingResourceException {
		// The exception is stored before the lookup, so the page can show it even after the
		// fallback.
		pHelper.getRequest().setAttribute(EXCEPTION, pException);
		try {
			// The match is on the exact class name, so a subclass does not use its parent's entry.
			return getScreen(pException.getClass().getName(), pHelper);
		} catch (MissingResourceException e) {
			// If error_url is missing too, the exception reaches the caller.
			return getScreen(ERROR_URL, pHelper);
		}
	}

	public static void setOutputMessage(String pKey, HttpServletRequest pRequest) {
		String message_ = pKey;
		// el idioma elegido con InternationalizationManager.setIdioma, si lo hay
		HttpSession session_ = pRequest.getSession(false);
		// Without a session there is no chosen locale.
		Locale locale_ = session_ == null ? null : (Locale) session_.getAttribute(LOCALE);
		try {
			message_ = ResourceBundle.getBundle(InternationalizationManager.MESSAGE_RESOURCE,
					locale_ == null ? new Locale("") : locale_).getString(pKey);
		} catch (MissingResourceException e) {
			// A missing text leaves the key itself as the message.
			LogWriter.getLog().log(FlowManager.class, LogWriter.INFO, "setOutputMessage: sin texto para " + pKey);
		}
		pRequest.setAttribute(OUTPUT_MESSAGE, message_);
	}

}
