package org.brivovio.jwaf.util;

import java.util.ArrayList;

/**
 * This class is an abstraction of the pagination.
 */
public class PageController{
	public static final int DEFAULT_PAGE_SIZE = 10;	
	private ContentProvider generator = null;
	private PageInfo pinfo = null;
	private int total = 0;
	private int page = 0;
	private int pageSize = 0;	
	
	/**
	* Constructor with the argument <generator>.
	*
	* @param generator Objeto que genera contenido para paginas.
	*/
	public PageController(ContentProvider generator){
		pinfo = new PageInfo();
		this.generator = generator;
		total = 0;
		page = 0;
		// pageSize is set only here, so getMaxPage never divides by zero.
		pageSize = DEFAULT_PAGE_SIZE;
	} 
	
	/**
	* getMaxPage method returns the index of the last page (zero based).
	* The number of pages is count thanks to the <pageSize>.
	*
	* @param total Total elements.
	* @param pageSize Page size.
	* @return index of the last page.
	*/
	private int getMaxPage(int total,int pageSize) {
		// For a page size of 10: total 25 gives 25/10-1=1, plus 1 for the remainder, so 2. Total
		// 20 gives 1. Total 0 gives -1, raised to 0 below.
		int pages = (total/pageSize)-1;
		int rest = total%pageSize;
		
		if(rest>0){
			pages++;
		}
		
		// with no elements there is still page zero
		if(pages<0){
			pages = 0;
		}
		
		return(pages);
	}
	
	/**
	* First method gets the first page's <total> from the <generator>. 
	* Then it sets the page with zero and moves to the zero page.
	*/	
	public void first() {
		System.out.println("First");
		
		total = generator.getTotal();
		page = 0;
		
		moveto(page);
	}
	
	/**
	* Next method gets the <total> from the <generator>. Then if the actual page 
	* is lower than the last page <getMaxPage(total,pageSize)>, 
	* the <page> is increased. Then it moves to the page's new value. 
	*/
	public void next() {
		System.out.println("Next");
		
		total = generator.getTotal();
		
		// moveto runs even at the last page, so pinfo picks up a changed total.
		if (page<getMaxPage(total,pageSize)) {
			page++;
		}
		
		moveto(page);
	}
	
	/**
	* Previous method gets the <total> from the <generator>. Then if the 
	* actual page is higher that zero so it decreases <page>'s value by one.
	*  Then it moves to the page's new value. 
	*/	
	public void previous() {
		System.out.println("Previous");
		
		total = generator.getTotal();
		
		if (page>0) {
			page--;
		}
		moveto(page);
	}
	

	/**
	* Last method gets the <total> from the <generator>. Then it divides 
	* the <total> by <pageSize> and sets the result in <page>'s value. 
	* Then it moves to the page's new value.  
	*/	
	public void last() {
		System.out.println("Last");
		
		total = generator.getTotal();
		// This can pass the last page. For example, total 20 gives page 2 while maxpage is 1, and
		// moveto clamps it to 1.
		page = total/pageSize;
	
		moveto(page);
	}


	/**
	* moveto with no arguments gets the <total> from the <generator> 
	* and then moves to the <page>'s value.  
	*/		
	public void moveto() {
		System.out.println("Go to current page");		
		total = generator.getTotal();	
		moveto(page);
	}
	
	/**
	* moveto method puts the <page>'s value with the argument <page>. Then
	* it checks if <page>'s value is lower than zero, if it is then it moves to
	* zero. if it's higher than the last page it calls the moveto
	* with the last page as an argument. Else if the <page>'s value
	* is not the last page then the "next" and "last"
	* varaibles take true, the same operation on the "previous", "first" 
	* boolean values is carried out.
	* Then it sets in the variables of the <pinfo> the corresponding variables
	* to make a pagination.
	* It is called after changing any value on the page.  
	*
	* @param page Number of the new page.
	*/	
	public void moveto(int page) {
		System.out.println("Go to page:"+page);
		// Uses the stored total. The navigation methods refresh it first, but a direct call keeps
		// the previous value.
		int maxpage = getMaxPage(total,pageSize);

		if (page<0)  {
			// This recurses at most once, because 0 and maxpage are always in range.
			moveto(0);
		}	else if (page>maxpage) {
			moveto(maxpage);
		}	else	{
			this.page = page;
			if (page>0) {
				pinfo.setFirst(true);
				pinfo.setPrevious(true);			
			}	else {
				pinfo.setFirst(false);
				pinfo.setPrevious(false);
			}
			if (page<maxpage) {
				pinfo.setNext(true);
				pinfo.setLast(true);				
			}	else {
				pinfo.setNext(false);
				pinfo.setLast(false);
			}
			
			pinfo.setPageSize(pageSize);
			// Indexes are 1-based. With page 2, size 10 and total 25, start is 21 and end is
			// min(30,25)=25. With total 0 this gives start 1 and end 0.
			pinfo.setStartIndex((page*pageSize)+1);			
			pinfo.setEndIndex(((page+1)*pageSize)<total?(page+1)*pageSize:total);
			pinfo.setTotal(total);
			pinfo.setPage(page);
		}
	}
	
	/**
	* <setPage> is setting the <page>'s value with the new page's number.
	* @param newPage Number of the new page.
	*/		
	public void setPage(int newPage) {
		// There is no range check and pinfo is not updated; the value is clamped on the next
		// moveto or navigation call.
		this.page = newPage;
	}
	
	/**
	* getPage returns the current page's number
	* @return <page>'s value.
	*/		
	public int getPage() {
		return(page);
	}
	
	/**
	* Method getContent
	* @return ArrayList
	*/
	public ArrayList getContent() {
		return null;
	}
	
	/**
	* Method getPageInfo.
	* @return PageInfo
	*/
	public PageInfo getPageInfo() {
		return pinfo;
	}

}
