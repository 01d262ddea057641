package jdao.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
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
        private Object fecha;

        public Evento() {
            start();
        }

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
            return field.equals("ID") ? java.sql.Types.INTEGER : field.equals("NOMBRE") ? java.sql.Types.VARCHAR : java.sql.Types.TIMESTAMP;
        }
    }

    @BeforeClass
    public static void connections() throws Exception {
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
        System.setProperty("br.classpool", "BRConnection");
        System.setProperty("oc.classpool", "OpenCloseConnection");
        System.setProperty("uq.classpool", "UniqueConnection");
    }

    @Test
    public void daoManagerWritesAndReadsDataThroughEachPool() throws Exception {
        String[] pools = {"br", "oc", "uq"};
        for (int i = 0; i < pools.length; i++) {
            Evento evento = new Evento(i, "alta", new com.br.util.Date(java.sql.Timestamp.valueOf("2024-03-05 10:20:30").getTime()));
            DaoManager.insert(evento, pools[i]);
            DaoCommand find = DaoManager.findByPrimaryKey(new Evento(i, null, null), pools[i]);
            Evento read = new Evento();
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
            assertEquals(1, DaoManagerAdv.insert(new Evento(20, "o'hara", null), conn));
            DaoAdv find = DaoManagerAdv.findByPrimaryKey(new Evento(20, null, null), conn);
            Evento read = new Evento();
            assertTrue(find.next(read));
            assertEquals("o'hara", read.getValueField("NOMBRE"));
            assertEquals(1, DaoManagerAdv.update(new Evento(20, "otro", null), conn));
            assertEquals("otro", Db.query("select NOMBRE from EVENTO where ID=20"));
            assertEquals(1, DaoManagerAdv.delete(new Evento(20, "otro", null), conn));
        } finally {
            PoolConnection.getPoolConnection("BRConnection").setConnection("br", conn);
        }
    }

    @Test
    public void aFailedStatementIsADaoException() throws Exception {
        try {
            DaoManager.insert(new Evento(1, "x", new Object()), "oc");
            fail();
        } catch (DaoException expected) {
        }
    }
}
