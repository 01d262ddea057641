/*
 * Caches one MonitorConnectionPool per configuration prefix within this factory instance. A lookup
 * for an unknown prefix builds a pool through createPool, using the configuration PoolFactory
 * supplies for that prefix, and stores it so repeated requests get the same object. The
 * no-argument getPool asks for "default".
 */
package org.brivovio.jwaf.patterns.poolmanager.monitorpool;

import java.util.Hashtable;

import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;
import org.brivovio.jwaf.patterns.poolmanager.BasicConnectionPoolFactory;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionConfig;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.PoolFactory;
import org.brivovio.jwaf.sql.ConnectionFailedException;

public class MonitorConnectionPoolFactory  extends BasicConnectionPoolFactory {
    /**
     * Pool de pool de Conexiones
     */
    @SuppressWarnings("rawtypes")
	private Hashtable pools = new Hashtable();

    /**
     * Construye
     */
    public MonitorConnectionPoolFactory() {
        super();
    }

    /**
     * Obtiene pool por defecto
     * @return ConnectionPool
     * @throws ConnectionFailedException
     */
    public ConnectionPool getPool() throws ConnectionFailedException {
        return this.getPool("default");
    }

    /**
     * Obtiene pool por prefijo
     * @param pPrefix Prefijo
     * @return ConnectionPool
     * @throws ConnectionFailedException
     */
	public synchronized ConnectionPool getPool(String pPrefix) throws ConnectionFailedException {
        // The method is synchronized so only one thread at a time can check for and create a pool.
        // A null prefix becomes "default", so getPool(null) returns the same pool as
        // getPool("default").
        if (pPrefix == null) {
            pPrefix = "default";
        }
        ConnectionPool pool_ = null;

        if (pools.get(pPrefix) == null) {
            // When creation throws, the put below is skipped, so the prefix stays absent and a
            // later request retries creation.
            pool_ = this.createPool(pPrefix);
            pools.put(pPrefix, pool_);
        } else {
            pool_ = (ConnectionPool) pools.get(pPrefix);
        }

        return pool_;
    }

    /**
     * Crea pool de conexiones
     * @param pPrefix Prefijo de nombre de la configuracion
     * @return ConnectionPool
     * @throws ConnectionFailedException
     */
    protected ConnectionPool createPool(String pPrefix)
    throws ConnectionFailedException {
        MonitorConnectionPool provider_ = new MonitorConnectionPool();
        try {
            // A missing properties file or a badly formatted number in the configuration is
            // rethrown as ConnectionFailedException carrying the original exception.
            ConnectionConfig config_ = PoolFactory.getConfig(pPrefix);
            provider_.setConfig(config_);
            return provider_;
        } catch (FailedLocatingPropertiesFileException e) {
            throw new ConnectionFailedException(e);
        } catch (NumberFormatException e) {
            throw new ConnectionFailedException(e);
        }
    }

}
