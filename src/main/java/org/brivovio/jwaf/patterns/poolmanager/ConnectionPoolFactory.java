package org.brivovio.jwaf.patterns.poolmanager;

import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * Connection Pool Factory contract.
 *
 */
public interface ConnectionPoolFactory {

	/**
	 * Retrieves the default pool, initializing it if this is
	 * the first time it is used 
	 *
	 * @exception ConnectionFailedException
	 */
	public ConnectionPool getPool() throws ConnectionFailedException;
	
	/**
	 * Retrieves a specific pool, initializing it if this is
	 * the first time it is used 
	 * 
	 * @param pPrefix Prefix used to build database connectivity properties keys.
	 * @exception ConnectionFailedException.
	 */
	public ConnectionPool getPool(String pPrefix) throws ConnectionFailedException;
	
	/**
	 * Discards the pools created so far.
	 */
	public void restart();
}
