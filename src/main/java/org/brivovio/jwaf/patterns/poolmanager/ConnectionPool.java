package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.Connection;

import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * Connection Pool contract.
 *
 */

public interface ConnectionPool {

/**
 * Obtains a connection from the pool.
 * 
 * @exception ConnectionFailedException
 */
public Connection getConnection() throws ConnectionFailedException;

/**
 * Return the connection to the pool.
 * To be used after a getConnection is used.
 * 
 * @param returned the connection.
 * @exception ConnectionFailedException
 */
public void returnConnection(Connection returned) throws ConnectionFailedException;

/**
 * Returns the config.
 * @return Config
 */
public ConnectionConfig getConfig();

/**
 * Sets the config.
 * @param pConfig The config to set
 */
public void setConfig(ConnectionConfig pConfig);

/**
 * Used to shutdown the pool.
 * 	
 * @exception ConnectionFailedException
 */
public void closePool() throws ConnectionFailedException;

/**
 * Initializes the pool.
 * 	
 * @param count Defines the number of elements to be included in the pool.
 * @exception ConnectionFailedException
 */
public void fill(int count) throws ConnectionFailedException;	
}
