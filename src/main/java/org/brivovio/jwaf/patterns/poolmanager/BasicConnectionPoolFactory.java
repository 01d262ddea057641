/*
 * Builds and caches one connection pool per configuration prefix, loading each prefix's settings
 * through PoolFactory on first request and handing back the cached pool afterwards. A null prefix
 * and the no-argument getPool both map to "default". Failures to locate the properties file or to
 * parse numbers surface as ConnectionFailedException. restart swaps in an empty cache, so later
 * requests reload their configuration.
 */
package org.brivovio.jwaf.patterns.poolmanager;

import java.util.Hashtable;

import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * Creates pool for connections that will be used through application.
 */
public class BasicConnectionPoolFactory implements ConnectionPoolFactory {

	private Hashtable pools = new Hashtable();

	public ConnectionPool getPool() throws ConnectionFailedException {
		return getPool("default");
	}

	/**
	 * Synchronized so that two threads asking for the same new prefix at once create and store
	 * only one pool.
	 */
	public synchronized ConnectionPool getPool(String pPrefix) throws ConnectionFailedException {
		if (pPrefix	== null) 
			pPrefix = "default";

		ConnectionPool pool_ = null;
		if (pools.get(pPrefix) == null) {
			pool_ = createPool(pPrefix);
			pools.put(pPrefix, pool_);
		} else {
			pool_ = (ConnectionPool) pools.get(pPrefix);
		}
		return pool_;
	}

	protected ConnectionPool createPool(String pPrefix) throws ConnectionFailedException {

		BasicConnectionPool provider_ = new BasicConnectionPool();

		try {
	        ConnectionConfig config_ = PoolFactory.getConfig(pPrefix);
			provider_.setConfig(config_);
			return provider_;
		} catch (FailedLocatingPropertiesFileException e) {
			throw new ConnectionFailedException(e);
		} catch (NumberFormatException e) {
			throw new ConnectionFailedException(e);
		}
	}

	/**
	 * Make way for a new configuration file.
	 */
	public void restart() {
		pools = null;
		pools = new Hashtable();
	}

}
