package org.brivovio.jwaf.util;

import java.util.List;

/**
 * Objetos de este tipo generan contenidos para paginar.
 */
public interface ContentProvider {
	public int getTotal();
	/**
	 * Returns the items of one page, bounded by the two indexes.
	 */
	public List getContent(int startIndex, int endIndex);
}
