package org.brivovio.jwaf.taglibs;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * Minimal tag that writes "name=" followed by its name attribute and skips its body; a write error
 * is logged, not thrown.
 */
public class DummyTag extends TagSupport {

    private String name="";

    public int doEndTag() throws JspException {
        return super.EVAL_PAGE;
    }

    public int doStartTag() throws JspException
    {
      JspWriter out = super.pageContext.getOut();
      try {
          out.println("name="+getName());
        }
      catch(IOException e){
    	  LogWriter.getLog().log(this,LogWriter.WARNING,"doStartTag: ex:"+e.getMessage(),e);
        }
      return SKIP_BODY;
   }

  public String getName() {
    return name;
  }

  public void setName(String string) {
    name = string;
  }

}
