package org.brivovio.jwaf.logger.formatter;

import java.io.PrintWriter;

import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.util.web.HtmlStackParse;

/**
 * Trace in HTML format.
 *
 */
public class HtmlFormatter extends AbstractFormatter{
  
  /**
   * Instantiates a new HTML formatter. By default the printer will be null.
   */
  public HtmlFormatter(){
    // No printer is passed. setPrinter must be called before printing, and it also writes the
    // opening document tags.
    super(null);
  }

  /**
   * Instantiates a new HTML formatter. Uses the given PrintWriter.
   * 
   * @param printWriter the print writer
   */
  public HtmlFormatter(PrintWriter printWriter){
    super(printWriter);
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.AbstractFormatter#setPrinter(java.io.PrintWriter)
   */
  public void setPrinter(PrintWriter printWriter){
    // Every call writes "<html><body>" to the new printer, so each change of printer starts a new
    // document header.
    super.setPrinter(printWriter);
    print("<html><body>");
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#printLog(java.lang.String, int, java.lang.String, java.lang.String)
   */
  public void printLog(String creationDate, int severityLevel, String owner,
                       String msg){
    // Entry order is time, owner, severity, then message. Each field is bold and coloured, and the
    // entry ends with "<br>".
    getPrinter().println(getTimeFormatted( creationDate )+
                         getPrefixFormatted( owner )+
                         getSeverityFormatted( severityLevel )+
                         msg + "<br>");
  }

  /**
   * Prints the given text as it is, with a line separator.
   * 
   * @param msg the text to print
   */
  public void print(String msg){
    getPrinter().println(msg);
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#println(java.lang.String, java.lang.String, java.lang.String)
   */
  public void println(String prefix, String time, String msg){
    // Unlike printLog, the prefix comes before the time.
    getPrinter().println(getPrefixFormatted(prefix)+
                         getTimeFormatted(time)+
                         msg + "<br>");
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.Formatter#print(java.lang.String, java.lang.String, java.lang.String)
   */
  public void print(String prefix,  String time, String msg){
    // Produces the same output as println, including the line separator.
    getPrinter().println(getPrefixFormatted(prefix)+
                         getTimeFormatted(time)+
                         msg + "<br>");
  }

  /**
   * Gets the time formatted.
   * 
   * @param time the time prefix
   * 
   * @return the formatted time prefix
   */
  public static String getTimeFormatted( String time ){
    return "<B><FONT COLOR='#008080'>["+time+"]:</B></FONT>";
  }

  /**
   * Gets the prefix formatted.
   * 
   * @param prefix the given prefix
   * 
   * @return the formatted prefix
   */
  public static String getPrefixFormatted( String prefix ){
    return "<B><FONT COLOR='#0000ff'>"+prefix+":</B></FONT>";
  }

  /**
   * Gets the severity formatted.
   * 
   * @param severityLevel the severity level
   * 
   * @return the formatted severity
   */
  public static String getSeverityFormatted( int severityLevel ){
    // SEVERE and WARNING are red, INFO is green and everything else is blue. The label text comes
    // from LogWriter.getSeverityString.
    String severityText = LogWriter.getSeverityString(severityLevel);
    String color = "";
    switch( severityLevel ){
      case LogWriter.SEVERE:
        color = "red";
        break;
      case LogWriter.WARNING:
        color = "red";
        break;
      case LogWriter.INFO:
        color = "green";
        break;
      case LogWriter.FINE:
        color = "blue";
        break;
      case LogWriter.FINER:
        color = "blue";
        break;
      case LogWriter.FINEST:
        color = "blue";
        break;
      case LogWriter.ALL:
        color = "blue";
        break;
      default:
        color = "blue";
    }
    return "<B><FONT COLOR='"+color+"'>"+severityText+":</B></FONT>";
  }

  /* (non-Javadoc)
   * @see org.brivovio.jwaf.logger.formatter.AbstractFormatter#toTrace(java.lang.Throwable)
   */
  public String toTrace(Throwable t){
    // Stack trace rendering is delegated to HtmlStackParse.
    return HtmlStackParse.getStackExcHtmlFormat(t);
  }
}
