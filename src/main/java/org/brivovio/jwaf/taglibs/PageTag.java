package org.brivovio.jwaf.taglibs;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * Renders a paged table: hidden paging fields, previous and next links, a title row, then one row
 * per bean of a list held in the session.
 */
public class PageTag extends TagSupport
{	
	private String pageName;
	private int position;
	private String action;
	private int indexPage = 1;
	private String listName;
	private String checkBoxName;
	private String descSelectedName;	
	private String[] descriptorsNamesBean;
	private String descriptorName;
	
	private String[] titleNames;
	
	private String totalRows;
	private String totalPages;
	private String actualPage;
	private String actualRow;
	private String rowsForPage;
	

	public int doEndTag() throws JspException
	{
		return EVAL_PAGE;
	}

    public int doStartTag() throws JspException
    {
    	JspWriter out = pageContext.getOut();
    	try
    	{
    		//se obtiene la lista desde la sesion
			List list_= (List)pageContext.getSession().getAttribute(getListName());
			
			//se manejan las variables
			getVariables(pageContext.getRequest(),out);
			
			// Must follow getVariables, which fills actualPage and totalPages that setRef reads.
			setRef(pageContext.getRequest(),out);			

			// The session attribute named by descriptorName lists the bean properties to show, and
			// "s_titleNames" gives the header texts.
			String[] descriptorsNames_= (String[])pageContext.getSession().getAttribute(getDescriptorName());
			setDescriptorsNamesBean(descriptorsNames_);
			
			String[] titleNames_= (String[])pageContext.getSession().getAttribute("s_titleNames");
			setTitleNames(titleNames_);
			
			// The table is written only when the list, property names and titles are all present.
			// The hidden fields and links above are printed either way.
			if(list_ != null && getDescriptorsNamesBean()!=null && getTitleNames()!=null )
			{				
				if(pageContext.getRequest().getParameter("pageIndex")!=null){
					// A non-numeric pageIndex throws NumberFormatException. Only IOException is
					// caught here, so it reaches the container.
					indexPage = Integer.parseInt(pageContext.getRequest().getParameter("pageIndex"));					
				}
				
				out.println("<tr>");
				//se imprime los titulos
				for(int x=0;  x < getTitleNames().length ;  x++){
					out.println("<td><b>");
					out.println(getTitleNames()[x]);
					out.println("</b></td>");
				}
				out.println("</tr>");
				
				// Every element of the list is written. This tag does not cut the list down to the
				// current page.
				Iterator iter= list_.iterator();
				while (iter.hasNext())
				{
					//ver salida de toStringList
					out.println("<tr>");
					out.println(toStringList(iter.next()));
					out.println("</tr>");
				}
			}
		}
		catch (IOException e)
		{
			LogWriter.getLog().log(this, LogWriter.WARNING, "doStartTag: ex:"+e.getMessage(), e);
		}
		return SKIP_BODY;		
	}

    
    /*
     * muestra campos ocultos en la pagina con los valores de total de filas, 
     * de ptas, pag actual, fila actual, y fila x pta. Los valores se sacan 
     * del request
     */
	public void getVariables(ServletRequest pRequest, JspWriter pOut)
	{
		// ""+null gives "null", so a missing request attribute becomes the text "null" in the
		// fields and links.
		totalRows= ""+pRequest.getAttribute("r_totalRows");
		totalPages= ""+pRequest.getAttribute("r_totalPages");
		actualPage= ""+pRequest.getAttribute("r_actualPage");
		actualRow= ""+pRequest.getAttribute("r_actualRow");
		rowsForPage = ""+pRequest.getAttribute("r_rowsForPage");
		
		try {
			pOut.println("<input type=\"hidden\" name=\"r_totalRows\" value=\""+totalRows+"\" >");
			pOut.println("<input type=\"hidden\" name=\"r_totalPages\" value=\""+totalPages+"\" >");			
			pOut.println("<input type=\"hidden\" name=\"r_actualPage\" value=\""+actualPage+"\" >");
			pOut.println("<input type=\"hidden\" name=\"r_actualRow\" value=\""+actualRow+"\" >");
			pOut.println("<input type=\"hidden\" name=\"r_rowsForPage\" value=\""+rowsForPage+"\" >");
			
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

	/**
	 * Obtiene y muestra las referencias seguin se este en la pag. 
	 * @param pRequest
	 * @param pOut
	 */
	public void setRef(ServletRequest pRequest, JspWriter pOut){
		try {
			//no es la primera
			if(actualPage.equals("1")==false ){					
				// The parameter is appended with &amp;, so action is expected to carry a query
				// string already.
				pOut.println("<td><a href=\"" + getAction() + "&amp;r_actualPage=" + (Integer.parseInt(actualPage) - 1) + "\">Pag. Ant</a></i></td>");
			}
				
			pOut.println("Pag. Actual << " + actualPage + " >> de <<"+ totalPages + "  >>");
			
			//no es el final
			if(actualPage.equals(totalPages)==false ){					
				pOut.println("<td><a href=\"" + getAction() + "&amp;r_actualPage=" + (Integer.parseInt(actualPage) + 1) + "\">Pag. Sig</a></i></td>");
			}
					
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds the td cells for one bean. Columns follow the order Introspector returns descriptors
	 * in, not the order of descriptorsNamesBean.
	 */
	public String toStringList(Object pBean)
	{
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			// Get the property descriptors.
			BeanInfo bean_info=Introspector.getBeanInfo(pBean.getClass());
			PropertyDescriptor[] descriptors=bean_info.getPropertyDescriptors();
			
			
			// For each descriptor,
			for(int i=0; i < descriptors.length; i++)
			{
				String descriptor_name= descriptors[i].getName();
				if(isDescriptorName(descriptor_name))
				{
					// A property with no getter has a null read method. The call then fails, and
					// the whole row becomes the error text.
					Method reader=descriptors[i].getReadMethod();
					
					// Get the property's value.
					Object property_value=reader.invoke(pBean);				
						
					// The checkbox cell comes before the selected property's own value cell, and
					// its value is that property's string form.
					if(isCheckBox() && isDescritorSelected(descriptor_name)){
						buffer.append("<td><input type=\"checkbox\" name=\""+getCheckBoxName()+"\" value=\""+escapeHtml(property_value)+"\"></td>");
					}
					if(property_value!=null)
					{
					// An array gives one cell per element, so a row can have more cells than there
					// are titles.
					if (property_value.getClass().isArray())
					{
						int size=Array.getLength(property_value);
						
						for(int j=0;j<size;j++)
						{
							buffer.append("<td>"); 	//for simple look
							buffer.append(escapeHtml(Array.get(property_value,j)));
							buffer.append("</td>") ;							
						}
					}
					else
					{
						buffer.append("<td>"); 	//for simple look
						buffer.append(escapeHtml(property_value));
						buffer.append("</td>") ;							
					}
					}
					else
						buffer.append( "<td>NULL</td>" );
				}
			}
			return new String(buffer);
		}
		catch (Exception e)
		{
			LogWriter.getLog().log(this, LogWriter.WARNING, "toStringList: ex:"+e.getMessage(), e);
			// On any failure the row content is this fixed text, not partial cells.
			return ("Exception was accured");
		}
	}
	
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuffer out = new StringBuffer(text.length());
		for (int k = 0; k < text.length(); k++) {
			char c = text.charAt(k);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * descriptorsNamesBean must be non-null. doStartTag checks this before building rows.
	 */
	public boolean isDescriptorName(String pDescriptorName){
		for (int i=0; i < descriptorsNamesBean.length; i++)		
			if(descriptorsNamesBean[i].equals(pDescriptorName)){
				return true;
			}
		return false;
	}
	
	/**
	 * Method isCheckBox.
	 * @return boolean
	 */
	public boolean isCheckBox() {
		//si el nombre existe entonces tabla con check
		if(checkBoxName!=null && checkBoxName.equals("")==false)
			return true;
		else return false;
	}
	
	/**
	 * A null descSelectedName never matches, so no checkbox is drawn.
	 */
	public boolean isDescritorSelected(String pDescName){
		if(pDescName.equals(descSelectedName))
			return true;
		else return false;
	}

	/**
	 * Returns the action.
	 * @return String
	 */
	public String getAction()
	{
		return action;
	}

	/**
	 * Returns the indexPage.
	 * @return int
	 */
	public int getIndexPage()	{
		return indexPage;
	}

	/**
	 * Returns the pageName.
	 * @return String
	 */
	public String getPageName()	{
		return pageName;
	}

	/**
	 * Returns the position.
	 * @return int
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Sets the action.
	 * @param newAction The action to set
	 */
	public void setAction(String newAction) {
		action = newAction;
	}

	/**
	 * Sets the indexPage.
	 * @param newIndexPage The indexPage to set
	 */
	public void setIndexPage(int newIndexPage) {
		indexPage = newIndexPage;
	}

	/**
	 * Sets the pageName.
	 * @param newPageName The pageName to set
	 */
	public void setPageName(String newPageName) {
		pageName = newPageName;
	}

	/**
	 * Sets the position.
	 * @param newPosition The position to set
	 */
	public void setPosition(int newPosition) {
		position = newPosition;
	}
	
	/**
	 * Returns the listName.
	 * @return String
	 */
	public String getListName() {
		return listName;
	}

	/**
	 * Sets the listName.
	 * @param newListName The listName to set
	 */
	public void setListName(String newListName) {
		listName = newListName;
	}

	/**
	 * Returns the checkBoxName.
	 * @return String
	 */
	public String getCheckBoxName() {
		return checkBoxName;
	}

	/**
	 * Returns the descriptorsNamesBean.
	 * @return String[]
	 */
	public String[] getDescriptorsNamesBean() {
		return descriptorsNamesBean;
	}

	/**
	 * Returns the descSelectedName.
	 * @return String
	 */
	public String getDescSelectedName() {
		return descSelectedName;
	}

	/**
	 * Sets the checkBoxName.
	 * @param newCheckBoxName The checkBoxName to set
	 */
	public void setCheckBoxName(String newCheckBoxName) {
		checkBoxName = newCheckBoxName;
	}

	/**
	 * Sets the descriptorsNamesBean.
	 * @param newDescriptorsNamesBean The descriptorsNamesBean to set
	 */
	public void setDescriptorsNamesBean(String[] newDescriptorsNamesBean) {
		descriptorsNamesBean = newDescriptorsNamesBean;
	}

	/**
	 * Sets the descSelectedName.
	 * @param newDescSelectedName The descSelectedName to set
	 */
	public void setDescSelectedName(String newDescSelectedName) {
		descSelectedName = newDescSelectedName;
	}	
	

	/**
	 * Returns the descriptorName.
	 * @return String
	 */
	public String getDescriptorName() {
		return descriptorName;
	}

	/**
	 * Sets the descriptorName.
	 * @param newDescriptorName The descriptorName to set
	 */
	public void setDescriptorName(String newDescriptorName) {
		descriptorName = newDescriptorName;
	}

	/**
	 * Returns the titleNames.
	 * @return String[]
	 */
	public String[] getTitleNames() {
		return titleNames;
	}

	/**
	 * Sets the titleNames.
	 * @param newTitleNames The titleNames to set
	 */
	public void setTitleNames(String[] newTitleNames) {
		titleNames = newTitleNames;
	}

}
