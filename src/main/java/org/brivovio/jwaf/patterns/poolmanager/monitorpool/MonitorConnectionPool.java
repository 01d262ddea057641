/*
 * Counts connections handed out by a base pool and gives callers a MonitorConnectionWrapper around
 * each one instead of the raw connection. getConnection raises a class-wide counter, and
 * returnConnection lowers it before giving the connection back to BasicConnectionPool. The counter
 * is static, so every instance updates one shared total.
 */
package org.brivovio.jwaf.patterns.poolmanager.monitorpool;

import java.sql.Connection;

import org.brivovio.jwaf.patterns.poolmanager.BasicConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionConfig;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * Pool de conexiones
 *
 */
public class MonitorConnectionPool extends BasicConnectionPool {

    private ConnectionConfig config = null;
    private static int openConn;
    private static int closeConn;
    /**
     * Constructor
     */
    public MonitorConnectionPool() {
        config = new ConnectionConfig();
    }

    /**
     * Obtiene conexion
     *
     * @return Connection Conexion JDBC
     * @throws ConnectionFailedException
     */
    public Connection getConnection() throws ConnectionFailedException {
    	// Locking on the class object keeps increments from concurrent threads and from different
    	// instances from being lost.
    	synchronized (MonitorConnectionPool.class) { openConn++; }
        return new MonitorConnectionWrapper(super.getConnection());
    }

    /**
     * Retorna coneccion al pool
     *
     * @param returned Conexion
     * @throws ConnectionFailedException
     */
    public void returnConnection(Connection returned) throws ConnectionFailedException {
    	synchronized (MonitorConnectionPool.class) { openConn--; }
        super.returnConnection(returned);
    }
	public static int getOpenConn() {return openConn;}
	public static int getCloseConn() {return closeConn;}
  
}
