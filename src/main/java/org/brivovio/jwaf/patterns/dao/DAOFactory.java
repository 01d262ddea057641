package org.brivovio.jwaf.patterns.dao;

/**
 * Factory contract used to get a specific dao.
 *
 */
public interface DAOFactory {
	/**
	 * Create a AbstractDAO's object (subclass of AbstractDAO)
	 * according to implementation.
	 * @param dao name of the dao to create
	 * @return an AbstractDAO object
	 */
	public AbstractDAO makeDAO(String dao);

}
