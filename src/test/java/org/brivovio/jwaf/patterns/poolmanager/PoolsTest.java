package org.brivovio.jwaf.patterns.poolmanager;

import static org.brivovio.jwaf.Db.adminName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.MissingResourceException;

import org.brivovio.jwaf.patterns.poolmanager.commons.CommonsConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.monitorpool.MonitorConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.monitorpool.MonitorConnectionWrapper;
import org.junit.Test;

/** Each pool of the project hands out working connections to the database of db.properties. */
public class PoolsTest {

    private static void check(ConnectionPool pool) throws Exception {
        Connection conn = pool.getConnection();
        assertEquals("Administrador", adminName(conn));
        pool.returnConnection(conn);
    }

    @Test
    public void poolFactoryBuildsThePoolClassNamedForEachPrefix() throws Exception {
        ConnectionPool basic = PoolFactory.getPool();
        assertEquals(BasicConnectionPool.class, basic.getClass());
        assertSame(basic, PoolFactory.getPool("default"));
        check(basic);
        ConnectionPool commons = PoolFactory.getPool("commons");
        assertEquals(CommonsConnectionPool.class, commons.getClass());
        check(commons);
    }

    @Test
    public void monitorPoolWrapsAndCountsItsConnections() throws Exception {
        ConnectionPool monitor = PoolFactory.getPool("monitor");
        assertEquals(MonitorConnectionPool.class, monitor.getClass());
        int open = MonitorConnectionPool.getOpenConn();
        Connection conn = monitor.getConnection();
        assertTrue(conn instanceof MonitorConnectionWrapper);
        assertEquals(open + 1, MonitorConnectionPool.getOpenConn());
        assertEquals("Administrador", adminName(conn));
        monitor.returnConnection(conn);
        assertEquals(open, MonitorConnectionPool.getOpenConn());
    }

    @Test
    public void aPrefixWithoutSettingsIsRefused() throws Exception {
        try {
            PoolFactory.getPool("nosuchpool");
            fail();
        } catch (MissingResourceException expected) {
        }
    }

    @Test
    public void olderPoolManagersHandOutConnections() throws Exception {
        PoolManager manager = PoolManager.getPool("dbjwaf");
        assertSame(manager, PoolManager.getPool("dbjwaf"));
        Connection conn = manager.getConnection();
        assertEquals("Administrador", adminName(conn));
        manager.returnConnection(conn);
        assertTrue(conn.isClosed());

        PoolManagerImp imp = PoolManagerImp.getPool();
        conn = imp.getConnection();
        assertEquals("Administrador", adminName(conn));
        imp.returnConnection(conn);

        PoolManagerSrc src = PoolManagerSrc.getPool();
        conn = src.getConnection();
        assertEquals("Administrador", adminName(conn));
        src.returnConnection(conn);

        PoolManagerDummy dummy = new PoolManagerDummy();
        conn = dummy.getConnection();
        assertEquals("Administrador", adminName(conn));
        dummy.returnConnection(conn);
        assertTrue(conn.isClosed());
    }
}
