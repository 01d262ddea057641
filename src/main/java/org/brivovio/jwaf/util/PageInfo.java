package org.brivovio.jwaf.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * This class store values about the pagination's state.
 */
public class PageInfo {
	/**
	 * The initial state is the first page: first and previous off, next and last on, 20 rows per
	 * page.
	 */
	private boolean first = false;
	private boolean previous = false;
	private boolean next = true;
	private boolean last = true;
	private int startIndex = 0;
	private int endIndex = 0;
	private int total = 0;
	private int pageSize = 20;	
	private int page = 0;

	/**
	 * Constructor.
	 */
	public PageInfo() {
		super();
	}
	
	/**
	 * Call setFirst 
	 * @param newFirst
	 */
	public void setFirst(boolean newFirst) {
		first = newFirst;
	}
	
	/**
	 * Isfirst
	 * @return the first
	 */
	public boolean isFirst() {
		return first;
	}
	
	/**
	 * setPrevious
	 * @param newPrevious
	 */
	public void setPrevious(boolean newPrevious) {
		previous = newPrevious;
	}
	
	/**
	 * isPrevious
	 * @return previous
	 */	
	public boolean isPrevious() {
		return previous;
	}
	
	/**
	 * isNext
	 * @return next
	 */	
	public boolean isNext() {
		return next;
	}
	
	/**
	 * setNext
	 * @param newNext
	 */	
	public void setNext(boolean newNext) {
		next = newNext;
	}
	
	/**
	 * setLast
	 * @param newLast
	 */		
	public void setLast(boolean newLast) {
		last = newLast;
	}
	
	/**
	 * isLast
	 * @return last
	 */
	public boolean isLast() {
		return last;
	}
	
	/**
	 * setStartIndex
	 * @param newStartIndex
	 */
	public void setStartIndex(int newStartIndex) {
		startIndex = newStartIndex;
	}
	
	/**
	 * getStartIndex
	 * @return startIndex
	 */
	public int getStartIndex() {
		return startIndex;
	}
	
	/**
	 * setEndIndex
	 * @param newEndIndex
	 */	
	public void setEndIndex(int newEndIndex) {
		endIndex = newEndIndex;
	}
	
	/**
	 * getEndIndex
	 * @return endIndex
	 */	
	public int getEndIndex() {
		return endIndex;
	}
	
	public void setTotal(int newTotal) {
		total = newTotal;
	}
	
	public int getTotal() {
		return total;
	}
	
	public void setPageSize(int newPageSize) {
		pageSize = newPageSize;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setPage(int newPage) {
		page = newPage;
	}
	
	/**
	 * getPage
	 * @return page
	 */	
	public int getPage() {
		return page;
	}
	
	/**
	 * toString
	 * @return String
	 */	
	public String toString() {
        // Lists every readable property as name:{value}. Array elements are joined with commas,
        // and null values print as NULL.
        try {
            // Initialize the StringBuffer.
            StringBuffer buffer = new StringBuffer();
    		// Introspects the runtime class, so properties added by a subclass are listed too.
    		Object bean=this; 
    		 
            // Prepend the class name.
            buffer.append(bean.getClass().getName());
            buffer.append(" ");

            // Get the property descriptors.
            BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
            PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

            // For each descriptor,
            for (int i = 0; i < descriptors.length; i++)
            {
                // Get the property's name.
                String descriptorName = descriptors[i].getName();

                if (!descriptorName.equals("class"))
                {
                    // Get the property's read method.
                    Method readMethod = descriptors[i].getReadMethod();

                    // Get the property's value.
                    Object value = readMethod.invoke(bean);
                    
                    buffer.append(descriptorName);
                    buffer.append(":");
                    buffer.append("{");
                    if(value != null)
                    {
	                    if(value.getClass().isArray())
	                    {
	                    	int size=Array.getLength(value);
	                    	for(int j=0;j<size;j++)
	                    	{
	                    		buffer.append(Array.get(value,j));
		                        if (j < size-1)
		                        	buffer.append(",");
	                        }
	                    }
	                    else
	                    {
	                        buffer.append(value);
	                    }
                    }
                    else
                    {
                        buffer.append("NULL");
                    }
                    buffer.append(")");

                    // if more than one descriptor, then ...
                    if (i < descriptors.length - 1)
                    {
                        buffer.append(",");
                    }
                }
            }

            return new String(buffer);
        }
        catch(Exception e)
        {
            // Any introspection or getter failure yields this fixed text instead of an exception.
            return("Exception was accured");
        }
	}
}
