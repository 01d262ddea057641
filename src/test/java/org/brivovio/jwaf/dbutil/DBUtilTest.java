/*
 * Checks DBUtil's static select, find, insert, update and delete, and its sequence reading. The
 * tests use table dbu, which holds ids 1 to 5 with their Spanish names, and sequence dbu_seq. Rows
 * are mapped onto Profile beans by their id and description columns. Paged selects take a 1-based
 * start index and a page size. The overloads with "dbjwaf" name the pool explicitly.
 */
package org.brivovio.jwaf.dbutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.BeanProcessor;

import org.brivovio.jwaf.Db;
import org.brivovio.jwaf.model.Profile;
import org.brivovio.jwaf.sql.DBAccessException;
import org.junit.BeforeClass;
import org.junit.Test;

/** DBUtil over the PoolFactory pools of db.properties, beans filled through ExtendedColumnProcessor. */
public class DBUtilTest {

    @BeforeClass
    public static void table() throws Exception {
        Db.execute("DROP TABLE IF EXISTS dbu", "CREATE TABLE dbu(id INT, description VARCHAR(30))",
                "INSERT INTO dbu VALUES (1,'uno'),(2,'dos'),(3,'tres'),(4,'cuatro'),(5,'cinco')",
                "DROP SEQUENCE IF EXISTS dbu_seq", "CREATE SEQUENCE dbu_seq");
    }

    /**
     * Joins id and description for each bean, for example "2dos 3tres".
     */
    private static String ids(List profiles) {
        StringBuffer ids = new StringBuffer();
        for (Object p : profiles)
            ids.append(((Profile) p).getId()).append(((Profile) p).getDescription()).append(' ');
        return ids.toString().trim();
    }

    @Test
    public void scrollableSelectReturnsAPageFromTheStartIndex() throws Exception {
        // Start 2 with size 2 gives rows 2 and 3, so the start index is 1-based.
        assertEquals("2dos 3tres", ids(DBUtil.select("*", "dbu", "", "id", Profile.class, 2, 2)));
        // id>1 leaves ids 2 to 5; start 3 gives 4 and 5, and size 10 stops at the last row.
        assertEquals("4cuatro 5cinco", ids(DBUtil.select("*", "dbu", "id>1", "id", Profile.class, 3, 10)));
        // Start 0 gives nothing, and so does a start past the last row.
        assertEquals("", ids(DBUtil.select("*", "dbu", "", "id", Profile.class, 0, 2)));
        assertEquals("", ids(DBUtil.select("*", "dbu", "", "id", Profile.class, 9, 2)));
        // The order argument can carry its own ORDER BY ... DESC. Start 1 with size 1 then gives
        // id 5.
        assertEquals("5cinco", ids(DBUtil.select("*", "dbu", "", " ORDER BY id DESC", Profile.class, "dbjwaf", 1, 1)));
        // the caller's parameters are bound and its row processor fills the beans
        try (Connection conn = Db.connect()) {
            BeanListHandlerScrollable handler = new BeanListHandlerScrollable(Profile.class,
                    new BasicRowProcessor(new BeanProcessor(Collections.singletonMap("TEXTO", "description"))));
            assertEquals("4cuatro 5cinco", ids((List) new QueryRunnerScrollable().query(conn,
                    "select id, description texto from dbu where id>? order by id", new Object[] {3}, handler, 1, 5)));
        }
    }

    @Test
    public void selectAndFindFillBeans() throws Exception {
        assertEquals("1uno 3tres", ids(DBUtil.select("*", "dbu", "id in (1,3)", Profile.class)));
        assertEquals("2dos", ids(DBUtil.select("*", "dbu", "id=2", Profile.class, "dbjwaf")));
        assertEquals("tres", ((Profile) DBUtil.find("*", "dbu", "id=3", Profile.class)).getDescription());
        // find returns null when no row matches.
        assertNull(DBUtil.find("*", "dbu", "id=99", Profile.class));
    }

    @Test
    public void insertUpdateAndDeleteRows() throws Exception {
        assertEquals(1, DBUtil.insert("dbu", new Object[] {10, "diez"}));
        assertEquals(1, DBUtil.insert("dbu", new Object[] {11, "once"}, "dbjwaf"));
        // The parameters bind in order: "muchos" to the set clause and 9 to id>?, which matches
        // ids 10 and 11.
        assertEquals(2, DBUtil.update("dbu", "description=?", new Object[] {"muchos", 9}, "id>?"));
        assertEquals("muchos", Db.query("select description from dbu where id=11"));
        assertEquals(2, DBUtil.delete("dbu", "id>9"));
        // Deleting ids 10 and 11 brings the table back to its five rows.
        assertEquals("5", Db.query("select count(*) from dbu"));
    }

    @Test
    public void sequenceNextValue() throws Exception {
        // Two reads of the sequence return consecutive values.
        int first = DBUtil.getSequenceNextVal("SELECT NEXT VALUE FOR dbu_seq");
        assertEquals(first + 1, DBUtil.getSequenceNextVal("SELECT NEXT VALUE FOR dbu_seq"));
    }

    @Test
    public void aBadQueryIsADBAccessException() throws Exception {
        try {
            DBUtil.select("nocolumn", "dbu", "", Profile.class);
            fail();
        } catch (DBAccessException expected) {
        }
    }
}
