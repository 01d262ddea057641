/*
 * Base JSP tag that renders an HTML select list from rows returned by a data-access object.
 * doStartTag builds that object through createMasterView, lets subclasses load properties, runs
 * it, then writes the select element. Optional fixed options come before and after the data rows.
 * Each row is stored in nextValue before getNewValue and getNewName are called, so subclasses read
 * the current row from there. The option whose value equals selectionIndex is marked selected.
 */
package org.brivovio.jwaf.taglibs;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.taglibs.dao.AbstractTagDAO;

public abstract class AbstractComboTag 
                extends TagSupport
{
    /**
     * Set again on each doStartTag, so it holds the object of the latest rendering.
     */
    protected AbstractTagDAO masterViewDBBean = null;
    protected Object nextValue;
 
    private String name="";
    private String height="1";
    private boolean all=true;
    private boolean newElem=false;
    /**
     * The default "?" matches an option only if that option's value is "?" after trimming.
     */
    private String  selectionIndex="?";
    private String  filter="";
    private String  onChange="";
    private boolean nothing=false;
    private boolean multiple = false;

    public AbstractComboTag() {}

    @Override
    public int doEndTag() throws JspException {
        return super.EVAL_PAGE;
    }

    public abstract String getNewValue() throws Exception;

    public abstract String getNewName() throws Exception;

    public abstract AbstractTagDAO getMasterView();

    public AbstractTagDAO createMasterView() {
        return getMasterView();
    }

    /**
     * Returns "selected" when newValue, trimmed, equals the trimmed selection index, and an empty
     * string otherwise. A null selection index counts as empty, and a null newValue never matches.
     */
    public String isOptionSelected(String newValue) throws Exception
    {
        String ret_ = "selected";
        if (newValue!=null)
        {
            String selectionIndex_ = getSelectionIndex()!=null?
                                        getSelectionIndex():"";
            if (newValue.trim().equals(selectionIndex_.trim()))
            {
                System.out.println("Is selected!:"+newValue);
                return ret_;
            }
        }
        return "";
    }

    /**
    * Carga las propiedades en el Bean
    */
    protected void initProperties()
    {
    }

    /**
     * initProperties runs after the data object is created and before exec, so subclasses can
     * configure it before the query runs.
     */
    @Override
    public int doStartTag() throws JspException {
        masterViewDBBean = createMasterView();
        initProperties();
        try
        {
            masterViewDBBean.exec();

    	    JspWriter out = super.pageContext.getOut();
            out.println("<select "+(getMultiple()?"multiple ":"")+"size='"+getHeight()+"' "+
                        "name='"+getName()+"'"+
                        (getOnChange().equals("")?"":" onchange=\""+getOnChange()+"\"")+
                        ">");
            // Fixed options use reserved values: -2 for the prompt, % for all, and -1 for a new
            // element; these pass through the same selection check as the data rows.
            if (getNothing())
            {
                out.println("<option value='-2' "+isOptionSelected("-2")+">-- Seleccione una opci\u00f3n --</option>");
            }
            if (getAll())
            {
                out.println("<option value='%' "+isOptionSelected("%")+">Todos</option>");
            }

            // The data object's return value must be an Iterator, or the cast throws and the tag
            // fails with a JspException.
            Iterator iter_ = (Iterator)this.masterViewDBBean.getReturnValue();

            if (iter_.hasNext())
            {
                do
                {
                    // The current row must be stored before the two getters run, because
                    // subclasses read it through getNextValue.
                    setNextValue(iter_.next());
                    String newValue_ = this.getNewValue();
                    out.println(
                    "<option value='"+escapeHtml(newValue_)+"' "+isOptionSelected(newValue_)+">"+
                    escapeHtml(this.getNewName())+
                    "</option>");
                }while(iter_.hasNext());
            }
            if (getNewElem())
            {
                out.println("<option value='-1' " + isOptionSelected("-1")+">Nuevo...</option>");
            }
            out.println("</select>");
        }
        catch(Exception ex_)
        {
        	// Any failure is logged and then rethrown as a JspException that carries only the
        	// message.
        	LogWriter.getLog().log(this,LogWriter.WARNING,"doStartTag: ex:",ex_);
            throw new JspException(ex_.getMessage());
        }
        return SKIP_BODY;
    }

    /**
     * Replaces the five HTML special characters with entities, for example a<b becomes a&lt;b; a
     * null input becomes the text "null".
     */
    private static String escapeHtml(String value) {
        String text_ = String.valueOf(value);
        StringBuilder sb_ = new StringBuilder(text_.length());
        for (int i = 0; i < text_.length(); i++) {
            char c = text_.charAt(i);
            switch (c) {
                case '&': sb_.append("&amp;"); break;
                case '<': sb_.append("&lt;"); break;
                case '>': sb_.append("&gt;"); break;
                case '"': sb_.append("&quot;"); break;
                case '\'': sb_.append("&#39;"); break;
                default: sb_.append(c);
            }
        }
        return sb_.toString();
    }

    /**
    * @return altura del combo
    */
    public String getHeight() {
        return height;
    }

    /**
    * @return Nombre del campo
    */
    public String getName() {
        return name;
    }

    public void setHeight(String newHeight) {
        height=newHeight;
    }

    public void setName(String newName) {
        name=newName;
    }

   /**
    * @return Retorna el valor de all.
    */
    public boolean getAll() {
        return all;
    }
    /**
     * @param all El valor de all a asignar.
     */
    public void setAll(boolean all) {
        this.all = all;
    }

    public String getSelectionIndex() {
        return selectionIndex;
    }

    public void setSelectionIndex(String selectionIndex) {
        this.selectionIndex = selectionIndex;
    }
    /**
     * @return Retorna el valor de newElem.
     */
    public boolean getNewElem() {
        return newElem;
    }

    /**
    * @param newElem El valor de newElem a asignar.
    */
    public void setNewElem(boolean newElem) {
        this.newElem = newElem;
    }

    /**
    * @return Retorna el valor de filter
    */
    public String getFilter() {
        return filter;
    }
    /**
    * @param filter El filter a asignar.
    */
    public void setFilter(String filter) {
        this.filter = filter;
    }
    /**
    * @return Retorna onChange.
    */
    public String getOnChange() {
        return onChange;
    }

    public void setOnChange(String onChange) {
        this.onChange = onChange;
    }
    /**
    * @return Nothing
    */
    public boolean getNothing() {
        return nothing;
    }

    /**
    * @param nothing nothing a asignar
    */
    public void setNothing(boolean nothing) {
        this.nothing = nothing;
    }

    public Object getNextValue() {
        return nextValue;
    }

    public void setNextValue(Object object) {
        nextValue = object;
    }

    /**
     * Retorna el valor de "multiple".
     * @return Returns the multiple.
     */
    public boolean getMultiple() {
        return multiple;
    }
    /**
     * @param multiple El multiple a asignar.
     */
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
}
