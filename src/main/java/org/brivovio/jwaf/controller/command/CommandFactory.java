/*
 * Creates a command from a class name using its no-argument constructor and caches it in a static
 * table keyed by the trimmed name. Every later call with that name returns the same shared
 * instance. The method is synchronized, so two threads never create one name twice.
 */
package org.brivovio.jwaf.controller.command;

import java.util.Hashtable;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * Crea los comandos por nombre de clase y los guarda para los siguientes usos.
 */
public class CommandFactory {

	private static Hashtable sCommands = new Hashtable();

	public static synchronized Command getCommand(String pClassName) throws CommandNotFoundException {
		String className_ = pClassName.trim();
		Command command_ = (Command) sCommands.get(className_);
		if (command_ == null) {
			try {
				command_ = (Command) Class.forName(className_).newInstance();
			} catch (Exception e) {
				LogWriter.getLog().log(CommandFactory.class, LogWriter.WARNING, "getCommand: " + className_, e);
				// A failed creation is not cached, so the next call tries again.
				throw new CommandNotFoundException(className_, e);
			}
			sCommands.put(className_, command_);
		}
		return command_;
	}

}
