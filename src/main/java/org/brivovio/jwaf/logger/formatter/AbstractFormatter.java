package org.brivovio.jwaf.logger.formatter;

import java.io.PrintWriter;

/**
 * The Class AbstractFormatter.
 */
public abstract class AbstractFormatter implements Formatter{
  /**
   * Private, so subclasses reach the writer only through getPrinter(), which sees any replacement
   * made by setPrinter().
   */
  private PrintWriter printer;
  
  /**
   * Instantiates a new abstract formatter.
   * 
   * @param printWriter the PrintWriter object
   */
  public AbstractFormatter(PrintWriter printWriter){
    // Stored as given, without a null check; closing it stays with the caller.
    printer     = printWriter;
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#getPrinter()
   */
  public PrintWriter getPrinter(){
    return printer;
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#setPrinter(java.io.PrintWriter)
   */
  public void setPrinter(PrintWriter printWriter){
    // The previous writer is neither flushed nor closed here; whoever supplied it still owns it.
    printer     = printWriter;
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#printLog(java.lang.String, int, java.lang.String, java.lang.String)
   */
  public abstract void printLog(String creationDate, int severityLevel, String owner,
                                String msg);

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#println(java.lang.String, java.lang.String, java.lang.String)
   */
  public abstract void println(String prefix,String time,String msg);

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#print(java.lang.String, java.lang.String, java.lang.String)
   */
  public abstract void print(String prefix,  String time, String msg);

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#toTrace(java.lang.Throwable)
   */
  public abstract String toTrace(Throwable e);
}
