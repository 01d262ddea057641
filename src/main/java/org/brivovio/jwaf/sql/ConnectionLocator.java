/*
 * Hands out JDBC connections from data sources found by JNDI name. Each DataSource is cached in a
 * static table, so only the first request for a name performs a naming lookup. Naming and SQL
 * errors reach the caller unwrapped.
 */
package org.brivovio.jwaf.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Localiza objetos conexion en la capa de servicio
 *
 */
public class ConnectionLocator {
    public static Connection getConn(String pDataSource) throws SQLException, NamingException {
        DataSource ds_ = (DataSource) dspool.get(pDataSource);
        if (ds_ == null) {
            ds_ = ConnectionLocator.createDataSource(pDataSource);
        }
        Connection conn_ = ds_.getConnection();
        return conn_;
    }

    private static DataSource createDataSource(String pDataSource) throws NamingException {
        InitialContext context = new InitialContext();
        // A failed lookup throws before the put, so no entry is cached for that name and a later
        // call looks it up again.
        DataSource ds_ = (DataSource) context.lookup(pDataSource);
        ConnectionLocator.getDspool().put(pDataSource, ds_);
        return ds_;
    }

    private static Hashtable dspool = new Hashtable();

    private static Hashtable getDspool() {
        return dspool;
    }

    private static void setDspool(Hashtable pDspool) {
        ConnectionLocator.dspool = pDspool;
    }
}
