package org.brivovio.jwaf.logger.formatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A text based formatter.
 *
 */
public class FileFormatter extends AbstractFormatter{
  
  /**
   * Instantiates a new file formatter.
   */
  public FileFormatter(){
    // No printer is passed here. One must be set with setPrinter before anything is printed.
    super(null);
  }
  
  /**
   * Instantiates a new file formatter.
   * 
   * @param printWriter the PrintWriter object
   */
  public FileFormatter(PrintWriter printWriter){
    super(printWriter);
  }

/* (non-Javadoc)
 * @see org.brivovio.jwaf.logger.formatter.Formatter#printLog(java.lang.String, int, java.lang.String, java.lang.String)
 */
public void printLog(String creationDate, int severityLevel, String owner,
                        String msg){
    // Writes one line per entry with the level as a number, so an INFO entry reads
    // "[date]:3:owner:msg".
    getPrinter().println("["+creationDate+"]:"+severityLevel+":"+
                               owner+":"+msg);
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#println(java.lang.String, java.lang.String, java.lang.String)
   */
  public void println(String prefix,String time, String msg){
    getPrinter().println(prefix+": "+time+":"+msg);
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#print(java.lang.String, java.lang.String, java.lang.String)
   */
  public void print(String prefix,  String time, String msg){
    getPrinter().print(prefix+": "+time+":"+msg);
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#toTrace(java.lang.Throwable)
   */
  public String toTrace(Throwable e){
    // A null throwable yields a fixed text instead of a trace.
    if ( e == null )
      return "Null Exception, Stack empty!";

    // The message line comes first, followed by the full stack trace captured through a
    // StringWriter.
    String result = "";
    if ( e != null )
      result += "Exc Message:"+e.getMessage()+"\n";

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    pw.flush();
    result += sw.toString();
    return result;
  }
}
