package org.brivovio.jwaf.patterns.dao.jdo;

import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOFactory;

/**
 * Implementation for a JDO services locator
 * 
 *
 */
public class DAOFactory_JDO implements DAOFactory {
	
	public AbstractDAO makeDAO(String dao) {
		return null;
	}
}
