package org.brivovio.jwaf.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * Renders each bean of listado as HTML table cells, one per property named in
 * descriptorsNamesBean, and also carries the paging state.
 */
public class PagBean implements ContentProvider{

	/**
	 * Must be set before showTable or getTotal, which call it without a null check.
	 */
	private List listado=null;
	private String stringTable= "";		 
	
	//de PageInfo
	private String[] descriptorsNamesBean;
	private int filaActual=1;
	private int totalFilas=0;
	private int numPaginas=1;	

	private String checkBoxName=null;
	private String descSelectedName;
	
	/**
	 * The initial state is the first page: first and previous off, next and last on, 20 rows per
	 * page.
	 */
	private boolean first=false;
	private boolean previous=false;
	private boolean next=true;
	private boolean last=true;
	private int startIndex=0;
	private int endIndex=0;
	private int totalCont=0;
	private int pageSize=20;	
	private int page=0;

	public PagBean(){
		super();
	}
    
    /**
     * Prints each element of the list to standard output.
     * @return null
     */
    public String showTable() {
        String res_="";
        Iterator iter= listado.iterator();
        while (iter.hasNext()){
            try {
                System.out.println(toStringBean(iter.next()));
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return null;
    }
	
	/**
	 * Cells follow the order the introspector reports the properties, not the order of
	 * descriptorsNamesBean. "class" is always skipped. Any failure is logged and a fixed message
	 * is returned instead of throwing.
	 */
	public String toStringBean(Object bean)
	{
		try
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append(" ");
			// Get the property descriptors.
			BeanInfo bean_info=Introspector.getBeanInfo(bean.getClass());
			PropertyDescriptor[] descriptors=bean_info.getPropertyDescriptors();
			
			// For each descriptor,
			for(int i=0; i < descriptors.length; i++)
			{
				String descriptor_name = descriptors[i].getName();
				// descriptorsNamesBean must be set, or isDescriptorName throws and this row
				// becomes the fixed message.
				if(isDescriptorName(descriptor_name))
				{
					if( !descriptor_name.equals("class") )
					{
						Method reader=descriptors[i].getReadMethod();
						
						// Get the property's value.
						Object property_value=reader.invoke(bean);				
						
						// The checkbox cell comes right before the selected property's own cell.
						// Its value is the escaped property value, so a null value gives "null".
						if(isCheckBox() && isDescritorSelected(descriptor_name)){
							buffer.append("<td><input type=\"checkbox\" name=\""+getCheckBoxName()+"\" value=\""+escapeHtml(property_value)+"\"></td>");
						}
						if(property_value!=null)
						{
							// An array is spread into one cell per element, so rows whose arrays
							// differ in length get different cell counts.
							if (property_value.getClass().isArray())
							{
								int size=Array.getLength(property_value);
								
								for(int j=0;j<size;j++)
								{
									buffer.append("<td>"); 	
									buffer.append(escapeHtml(Array.get(property_value,j)));
									buffer.append("</td>") ;							
								}
							}
							else
							{
								buffer.append("<td>"); 	
								buffer.append(escapeHtml(property_value));
								buffer.append("</td>") ;							
							}
						}
						else
							buffer.append( "<td>NULL</td>" );
					}
				}
			}
			return new String(buffer);
		}
		catch (Exception e)
		{
			LogWriter.getLog().log(this, LogWriter.WARNING, "toStringBean: ex:"+e.getMessage(), e);
			return ("Exception was accured");
		}
	}
	
	/**
	 * Escapes the five characters that matter in HTML text and quoted attributes. A null value
	 * becomes the text "null" through String.valueOf.
	 */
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
	 * The match is exact and case-sensitive.
	 */
	public boolean isDescriptorName(String pDescriptorName){
		for (int i=0; i < descriptorsNamesBean.length; i++)
		if(descriptorsNamesBean[i].equals(pDescriptorName) ){
			return true;
		}
		return false;
	}
	

	public int getTotal() {
		int ret = 0;
		// Counts the whole list, not one page.
		ret = listado.size();		
		return ret;
		
	}

	public List getContent(int startIndex, int endIndex) {
		
		return null;
	}

	

	/**
	 * @return
	 */
	public List getListado() {
		return listado;
	}

	/**
	 * @param list
	 */
	public void setListado(List list) {
		listado = list;
	}
	
	/**
	 * Method getCheckBoxName.
	 * @return String
	 */
	public String getCheckBoxName() {
		return checkBoxName;
	}

	/**
	 * Method setCheckBoxName.
	 * @param checkBoxName
	 */
	public void setCheckBoxName(String checkBoxName) {
		this.checkBoxName = checkBoxName;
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
	
	public boolean isDescritorSelected(String pDescName){
		// When descSelectedName is null no property matches, so no checkbox cell is written.
		if(pDescName.equals(descSelectedName))
			return true;
		else return false;
	}

	/**
	 * Returns the descriptorsNamesBean.
	 * @return String[]
	 */
	public String[] getDescriptorsNamesBean() {
		return descriptorsNamesBean;
	}

	/**
	 * Sets the descriptorsNamesBean.
	 * @param newDescriptorsNamesBean The descriptorsNamesBean to set
	 */
	public void setDescriptorsNamesBean(String[] newDescriptorsNamesBean) {
		descriptorsNamesBean = newDescriptorsNamesBean;
	}
    /**
     * Returns the endIndex.
     * @return int
     */
    public int getEndIndex() {
        return endIndex;
    }
    /**
     * Returns the first.
     * @return boolean
     */
    public boolean isFirst()
    {
        return first;
    }
    /**
     * Returns the last.
     * @return boolean
     */
    public boolean isLast() {
    
        return last;
    }
    /**
     * Returns the next.
     * @return boolean
     */
    public boolean isNext() {
        
        return next;
    }
    /**
     * Returns the page.
     * @return int
     */
    public int getPage() {
        
        return page;
    }
    /**
     * Returns the pageSize.
     * @return int
     */
    public int getPageSize() {
        
        return pageSize;
    }
    /**
     * Returns the previous.
     * @return boolean
     */
    public boolean isPrevious() {
        
        return previous;
    }
    /**
     * Returns the startIndex.
     * @return int
     */
    public int getStartIndex() {
        
        return startIndex;
    }
    /**
     * Sets the endIndex.
     * @param endIndex The endIndex to set
     */
    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
    /**
     * Sets the first.
     * @param first The first to set
     */
    public void setFirst(boolean first) {
        this.first = first;
    }
    /**
     * Sets the last.
     * @param last The last to set
     */
    public void setLast(boolean last) {
        this.last = last;
    }
    /**
     * Sets the next.
     * @param next The next to set
     */
    public void setNext(boolean next) {
        this.next = next;
    }
    /**
     * Sets the page.
     * @param page The page to set
     */
    public void setPage(int page) {
        this.page = page;
    }
    /**
     * Sets the pageSize.
     * @param pageSize The pageSize to set
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    /**
     * Sets the previous.
     * @param previous The previous to set
     */
    public void setPrevious(boolean previous) {
        this.previous = previous;
    }
    /**
     * Sets the startIndex.
     * @param startIndex The startIndex to set
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Returns the totalCont.
     * @return int
     */
    public int getTotalCont() {
        return totalCont;
    }

    /**
     * Sets the totalCont.
     * @param totalCont The totalCont to set
     */
    public void setTotalCont(int totalCont) {
        this.totalCont = totalCont;
    }

    /**
     * Returns the descSelectedName.
     * @return String
     */
    public String getDescSelectedName() {
        return descSelectedName;
    }

    /**
     * Sets the descSelectedName.
     * @param descSelectedName The descSelectedName to set
     */
    public void setDescSelectedName(String descSelectedName) {
        this.descSelectedName = descSelectedName;
    }

}
