package org.brivovio.jwaf.util.web;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.jsp.JspWriter;

/**
 * Turns the printed stack of an exception into HTML fragments, escaping markup characters one at a
 * time.
 */
public class HtmlStackParse {

  /***
  * Imprime el referido a Stack por si Existe un tipo publico.
  * @param  pMensaje  Mensaje que se utilizara.
  * @param  out       Objeto JSP-Writer
  ***/
  public static void printExcJSCodeFormat(String pMensaje,JspWriter out) throws Exception {
      String excSrv_ = pMensaje;
      if (excSrv_ != null) {
        do {
          // A do-while runs its body once before the test, so the marker is checked here as well;
          // a message with no "\tat " marker writes nothing.
          if (excSrv_.indexOf("\tat ")!=-1) {
            out.println("write(\"<code>"+excSrv_.substring(0,excSrv_.indexOf("\tat ")-1)+"</code>\");");
            excSrv_ = excSrv_.substring(excSrv_.indexOf("\tat ")+3,excSrv_.length());
          }
        }while(excSrv_.indexOf("\tat ")!=-1);
      }
  }



  /**
   * Obtiene el error de Stack.
   *
   * @return  Lista donde se encuentra el error
   */
  public static String getStackExcHtmlFormat(Throwable ex) {

      String excSrv_ = getHtmlFlatStack(ex);
      String result_ = "NULL";

      if(ex != null) {
    	  StringBuffer message_ = new StringBuffer("<br>Exc Message:");
    	  // String.valueOf turns a null message into the text "null", so the loop never meets a
    	  // null string.
    	  String text_ = String.valueOf(ex.getMessage());
    	  for (int i = 0; i < text_.length(); i++)
    	    appendEscaped(message_, text_.charAt(i));
    	  result_ = message_.toString();
      }

      // getHtmlFlatStack returns "" rather than null, so this block always runs, even when ex is
      // null.
      if (excSrv_ != null) {

        do {
          if (excSrv_.indexOf("\tat ")!=-1) {
            result_ += "<br>&nbsp;&nbsp;&nbsp;&nbsp;<code>"+excSrv_.substring(0,excSrv_.indexOf("\tat "))+"</code>\n";
            // Cutting one character past the match drops only the tab, so the next segment starts
            // with "at " and the search finds the marker after it.
            excSrv_ = excSrv_.substring(excSrv_.indexOf("\tat ")+1,excSrv_.length());
          }
        }while(excSrv_.indexOf("\tat ")!=-1);
        // lo que sigue a la ultima marca: la ultima linea del stack
        result_ += "<br>&nbsp;&nbsp;&nbsp;&nbsp;<code>"+excSrv_+"</code>\n";

      }

      return result_;
    }


  /**
   * Get the stack exception in the HTML format.
   * @param exceptionServlet the exception to analyse
   * @return an String with the stack
   **/
  public static String getHtmlFlatStack(Throwable exceptionServlet) {
	    // A null exception gives an empty string, not null.
	    if(exceptionServlet == null)
	      return "";

	    StringWriter swriter_ = new StringWriter();
	    PrintWriter pwriter_ = new PrintWriter(swriter_);
	    exceptionServlet.printStackTrace(pwriter_);

	    String stack_ = swriter_.getBuffer().toString();
	    StringBuffer fullStack_ = new StringBuffer("");

      // Each '\n' becomes "<br>" and each '\r' is dropped, so CRLF and LF traces give the same
      // HTML; "a<b\r\n" becomes "a&lt;b<br>".
      int length_ = stack_.length();
      for(int i = 0;i<length_;i++)
        if(stack_.charAt(i) != '\n') {
          if(stack_.charAt(i) != '\n' && stack_.charAt(i) != '\r')
        	  appendEscaped(fullStack_, stack_.charAt(i));
        } else
            fullStack_.append("<br>");

      return fullStack_.toString();
  }

  /**
   * Escapes the five characters that are special in HTML text and quoted attributes. Each
   * character is visited once, so an existing "&amp;" becomes "&amp;amp;".
   */
  private static void appendEscaped(StringBuffer pBuffer, char pChar) {
    switch (pChar) {
      case '<': pBuffer.append("&lt;"); break;
      case '>': pBuffer.append("&gt;"); break;
      case '&': pBuffer.append("&amp;"); break;
      case '"': pBuffer.append("&quot;"); break;
      case '\'': pBuffer.append("&#39;"); break;
      default: pBuffer.append(pChar);
    }
  }


}
