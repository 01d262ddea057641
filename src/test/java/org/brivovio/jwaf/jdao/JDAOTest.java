/*
 * Checks the generated USUARIO_JDAO on table USUARIO. The tests cover transaction groups, keys
 * that come from the INDICES table, and paged selects. Value objects are created through
 * ValueFactory.getVO. A group must have its DAO added and beginTrx called before the insert
 * flagged IS_TRANSACTIONAL; commit or rollBack then ends the transaction.
 */
package org.brivovio.jwaf.jdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.brivovio.jwaf.Db;
import org.brivovio.jwaf.locator.SequenceLocator;
import org.brivovio.jwaf.sql.seq.GenericSequenceDAO;
import org.brivovio.jwaf.sql.seq.SequenceDAO_DB2;
import org.junit.Test;

import com.selsavik.USUARIO;
import com.selsavik.USUARIO_JDAO;

/** Generated DAOs through JDAO, grouped in transactions, with ids from the sequences. */
public class JDAOTest {

    /**
     * Fills only LOGIN and NOMBRE.
     */
    private static USUARIO usuario(String login) throws Exception {
        USUARIO data = (USUARIO) ValueFactory.getVO(USUARIO.class);
        data.setLOGIN(login);
        data.setNOMBRE("Nombre " + login);
        return data;
    }

    @Test
    public void aGroupCommitsOrRollsBackTheInsertsOfItsDaos() throws Exception {
        USUARIO_JDAO dao = new USUARIO_JDAO();
        TransactionDaoGroup group = new TransactionDaoGroup(dao.getPool());
        group.addDao(dao);
        group.beginTrx();
        // IS_TRANSACTIONAL makes the insert join the group's open transaction.
        dao.insert(usuario("tx1"), TransactionDaoGroup.IS_TRANSACTIONAL);
        group.commit();
        assertEquals("Nombre tx1", Db.query("select NOMBRE from USUARIO where LOGIN='tx1'"));

        // A fresh group is used for the second transaction.
        group = new TransactionDaoGroup(dao.getPool());
        group.addDao(dao);
        group.beginTrx();
        USUARIO rolled = usuario("tx2");
        dao.insert(rolled, TransactionDaoGroup.IS_TRANSACTIONAL);
        // After rollBack, tx2 must not be in the table.
        group.rollBack();
        assertNull(Db.query("select LOGIN from USUARIO where LOGIN='tx2'"));
    }

    @Test
    public void newRowsTakeTheNextIdOfTheirSequence() throws Exception {
        // USUARIO_JDAO's sequence is handled by GenericSequenceDAO, which keeps the next id in
        // INDICES.
        assertEquals(GenericSequenceDAO.class, SequenceLocator.getSeqDAO(USUARIO_JDAO.class).getClass());
        int next = Integer.parseInt(Db.query("select VALOR from INDICES where NOMBRE='USUARIO'"));
        USUARIO_JDAO dao = new USUARIO_JDAO();
        USUARIO data = usuario("seq");
        // VALOR holds the next id. If it is 40, insertByPK returns 40 and VALOR becomes 41.
        assertEquals(Integer.valueOf(next), dao.insertByPK(data));
        assertEquals(String.valueOf(next + 1), Db.query("select VALOR from INDICES where NOMBRE='USUARIO'"));
        assertEquals("seq", dao.findByPK(data).getLOGIN());
        assertEquals(1, dao.selectVOFiltred(data, "LOGIN", "seq").size());

        data.setNOMBRE("Cambiado");
        assertEquals(1, dao.update(data));
        assertEquals("Cambiado", Db.query("select NOMBRE from USUARIO where LOGIN='seq'"));
        assertEquals(1, dao.delete(data));
        // After the delete, findByPK returns an object with a null login rather than null.
        assertNull(dao.findByPK(data).getLOGIN());

        // setCurrentId writes VALOR directly; here it becomes next + 10.
        SequenceLocator.setCurrentId(USUARIO_JDAO.class, Integer.valueOf(next + 10));
        assertEquals(String.valueOf(next + 10), Db.query("select VALOR from INDICES where NOMBRE='USUARIO'"));
    }

    @Test
    public void db2SequenceDaoReadsNextValOnADb2SyntaxDatabase() throws Exception {
        // A separate in-memory HSQLDB with DB2 syntax, holding a sequence named USUARIO that
        // starts at 7.
        try (Connection conn = java.sql.DriverManager.getConnection("jdbc:hsqldb:mem:db2;sql.syntax_db2=true", "SA", "")) {
            conn.createStatement().execute("CREATE SEQUENCE USUARIO START WITH 7");
            SequenceDAO_DB2 seq = new SequenceDAO_DB2();
            // Successive calls return 7 and then 8.
            assertEquals("7", seq.getNextId(USUARIO_JDAO.class, conn).toString());
            assertEquals("8", seq.getNextId(USUARIO_JDAO.class, conn).toString());
        }
    }

    @Test
    public void pagesOfValueObjects() throws Exception {
        USUARIO_JDAO dao = new USUARIO_JDAO();
        dao.insert(usuario("page1"));
        int rows = dao.selectVO().size();
        assertTrue(rows >= 2);
        // Start rows - 1 leaves exactly one row, so selectVO's start is 0-based here, unlike
        // DBUtil's. With 5 rows, start 4 returns 1.
        assertEquals(1, dao.selectVO(rows - 1, 5).size());
        assertEquals(2, dao.selectVO(0, 2).size());
    }
}
