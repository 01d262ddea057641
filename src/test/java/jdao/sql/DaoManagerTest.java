/*
 * Runs the jdao.sql layer against an H2 table EVENTO through three connection names, br, oc and
 * uq, each mapped to its own pool class and all pointing at the db.properties database. Before any
 * test runs, connections writes the connections XML to a temp file and sets the dao-conn.file and
 * classpool system properties. The tests write and read rows through DaoManager and DaoManagerAdv,
 * check generated SQL and literal formatting, and exercise pool failures, interruption and
 * waiting. Results are checked with plain JDBC through Db.
 */
package jdao.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ResourceBundle;

import jdao.data.DataAdv;

import org.brivovio.jwaf.Db;
import org.junit.BeforeClass;
import org.junit.Test;

/** jdao.sql over the pools of a connections XML (dao-conn.file, <name>.classpool). */
public class DaoManagerTest {

    /** A row of table EVENTO. */
    public static class Evento extends DataAdv {
        private Integer id;
        private String nombre;
        /**
         * Typed as Object so that a test can store a value that is not a date and make the
         * statement fail.
         */
        private Object fecha;

        public Evento() {
            start();
        }

        /**
         * The no-argument constructor gives an empty row for next to fill; this one builds a row
         * with values.
         */
        Evento(int pId, String pNombre, Object pFecha) {
            this();
            id = Integer.valueOf(pId);
            nombre = pNombre;
            fecha = pFecha;
        }

        public String getTableName() {
            return "EVENTO";
        }

        public void start() {
            fields = new String[] {"ID", "NOMBRE", "FECHA"};
            keyFields = new String[] {"ID"};
        }

        public Object getValueField(String field) {
            return field.equals("ID") ? id : field.equals("NOMBRE") ? nombre : field.equals("FECHA") ? fecha : null;
        }

        public void setValueField(String field, Object value) {
            if (field.equals("ID")) id = (Integer) value;
            if (field.equals("NOMBRE")) nombre = (String) value;
            if (field.equals("FECHA")) fecha = value;
        }

        public int getSQLFieldType(String field) {
            // Every name other than ID and NOMBRE is reported as TIMESTAMP.
            return field.equals("ID") ? java.sql.Types.INTEGER : field.equals("NOMBRE") ? java.sql.Types.VARCHAR : java.sql.Types.TIMESTAMP;
        }
    }

    /** EVENTO with attribute names that fields-db.properties maps to its columns. */
    public static class EventoProp extends Evento {
        EventoProp(int pId, String pNombre) {
            super(pId, pNombre, null);
        }

        /**
         * Lower-case attribute names with dbProp true, so the columns come from
         * fields-db.properties.
         */
        public void start() {
            fields = new String[] {"id", "nombre", "fecha"};
            keyFields = new String[] {"id"};
            dbProp = true;
        }

        public Object getValueField(String field) {
            // Upper-casing lets the lower-case names reach Evento's fields. setValueField is not
            // overridden.
            return super.getValueField(field.toUpperCase());
        }
    }

    @BeforeClass
    public static void connections() throws Exception {
        // Recreating the table makes each run start with no rows.
        Db.execute("DROP TABLE IF EXISTS EVENTO", "CREATE TABLE EVENTO(ID INT PRIMARY KEY, NOMBRE VARCHAR(30), FECHA TIMESTAMP)");
        StringBuffer xml = new StringBuffer("<connections>");
        for (String name : new String[] {"br", "oc", "uq"}) {
            xml.append("<connection name=\"").append(name).append("\"><url>")
               .append(ResourceBundle.getBundle("db").getString("dburl").replace("'", "&apos;"))
               .append("</url><driver>org.h2.Driver</driver><login>sa</login><password></password>")
               .append("<min-size>1</min-size><max-size>2</max-size></connection>");
        }
        File file = File.createTempFile("dao-conn", ".xml");
        file.deleteOnExit();
        Files.writeString(file.toPath(), xml.append("</connections>").toString());
        System.setProperty("dao-conn.file", file.getPath());
        // Each connection name is given a different pool class, so every test on a name goes
        // through that class.
        System.setProperty("br.classpool", "BRConnection");
        System.setProperty("oc.classpool", "OpenCloseConnection");
        System.setProperty("uq.classpool", "UniqueConnection");
    }

    @Test
    public void daoManagerWritesAndReadsDataThroughEachPool() throws Exception {
        String[] pools = {"br", "oc", "uq"};
        for (int i = 0; i < pools.length; i++) {
            // The row is built with a com.br.util.Date from a Timestamp's millis; the read-back
            // below compares the stored value at second precision.
            Evento evento = new Evento(i, "alta", new com.br.util.Date(java.sql.Timestamp.valueOf("2024-03-05 10:20:30").getTime()));
            DaoManager.insert(evento, pools[i]);
            DaoCommand find = DaoManager.findByPrimaryKey(new Evento(i, null, null), pools[i]);
            Evento read = new Evento();
            // next fills read and returns true for the single matching row, then returns false.
            assertTrue(find.next(read));
            assertEquals("alta", read.getValueField("NOMBRE"));
            assertEquals("2024-03-05 10:20:30", Db.query("select FORMATDATETIME(FECHA, 'yyyy-MM-dd HH:mm:ss') from EVENTO where ID=" + i));
            assertFalse(find.next(read));

            evento.setValueField("NOMBRE", "cambio");
            DaoManager.update(evento, pools[i]);
            assertEquals("cambio", Db.query("select NOMBRE from EVENTO where ID=" + i));
            DaoManager.delete(evento, pools[i]);
            assertNull(Db.query("select NOMBRE from EVENTO where ID=" + i));
        }
    }

    @Test
    public void daoManagerAdvBindsTheValuesAsParameters() throws Exception {
        Connection conn = PoolConnection.getPoolConnection("BRConnection").getConnection("br");
        try {
            // The quote in o'hara would break an inline SQL literal, so this round trip shows that
            // the values are bound as parameters.
            assertEquals(1, DaoManagerAdv.insert(new Evento(20, "o'hara", null), conn));
            DaoAdv find = DaoManagerAdv.findByPrimaryKey(new Evento(20, null, null), conn);
            Evento read = new Evento();
            assertTrue(find.next(read));
            assertEquals("o'hara", read.getValueField("NOMBRE"));
            assertEquals(1, DaoManagerAdv.update(new Evento(20, "otro", null), conn));
            assertEquals("otro", Db.query("select NOMBRE from EVENTO where ID=20"));
            assertEquals(1, DaoManagerAdv.delete(new Evento(20, "otro", null), conn));
        } finally {
            // The connection is given back under its name even when an assertion fails.
            PoolConnection.getPoolConnection("BRConnection").setConnection("br", conn);
        }
    }

    @Test
    public void aFailedStatementIsADaoException() throws Exception {
        try {
            // An Object in FECHA is expected to make the insert fail and surface as a
            // DaoException.
            DaoManager.insert(new Evento(1, "x", new Object()), "oc");
            fail();
        } catch (DaoException expected) {
        }
    }

    @Test
    public void columnsOfDbPropertiesAreMappedOnceInTheWhereClause() throws Exception {
        // The expected text shows that each set column appears exactly once in the WHERE clause,
        // with the column names taken from fields-db.properties.
        assertEquals("DELETE FROM EVENTO  WHERE ID =? AND NOMBRE =?", DaoSQLAdv.sqlDelete(new EventoProp(30, "borrar")));
        Db.execute("INSERT INTO EVENTO VALUES (30, 'borrar', NULL)");
        Connection conn = PoolConnection.getPoolConnection("BRConnection").getConnection("br");
        try {
            assertEquals(1, DaoManagerAdv.delete(new EventoProp(30, "borrar"), conn));
        } finally {
            PoolConnection.getPoolConnection("BRConnection").setConnection("br", conn);
        }
    }

    @Test
    public void valuesAreWrittenWholeAsSqlLiterals() {
        // The BigDecimal is written in full, with no rounding or exponent.
        assertEquals("1.23456", DaoSQL.format(new BigDecimal("1.23456")));
        assertEquals("0x01ab", DaoSQL.format(new byte[] {1, (byte) 0xab}));
    }

    @Test(timeout = 20000)
    public void aFailedQueryGivesItsConnectionBack() throws Exception {
        // br allows at most two connections, so three failed queries in a row would block and hit
        // the timeout if each failure kept its connection.
        for (int i = 0; i < 3; i++) {
            try {
                new DaoCommand("br").executeQuery("select * from NO_SUCH_TABLE");
                fail();
            } catch (DaoException expected) {
            }
        }
    }

    @Test
    public void anUnknownConnectionOrNoConfigFileIsADaoException() throws Exception {
        for (String pool : new String[] {"BRConnection", "OpenCloseConnection"}) {
            try {
                PoolConnection.getPoolConnection(pool).getConnection("nosuch");
                fail();
            } catch (DaoException expected) {
            }
        }
        PoolConnection pool = PoolConnection.getPoolConnection("OpenCloseConnection");
        // A first get and return succeeds while the file property is still set.
        pool.setConnection("oc", pool.getConnection("oc"));
        // clearProperty returns the old value, which the finally block restores so later tests
        // still find the file.
        String file = System.clearProperty("dao-conn.file");
        try {
            pool.getConnection("oc");
            fail();
        } catch (DaoException expected) {
        } finally {
            System.setProperty("dao-conn.file", file);
        }
    }

    @Test(timeout = 20000)
    public void anInterruptedWaiterGetsADaoException() throws Exception {
        PoolConnection pool = PoolConnection.getPoolConnection("BRConnection");
        Connection held = pool.getConnection("br");
        Exception[] got = new Exception[1];
        Thread waiter = new Thread(() -> {
            try {
                pool.setConnection("br", pool.getConnection("br"));
            } catch (DaoException e) {
                got[0] = e;
            }
        });
        waiter.start();
        // Polls until the waiter is blocked in WAITING, so the interrupt reaches it while it
        // waits.
        while (waiter.isAlive() && waiter.getState() != Thread.State.WAITING)
            Thread.sleep(10);
        waiter.interrupt();
        waiter.join(5000);
        // Giving back the held connection lets the waiter finish even if the interrupt did not end
        // its wait, so the plain join below cannot hang.
        pool.setConnection("br", held);
        waiter.join();
        assertTrue(got[0] instanceof DaoException);
    }

    @Test(timeout = 20000)
    public void aWaiterIsServedOnlyByAConnectionOfItsPool() throws Exception {
        PoolConnection pool = PoolConnection.getPoolConnection("BRConnection");
        Connection held = pool.getConnection("br");
        Connection[] got = new Connection[1];
        Thread waiter = new Thread(() -> {
            try {
                got[0] = pool.getConnection("br");
            } catch (DaoException e) {
            }
        });
        waiter.start();
        while (waiter.isAlive() && waiter.getState() != Thread.State.WAITING)
            Thread.sleep(10);
        // A connection returned under another name must not wake the waiter; 200 ms later it is
        // still alive.
        pool.setConnection("otro", Db.connect());
        Thread.sleep(200);
        assertTrue(waiter.isAlive());
        pool.setConnection("br", held);
        waiter.join();
        // The waiter receives the very connection that was returned under br.
        assertSame(held, got[0]);
        pool.setConnection("br", got[0]);
    }
}
