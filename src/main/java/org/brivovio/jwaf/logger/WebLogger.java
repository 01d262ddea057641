package org.brivovio.jwaf.logger;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * The Class WebLogger.
 */
public class WebLogger {
   /**
    * Logs the http request parameters.
    * 
    * @param theObject the object who logs
    * @param req the HTTP request object
    */
   public static void logRequestParamenters(Object theObject, 
                                            HttpServletRequest req){
     // Names and values are escaped because the entries are joined with "<br>" markup. All
     // parameters go into one FINEST message, which is built even when the level filters it out.
     StringBuffer logBuffer = new StringBuffer();
     Enumeration  iter      = req.getParameterNames();
     while ( iter.hasMoreElements() ){
       String name = (String)iter.nextElement();
       // getParameter gives only the first value of a multi-valued parameter.
       logBuffer.append("<br>REQUEST param name:"+escapeHtml(name)+
                        " value:"+escapeHtml(req.getParameter(name)));
     }
     LogWriter.getLog().log(theObject,LogWriter.FINEST,logBuffer.toString());
   }

  /**
   * Logs the HTTP request attributes.
   * 
   * @param theObject The Object who sends the message
   * @param req The HTTP request object
   */
  public static void logRequestAttributes(Object theObject, 
                                          HttpServletRequest req){
    StringBuffer logBuffer = new StringBuffer();
    Enumeration  iter      = req.getAttributeNames();
    while ( iter.hasMoreElements() ){
      String name = (String)iter.nextElement();
      // Attribute values go through String.valueOf, so a null prints as "null".
      logBuffer.append("<br>REQUEST attr name:"+escapeHtml(name)+
                       " value:"+escapeHtml(req.getAttribute(name)));
    }
    LogWriter.getLog().log(theObject,LogWriter.FINEST,logBuffer.toString());
  }

  /**
   * Escapes the five HTML-special characters. For example, a<b & 'c' becomes a&lt;b &amp;
   * &#39;c&#39;.
   */
  private static String escapeHtml(Object value){
    String text = String.valueOf(value);
    StringBuffer sb = new StringBuffer(text.length());
    for ( int i = 0; i < text.length(); i++ ){
      char c = text.charAt(i);
      switch ( c ){
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
