package org.brivovio.jwaf.taglibs;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.brivovio.jwaf.logger.LogWriter;

/**
* Imprime el valor de <code>flag(*)<code> (default),
* si este elemento se encuentra en el atributo <code>errorFields<code> 
* que esta incluido el request: <code>request.setAttribute("errorFields",vect);<code>
*/
public class FieldErrorTag extends TagSupport {

    private String field="";
    private String flag="(*)";
    private String color="red";

    public FieldErrorTag() {
    }

    public int doEndTag() throws JspException {
        return super.EVAL_PAGE;
    }

    public int doStartTag() throws JspException {
        // The request attribute "errorFields" must be a Vector, or this throws ClassCastException.
        // If it is absent, nothing is printed.
        Vector errorFields_ =  (Vector) super.pageContext.getAttribute("errorFields",
                                                                       PageContext.REQUEST_SCOPE); 
        if (errorFields_!=null) {
            try {
                // contains uses equals, so the Vector entries must be Strings that match the field
                // name exactly, including case.
                if (errorFields_.contains(getField())) {
                    JspWriter out = super.pageContext.getOut();
                    // Color and flag are written as given. The defaults print a red (*).
                    out.println("<font color='"+getColor()+"'>"+getFlag()+"</font>");
                    }

                }
                catch(IOException e){
                	LogWriter.getLog().log(this,LogWriter.WARNING,"doStartTag: ex:"+e.getMessage(),e);
                }
            }
        return SKIP_BODY;
    }

    /**
    * @return Campo en el que esta el error.
    */
    public String getField() {
        return field;
    }

    /**
    * @return flag a mostrar cuando sucede un error
    */
    public String getFlag() {
        return flag;
    }

    /**
    * @param string campo
    */
    public void setField(String string) {
        field = string;
    }

    /**
    * @param string flag
    */
    public void setFlag(String string) {
        flag = string;
    }

    /**
     * Establece el valor de color.
     * @param color el valor a asignar a color.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
