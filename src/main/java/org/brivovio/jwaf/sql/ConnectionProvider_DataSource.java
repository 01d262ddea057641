/*
 * Implements ConnectionProvider by resolving a JNDI name to a DataSource, caching it in a table
 * shared by all instances, and asking it for a connection. Naming and SQL failures are rethrown as
 * ConnectionFailedException carrying the original exception.
 */
package org.brivovio.jwaf.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ConnectionProvider_DataSource implements ConnectionProvider {
	
	public Connection getConn(String pDataSource) throws ConnectionFailedException {
		try{
	        DataSource ds_ = (DataSource) dspool.get(pDataSource);
	        if (ds_ == null) {
	            ds_ = this.createDataSource(pDataSource);
	        }
	        Connection conn_ = ds_.getConnection();
	        return conn_;
		}catch (NamingException e){
			throw new ConnectionFailedException(e);
		}catch (SQLException e){
			throw new ConnectionFailedException(e);
		}
    }

	private DataSource createDataSource(String pDataSource) throws NamingException {
        InitialContext context = new InitialContext();
        DataSource ds_ = (DataSource) context.lookup(pDataSource);
        this.getDspool().put(pDataSource, ds_);
        return ds_;
    }

    /**
     * The table is static, so a lookup made through one instance is reused by every other
     * instance.
     */
    private static Hashtable dspool = new Hashtable();

    private Hashtable getDspool() {
        return dspool;
    }

    private void setDspool(Hashtable pDspool) {
        this.dspool = pDspool;
    }

	/**
	 * Returns null without consulting any data source; connections are obtained through
	 * getConn(String).
	 */
	public Connection getConn() throws ConnectionFailedException {
		return null;
	}
}
