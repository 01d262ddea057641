/*
 * Fills a ConnectionConfig from the "db" properties bundle found through ResourceLocator, reading
 * eight keys, each formed from PoolFactory.getPoolPrefix(prefix) plus a parameter name. getConfig
 * starts from a fresh config, while loadConfig writes into the one passed in and returns it.
 */
package org.brivovio.jwaf.patterns.poolmanager;

import java.util.MissingResourceException;

import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;
import org.brivovio.jwaf.locator.ResourceLocator;

/**
 * Knows how to load the needed properties to connect to DB.
 */
public class DefaultConnectionConfigLoader implements ConnectionConfigLoader {


	public ConnectionConfig getConfig(String pPrefix) throws MissingResourceException,FailedLocatingPropertiesFileException {
		return loadConfig(pPrefix, new ConnectionConfig());
	}
	
	/**
	 * Load the configuration parameters from the "db" properties file.
	 * Each key is the pool prefix followed by the parameter name.
	 */
	public ConnectionConfig loadConfig(String pPrefix, ConnectionConfig pConfig) throws MissingResourceException,FailedLocatingPropertiesFileException
	{
		// The caller's object is updated in place, not copied, so if a later lookup throws, the
		// fields set before it keep their new values.
		ConnectionConfig config_ = pConfig;

		config_.setUrl(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.DB_URL_PARAM));
		config_.setUserName(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.USER_PARAM));
		config_.setPassword(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.PASSWORD_PARAM));
		config_.setDriver(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.DRIVER_PARAM));
		config_.setDataSource(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.DATASOURCE_PARAM));
		config_.setOwner(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.OWNER_PARAM));
		// Both count values must be integer text: a non-numeric value throws
		// NumberFormatException, which BasicConnectionPoolFactory turns into
		// ConnectionFailedException.
		config_.setInitConnections(
			Integer.parseInt(
				ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.INIT_CONNECTIONS_PARAM)));
		config_.setIncrement(Integer.parseInt(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(pPrefix) + PoolFactory.INCREMENT_PARAM)));
			
		return config_;
	}
}
