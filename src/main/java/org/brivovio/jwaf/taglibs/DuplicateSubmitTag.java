/*
 * Writes a hidden "timestamp" input whose value is held in the session, so every page in one
 * session sends the same number. The first use in a session makes it from the current time in
 * milliseconds and stores it under "timestamp.session"; later uses read it back.
 */
package org.brivovio.jwaf.taglibs;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.brivovio.jwaf.logger.LogWriter;

/** TagSupport
 * Imprime un INPUT hidden con un numero de identificacion pseudo-unico.
 */
public class DuplicateSubmitTag
       extends TagSupport
{

    private String timestamp;

    public int doEndTag() throws JspException
    {
        return super.EVAL_PAGE;
    }

    public int doStartTag() throws JspException
    {
      JspWriter out = super.pageContext.getOut();
      try
      {
        if (super.pageContext.getSession().getAttribute("timestamp.session")==null) {
                setTimestamp();
                super.pageContext.getSession().setAttribute("timestamp.session",getTimestamp());
        }
        else
                timestamp = (String)super.pageContext.getSession().getAttribute("timestamp.session");

        out.println("<input type=\"hidden\" name=\""+"timestamp"+"\" value=\""+getTimestamp()+"\" >");
      }
      catch(IOException e){
        LogWriter.getLog().log(this,LogWriter.WARNING,"doStartTag: ex:"+e.getMessage(),e);
      }
      return SKIP_BODY;
    }

    /**
     * Replaces the stored value with the current time in milliseconds as text.
     */
    public void setTimestamp() {
        timestamp = "" + System.currentTimeMillis();
    }

    public String getTimestamp() {
        return timestamp;
   }

}
