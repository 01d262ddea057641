package org.brivovio.jwaf.util.web;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Helpers for JSP pages: escaped stack traces, and "checked"/"selected" markers derived from
 * request parameters.
 */
public class HtmlFormater {

  /***
  * Imprime el referido a Stack por si Existe un tipo publico.
  * @param  pMensaje  Mensaje que se utilizara.
  * @param  out       Objeto JSP-Writer
  ***/
  public static void printExcJSCodeFormat(String pMensaje,JspWriter out) throws Exception {
      String excSrv_ = pMensaje;
      if (excSrv_ != null) {
        do {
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
      // The stack arrives already escaped, with <br> for line breaks. For a null exception it is
      // "", which yields one empty code block.
      String excSrv_ = getHtmlFlatStack(ex);
      String result_ = "";
      if (excSrv_ != null) {

        do {
          if (excSrv_.indexOf("\tat ")!=-1) {
            // Each frame starts on a new line, indented by four non-breaking spaces.
            result_ += "<br>&nbsp;&nbsp;&nbsp;&nbsp;<code>"+excSrv_.substring(0,excSrv_.indexOf("\tat "))+"</code>\n";
            // The +1 skips only the tab, so the next segment begins with "at ".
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
	    // A null exception gives "" rather than throwing.
	    if(exceptionServlet == null)
	      return "";

	    StringWriter swriter_ = new StringWriter();
	    PrintWriter pwriter_ = new PrintWriter(swriter_);
	    exceptionServlet.printStackTrace(pwriter_);

	    String stack_ = swriter_.getBuffer().toString();
	    StringBuffer fullStack_ = new StringBuffer("");

      int length_ = stack_.length();
      // '\n' becomes <br> and '\r' is dropped, so \r\n endings give one <br>.
      for(int i = 0;i<length_;i++)
        if(stack_.charAt(i) != '\n') {
          if(stack_.charAt(i) != '\n' && stack_.charAt(i) != '\r')
        	  appendEscaped(fullStack_, stack_.charAt(i));
        } else
            fullStack_.append("<br>");

      return fullStack_.toString();
  }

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


  /***
	* return the string checked if the value exists in the source.
	* @param request the objec with the information specified by the user
	* @param value the checxboc value
	* @return a String with the value of checked, if the check is true the value is "checked"
	***/
  public static String isChecked(HttpServletRequest request,String value){
    // Only presence counts, so an empty value still marks the box checked.
    if (request.getParameter(value)!=null)
          return "checked";
    else
         return "";
  }


  /***
	* return the string checked if the value exists in the source
	* @param request  object
	* @param name     name of the radio
	* @param value    value of the radio
	* @param defaultSelection determinate if by default the radio will be select the false value
	*	does not determanted if the value it not was included in the source
	* @return a String with the value of checked
	***/
	public static String isChecked(HttpServletRequest request,String name, String value, boolean defaultSelection){
    // The default applies only when the parameter is absent. A received value that does not match
    // gives "" even when defaultSelection is true.
    if (  (request.getParameter (name) !=null && request.getParameter (name).equals (value))
          || (request.getParameter (name)==null && defaultSelection))
          return "checked";
    else
         return "";
	}


  /***
  * Obtiene la cadena checked segun el valor obtenido.
  * @param   pSource          valor recibido.
  * @param   pValue           valor del radio.
  * @param   defaultSelection seleccion por defecto si no hay valor recibido.
  *
  * @return  String con el valor de checked
  */
   public static String isChecked(String pSource,String pValue,boolean defaultSelection) {
	    // The default applies only when pSource is null, not when it is empty.
	    if((pSource != null && pSource.equals(pValue)) || (pSource == null && defaultSelection))
	        return "checked";
	    else
	        return "";
  }


  /***
  * Obtiene la cadena seleccionada de un select.
  * @param   request            Objeto donde se encuentra la info del jsp.
  * @param   name               nombre del select.
  * @param   value              valor que sera puesto como selected
  * @param   defaultSelection   determinate if by default the item does not exists
  * in the source
  *
  * @return  String con la cadena que se escribira para puede seleccionar el item en un select
  */
	public static String isSelected(HttpServletRequest request,String name,String value,boolean defaultSelection){
    // The default applies only when the parameter is absent. A non-matching value gives "".
    if((request.getParameter(name)==null && defaultSelection)
        || (request.getParameter(name)!=null && request.getParameter(name).equals(value)))
      return "selected";
    else
      return "";
	}



   public static String isMultiSelected(HttpServletRequest pRequest,String pName,String value,boolean pDefault){
       String[] objs_ = pRequest.getParameterValues (pName);

       // Once any value is received, pDefault is ignored.
       if (objs_!=null)
       {
          for (int i=0; i<objs_.length; i++)
              if (objs_[i].equals (value))
                  return "selected";

          return "";
       }
       else
           return  (pDefault?"selected":"");
	}





  /***
   * Obtiene el valor exacto de un objeto.
   * @param pRequest  objeto en donde se encuentra el objeto jsp.
   * @param pName     nombre del objeto nombre.
   * @param pDefault  cadena por defecto.
   *
   * @return String valor que se desea identificar.
   ***/
  public static String valideValue(HttpServletRequest pRequest,String pName,String pDefault){
    Object obj_ = pRequest.getParameter (pName);
    // A received empty string is returned as is, not replaced by pDefault.
    if (obj_!=null)
        return  obj_.toString ();
    else
       return pDefault;
  }


  /***
   * Obtiene el valor exacto de un objeto.
   * @param pRequest object da donde se encuentra el objeto jsp.
   * @param pName nombre del objeto .
   * @param pDefault cadena por defecto.
   * @param pFilter    valor que se debe de ignorar en caso de encontrarse
   *
   * @return el valor de un objeto JSP
   ***/
  public static String valideValue(HttpServletRequest pRequest,String pName,String pDefault,String pFilter) {
    Object obj_ = pRequest.getParameter(pName);

    // A null pFilter never matches, so any received value is returned.
    if(obj_ != null && (!obj_.toString().equals(pFilter)))
        return obj_.toString();
    else
       return pDefault;
  }


   /**
    * Analiza un select multiselección.
    * @param  pRequest    Objeto donde se encuentran los datos.
    * @param  pName       Nombre del select
    * @param  pDefault    cadena por defecto
    * @return             los valores seleccionados separados por comas
     */
   public static String parseMultipleValue(HttpServletRequest pRequest,String pName,String pDefault) {
       String[] objs_ = pRequest.getParameterValues(pName);

       if (objs_!=null)
       {
            StringBuffer result_ = new StringBuffer("");

            for (int i=0; i<objs_.length; i++)
                result_.append (objs_[i] +",");

            // Drops the trailing comma: values a and b give "a,b". A value that itself contains a
            // comma cannot be told apart afterwards.
            return result_.toString ().substring (0,result_.toString ().length ()-1);
       }
       else
           return pDefault;
    }



}
