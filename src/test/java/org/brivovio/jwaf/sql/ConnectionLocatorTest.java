/*
 * Binds an H2 JdbcDataSource, built from the db bundle's dburl with user "sa", under jdbc/jwaf in
 * Jetty's naming context before any test runs, with Jetty's InitialContextFactory selected through
 * a system property. The tests then fetch connections by that name through ConnectionLocator and
 * ConnectionProvider_DataSource.
 */
package org.brivovio.jwaf.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.brivovio.jwaf.Db;
import org.eclipse.jetty.jndi.NamingUtil;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

/** Connections from a DataSource found by its JNDI name (Jetty's naming context here). */
public class ConnectionLocatorTest {

    @BeforeClass
    public static void bindDataSource() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL(ResourceBundle.getBundle("db").getString("dburl"));
        ds.setUser("sa");
        NamingUtil.bind(new InitialContext(), "jdbc/jwaf", ds);
    }

    private static String adminName(Connection conn) throws Exception {
        // try-with-resources on the variable that already exists closes the connection once the
        // name has been read.
        try (conn) {
            return Db.adminName(conn);
        }
    }

    @Test
    public void locatorAndProviderGiveConnectionsOfTheBoundDataSource() throws Exception {
        assertEquals("Administrador", adminName(ConnectionLocator.getConn("jdbc/jwaf")));
        assertEquals("Administrador", adminName(new ConnectionProvider_DataSource().getConn("jdbc/jwaf")));
    }

    @Test
    public void anUnboundNameIsRefused() throws Exception {
        try {
            ConnectionLocator.getConn("jdbc/none");
            fail();
        } catch (NamingException expected) {
        }
        try {
            new ConnectionProvider_DataSource().getConn("jdbc/none");
            fail();
        } catch (ConnectionFailedException expected) {
        }
    }
}
