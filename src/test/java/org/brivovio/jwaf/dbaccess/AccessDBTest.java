/*
 * Checks AccessDB's static insert, select, update and delete on the scratch table adb, which is
 * recreated once per class run. Rows go in as a Hashtable of column to value and come back as a
 * Vector of row Vectors.
 */
package org.brivovio.jwaf.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Vector;

import org.brivovio.jwaf.Db;
import org.brivovio.jwaf.sql.DBAccessException;
import org.junit.BeforeClass;
import org.junit.Test;

/** AccessDB over the PoolManager pool of db.properties. */
public class AccessDBTest {

    @BeforeClass
    public static void table() throws Exception {
        // Dropping the table first lets reruns start from an empty table.
        Db.execute("DROP TABLE IF EXISTS adb", "CREATE TABLE adb(code VARCHAR(10), amount INT)");
    }

    @Test
    public void insertsSelectsUpdatesAndDeletesRows() throws Exception {
        Hashtable row = new Hashtable();
        row.put("code", "a1");
        row.put("amount", Integer.valueOf(5));
        AccessDB.insert("adb", row);
        // The same Hashtable is reused with only code changed, so the second row is (a2, 5).
        row.put("code", "a2");
        AccessDB.insert("adb", row);

        Vector rows = AccessDB.select("code, amount", "adb", "amount=5 ORDER BY code");
        assertEquals("[[a1, 5], [a2, 5]]", rows.toString());

        Hashtable change = new Hashtable();
        change.put("amount", Integer.valueOf(9));
        // The ? in the where clause is bound to "a2". update returns true because a row changed.
        assertTrue(AccessDB.update("adb", change, "code=?", "a2"));
        assertEquals("[[9]]", AccessDB.select("amount", "adb", "code='a2'").toString());

        assertTrue(AccessDB.delete("adb", "code='a1'"));
        // With no row matching, delete returns false.
        assertFalse(AccessDB.delete("adb", "code='a1'"));
        // A select that matches no rows returns null, not an empty Vector.
        assertNull(AccessDB.select("*", "adb", "code='a1'"));
        assertEquals("1", Db.query("select count(*) from adb"));
    }

    @Test
    public void aBadQueryIsADBAccessException() throws Exception {
        try {
            AccessDB.select("*", "no_such_table", "");
            fail();
        } catch (DBAccessException expected) {
        }
    }
}
