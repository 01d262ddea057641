package org.brivovio.jwaf.logger.formatter;

import java.io.PrintWriter;

/**
 * The Interface Formatter.
 *
 */
public interface Formatter {

  /**
   * Prints the log.
   * 
   * @param creationDate the log creation date
   * @param severityLevel the severity level
   * @param owner the log owner
   * @param msg the message text
   */
  public abstract void printLog(String creationDate, int severityLevel,
                                String owner, String msg);

  /**
   * Prints the text including the prefix and time and adds a line separator
   * of the text
   * 
   * @param prefix the prefix
   * @param time the time prefix
   * @param msg the message text 
   */
  public abstract void println(String prefix, String time,String msg);

  /**
   * Prints the text including the prefix and the time.
   * 
   * @param prefix the prefix
   * @param time the time prefix
   * @param msg the message text
   */
  public abstract void print(String prefix, String time,String msg);

  /**
   * Gets the printer.
   * 
   * @return the printer
   */
  public abstract PrintWriter getPrinter();

  /**
   * Sets the printer.
   * 
   * @param printWriter the new printer
   */
  public abstract void setPrinter(PrintWriter printWriter);

  /**
   * Turns the stack trace of the given Exception to a String in the 
   * desired format
   * 
   * @param e the Exception object
   * 
   * @return the stack trace formatted in a string
   */
  public abstract String toTrace(Throwable e);

}
