package org.brivovio.jwaf.controller;

import java.util.StringTokenizer;

import org.brivovio.jwaf.controller.command.Command;
import org.brivovio.jwaf.controller.command.CommandFactory;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.logger.LogWriter;

/**
 * Cadena de comandos fijada en el request action.
 * Los nombres de los comandos vienen separados por comas.
 *
 */
public class ChainCommands {

	private RequestHelper helper;
	/**
	 * The tokenizer is created on the first hasMoreCommands call, so a chain runs once. A second
	 * execCommands does nothing.
	 */
	private StringTokenizer tokens; 
	
	/**
	 * Constructor for ChainCommands.
	 * @param pHelper
	 */
	public ChainCommands(RequestHelper pHelper) {
		helper = pHelper;
	}
	//logica de procesamiento
	/**
	 * Method execCommands.
	 * ejecuta los comandos del request ALIAS 
	 * @throws Exception
	 */
	public void execCommands() throws Exception {
		// Commands run in their configured order, and the first exception stops the rest.
		while(hasMoreCommands()) {
		    Command cmd_=getNextCommand();
		    cmd_.doIt(helper);
		}
	}
	/**
	 * Method hasMoreCommands.
	 * verifica que quede algún comando en el request para ser procesado.
	 * @return boolean
	 */
	protected boolean hasMoreCommands() {
	   if (tokens == null) {
		   String  commandNames_=helper.getCommandName();
		   // A missing action, or an action without a ".commands" entry, runs no commands.
		   if (commandNames_==null)
			   return false;
		   // Empty entries such as "A,,B" are skipped, and CommandFactory trims spaces around each
		   // name.
		   tokens = new StringTokenizer(commandNames_,",");
	   }
        return tokens.hasMoreTokens();
	}
	
	//logica de procesamiento
	/**
	 * Method getNextCommand.
	 * obtiene el próximo comando a consumir.
	 * @return Command
	 * @throws Exception
	 */
	protected Command getNextCommand() throws Exception {
		// This needs hasMoreCommands to be called first; before that, tokens is null.
		String className_=tokens.nextToken();
		LogWriter.getLog().log(this,LogWriter.FINEST,"getNextCommand: action:" + helper.getRequestActionName()+ " command:" + className_);
		return CommandFactory.getCommand(className_);
	}
	/**
	 * Method getHelper.
	 * @return RequestHelper
	 */
	public RequestHelper getHelper() {
		return helper;
	}

	public void setHelper(RequestHelper helper) {
		this.helper = helper;
	}

	/**
	 * Method getTokens.
	 * @return StringTokenizer
	 */
	public StringTokenizer getTokens() {
		// This is null until hasMoreCommands has been called.
		return tokens;
	}

}
