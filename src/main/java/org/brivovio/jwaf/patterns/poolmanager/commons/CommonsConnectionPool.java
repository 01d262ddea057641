/*
 * Counts connections handed out by a base pool. Each getConnection call raises a class-wide
 * counter and each returnConnection lowers it, while the connection itself comes from
 * BasicConnectionPool and goes back to it unchanged. The counter is static, so every instance adds
 * to one shared total.
 */
package org.brivovio.jwaf.patterns.poolmanager.commons;

import java.sql.Connection;

import org.brivovio.jwaf.patterns.poolmanager.BasicConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionConfig;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * Pool de conexiones
 *
 */
public class CommonsConnectionPool extends BasicConnectionPool {

    private ConnectionConfig config = null;
    /**
     * Shared by all instances, so getOpenConn reports checkouts minus returns across every pool;
     * for example, three gets and one return read as 2.
     */
    private static int openConn;
    private static int closeConn;
    /**
     * Constructor
     */
    public CommonsConnectionPool() {
        config = new ConnectionConfig();
    }

    /**
     * Obtiene conexion
     *
     * @return Connection Conexion JDBC
     * @throws ConnectionFailedException
     */
    public Connection getConnection() throws ConnectionFailedException {
    	// Locking on the class object keeps concurrent increments from different instances from
    	// being lost.
    	synchronized (CommonsConnectionPool.class) { openConn++; }
        return super.getConnection();
    }

    /**
     * Retorna coneccion al pool
     *
     * @param returned Conexion
     * @throws ConnectionFailedException
     */
    public void returnConnection(Connection returned) throws ConnectionFailedException {
    	synchronized (CommonsConnectionPool.class) { openConn--; }
        super.returnConnection(returned);
    }
	public static int getOpenConn() {return openConn;}
	public static int getCloseConn() {return closeConn;}
  
}
