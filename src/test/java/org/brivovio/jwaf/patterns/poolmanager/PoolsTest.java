/*
 * Checks that each connection pool and older pool manager hands out working connections to the
 * database configured in db.properties, by reading the admin's name with Db.adminName and
 * expecting "Administrador". The factory pools are looked up by prefix (default, commons,
 * monitor); the managers are singletons reached through getPool. The pools and their counters
 * carry over from one test to the next, so counts are taken before each step and the checks
 * compare against them. Further tests cover free connections that have been closed, a change of
 * day under connections in use, prefixes with no settings, and whether a password can be read from
 * toString.
 */
package org.brivovio.jwaf.patterns.poolmanager;

import static org.brivovio.jwaf.Db.adminName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.MissingResourceException;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import org.brivovio.jwaf.patterns.poolmanager.commons.CommonsConnectionPool;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.patterns.poolmanager.monitorpool.MonitorConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.monitorpool.MonitorConnectionWrapper;
import org.junit.Test;

/** Each pool of the project hands out working connections to the database of db.properties. */
public class PoolsTest {

    /**
     * Takes one connection, checks that it answers a query, and returns it to the same pool.
     */
    private static void check(ConnectionPool pool) throws Exception {
        Connection conn = pool.getConnection();
        assertEquals("Administrador", adminName(conn));
        pool.returnConnection(conn);
    }

    @Test
    public void poolFactoryBuildsThePoolClassNamedForEachPrefix() throws Exception {
        ConnectionPool basic = PoolFactory.getPool();
        assertEquals(BasicConnectionPool.class, basic.getClass());
        // getPool with no argument is expected to be the very instance kept for the "default"
        // prefix.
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
        // getOpenConn is a static counter shared by every test, so the test reads its value first
        // and compares against it.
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
        // A connection returned to PoolManager is expected to be closed, not kept for reuse.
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

    /** Closes every free connection under the pool, then takes one: it is live and the dead ones are left out. */
    private static void checkDeadFreeConnections(IntSupplier free, Callable<Connection> get, Consumer<Connection> put) throws Exception {
        // Taking and returning one connection first makes sure at least one free connection
        // exists.
        put.accept(get.call());
        int count = free.getAsInt();
        List<Connection> dead = new ArrayList<Connection>();
        // All count free connections are taken out, so the pool has none left before they come
        // back closed.
        for (int i = 0; i < count; i++)
            dead.add(get.call());
        for (Connection conn : dead) {
            put.accept(conn);
            // Each connection is closed after it has been returned, so the pool's free list ends
            // up holding count dead connections.
            conn.close();
        }
        Connection conn = get.call();
        assertEquals("Administrador", adminName(conn));
        // With 3 free connections before, 2 are expected to be free once a live one has been
        // taken.
        assertEquals(count - 1, free.getAsInt());
        put.accept(conn);
    }

    @Test
    public void deadFreeConnectionsAreClosedAndLeftOut() throws Exception {
        PoolManagerImp imp = PoolManagerImp.getPool();
        // Method references fit each manager's free count, get and return methods to the helper's
        // IntSupplier, Callable and Consumer.
        checkDeadFreeConnections(imp::getFreeConnections, imp::getConnection, imp::returnConnection);
        PoolManagerSrc src = PoolManagerSrc.getPool();
        checkDeadFreeConnections(src::getFreeConnections, src::getConnection, src::returnConnection);
    }

    @Test
    public void aNewDayLeavesTheConnectionsInUseOpenAndTheirPoolWorking() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        PoolManagerImp imp = PoolManagerImp.getPool();
        Connection inUse = imp.getConnection();
        // Moving the start date back a day is expected to make getPool build a new manager, while
        // the old one must still serve the connection in use and hand out another.
        imp.setStartDate(yesterday);
        assertNotSame(imp, PoolManagerImp.getPool());
        assertEquals("Administrador", adminName(inUse));
        imp.returnConnection(inUse);
        imp.returnConnection(imp.getConnection());

        PoolManagerSrc src = PoolManagerSrc.getPool();
        inUse = src.getConnection();
        src.setStartDate(yesterday);
        assertNotSame(src, PoolManagerSrc.getPool());
        assertEquals("Administrador", adminName(inUse));
        src.returnConnection(inUse);
        src.returnConnection(src.getConnection());
    }

    @Test
    public void poolManagersWithoutSettingsKeepTheirPrefix() throws Exception {
        try {
            // An unknown prefix is not refused by getPool itself; the failure is expected to come
            // on the first getConnection, or on checkProperties for PoolManager.
            PoolManagerImp.getPool("nosuchpool").getConnection();
            fail();
        } catch (ConnectionFailedException expected) {
        }
        try {
            PoolManagerSrc.getPool("nosuchpool").getConnection();
            fail();
        } catch (ConnectionFailedException expected) {
        }
        try {
            PoolManager.getPool("nosuchpool").checkProperties();
            fail();
        } catch (FailedLoadingDBPropertiesException expected) {
        }
    }

    @Test
    public void aBasicPoolShowsNoPassword() {
        BasicConnectionPool pool = new BasicConnectionPool();
        pool.setPassword("secreta");
        // toString is expected to leave out the password it was given.
        assertFalse(pool.toString().contains("secreta"));
    }
}
