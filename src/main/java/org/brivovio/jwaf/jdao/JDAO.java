/*
 * Static helpers that run sequence queries and insert, find, select, update and delete operations
 * for DataAdv records through DaoManagerAdv, rethrowing DaoException, SQLException and reflection
 * errors as DBAccessException. Most operations come in two forms. One form borrows a connection
 * from the lazily created shared pool and returns it in a finally block. The other uses a
 * caller-supplied connection and leaves it open, so several calls can share one connection or
 * transaction. Selects build their result list by letting the query cursor fill a DataAdv, then
 * creating a fresh instance of the same runtime class for the next row.
 */
package org.brivovio.jwaf.jdao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import jdao.data.DataAdv;
import jdao.sql.DaoAdv;
import jdao.sql.DaoException;
import jdao.sql.DaoManagerAdv;

import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.PoolFactory;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

/**
 *  JDAO implementa la clase que gestiona las transferencias con la base de datos
 *
 */
public class JDAO
{
    /**
     * Shared by every static method; it is assigned only inside getPool while still null, so it is
     * never replaced once set.
     */
    private static ConnectionPool aPool = null;

    public JDAO()
    {
    }

    /**
     * Asks PoolFactory for the pool only while the cached reference is null, so later calls return
     * the same instance. If the factory throws, the cache stays null and the next call tries
     * again.
     */
    public static ConnectionPool getPool() throws ConnectionFailedException {
        if (aPool == null) {
            aPool = PoolFactory.getPool();
        }
        return aPool;
    }


    /**
     * Runs the query on the caller's connection and returns column 1 of the first row, or null
     * when there are no rows. Only the statement is closed; the connection stays open for the
     * caller.
     */
    public static Object getSequenceNextVal(String query, Connection pCon) throws ConnectionFailedException, DBAccessException{
        Object nextval_ = null;
        PreparedStatement est_ = null;
        try {
            est_ = pCon.prepareStatement(query);
            ResultSet res = est_.executeQuery();
            if (res.next()) {
                nextval_ = res.getObject(1);
            }
        } catch (SQLException e) {
            throw new DBAccessException(e);
        } finally {
            close(est_, null);
        }
        return nextval_;
    }

    /**
     * Works like the two-argument form but first binds params by position, so params[0] goes to
     * placeholder 1. A null entry is bound with setNull as Types.NULL so that no type has to be
     * inferred from a null value. params itself must be non-null.
     */
    public static Object getSequenceNextVal(String query, Connection pCon, Object [] params) throws ConnectionFailedException, DBAccessException
    {
        Object nextval_ = null;
        PreparedStatement est_ = null;
        try {
            est_ = pCon.prepareStatement(query);
            for (int i=0; i<params.length; i++) {
                if (params[i] != null) {
                    est_.setObject(i+1, params[i]);
                } else {
                    est_.setNull(i+1, java.sql.Types.NULL);
                }
            }
            ResultSet res = est_.executeQuery();
            if (res.next()) {
                nextval_ = res.getObject(1);
            }
        } catch (SQLException e) {
            throw new DBAccessException(e);
        } finally {
            close(est_, null);
        }
        return nextval_;
    }

    /**
     * Behaves exactly like the two-argument getSequenceNextVal; only the query text decides which
     * value comes back.
     */
    public static Object getSequencePrevVal(String query, Connection pCon) throws ConnectionFailedException, DBAccessException{
        Object nextval_ = null;
        PreparedStatement est_ = null;
        try {
            est_ = pCon.prepareStatement(query);
            ResultSet res = est_.executeQuery();
            if (res.next()) {
                nextval_ = res.getObject(1);
            }
        } catch (SQLException e) {
            throw new DBAccessException(e);
        } finally {
            close(est_, null);
        }
        return nextval_;
    }

    /**
     * Unlike the other sequence helpers, this one borrows its own pool connection and hands it
     * back through close, so the caller passes no connection.
     */
    public static Object getSequenceCurrentVal(String query) throws ConnectionFailedException, DBAccessException{
        Connection conn_ = null;
        Object nextval_ = null;
        // The connection is taken outside the try block, so a failed checkout throws before the
        // finally that would return it.
        conn_ = getPool().getConnection();
        PreparedStatement est_ = null;
        try {
            est_ = conn_.prepareStatement(query);
            ResultSet res = est_.executeQuery();
            if (res.next()) {
                nextval_ = res.getObject(1);
            }
        } catch (SQLException e) {
            throw new DBAccessException(e);
        } finally {
            close(est_, conn_);
        }
        return nextval_;
    }

    /**
     * Closes the statement, then returns the connection to the pool. Either argument may be null
     * to skip that step; the sequence helpers pass null so the caller's connection stays open. A
     * SQLException from closing is rethrown as ConnectionFailedException.
     */
    public static void close(Statement pSentence, Connection pConnection) throws ConnectionFailedException {
    	try {
            if (pSentence != null) pSentence.close();
            if (pConnection != null) getPool().returnConnection(pConnection);
        } catch (SQLException e) {
            throw new ConnectionFailedException(e);
        }
    }

    /**
     * Returns DaoManagerAdv's insert count and gives the pooled connection back in finally, even
     * when the insert throws.
     */
    public static int insert(DataAdv pData) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        conn_ = getPool().getConnection();
        try {
            return DaoManagerAdv.insert(pData, conn_);
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
    }

    /**
     * When the insert reports more than 0 rows, returns the value of the first key field read from
     * pData after the insert, cast to Integer, so that field must hold an Integer. A count of 0 or
     * less yields 0.
     */
    public static Integer insertByPK(DataAdv pData) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        conn_ = getPool().getConnection();
        try {
            String [] keys_ = pData.getKeyFields();
            if (DaoManagerAdv.insert(pData, conn_) > 0) {
                return (Integer) pData.getValueField(keys_[0]);
            } else {
                return new Integer(0);
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
    }

    /**
     * This form neither closes nor returns the connection, so it can belong to a transaction the
     * caller still controls.
     */
    public static int insert(DataAdv pData, Connection pConn) throws ConnectionFailedException, DBAccessException {
        try {
            return DaoManagerAdv.insert(pData, pConn);
        } catch (DaoException e) {
            throw new DBAccessException(e);
        }
    }

    /**
     * Caller-connection form of insertByPK; it gives the same 0 result when no row is inserted and
     * leaves the connection open.
     */
    public static Integer insertByPK(DataAdv pData, Connection pConn) throws ConnectionFailedException, DBAccessException {
        try {
            String [] keys_ = pData.getKeyFields();
            if (DaoManagerAdv.insert(pData, pConn) > 0) {
                return (Integer) pData.getValueField(keys_[0]);
            } else {
                return new Integer(0);
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        }
    }

    /**
     * Looks up the row whose primary key matches pData, then lets the cursor fill a new instance
     * of pData's runtime class rather than the argument. Class.newInstance needs an accessible
     * no-argument constructor, and its failures become DBAccessException. The result of next is
     * ignored, so the new instance is returned whether or not a row matched.
     */
    public static Object findByPK(DataAdv pData) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        conn_ = getPool().getConnection();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.findByPrimaryKey(pData, conn_);
            pData = (DataAdv) pData.getClass().newInstance();
            pData.start();
            daoCmd_.next(pData);
        } catch ( DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
        return pData;
    }

    /**
     * Runs the same primary-key lookup on the caller's connection and leaves that connection open.
     */
    public static Object findByPK(DataAdv pData, Connection pConn) throws ConnectionFailedException, DBAccessException {
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.findByPrimaryKey(pData, pConn);
            pData = (DataAdv) pData.getClass().newInstance();
            pData.start();
            daoCmd_.next(pData);
        } catch ( DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        }
        return pData;
    }

    /**
     * Paged select in which DaoManagerAdv.find starts at pStartIndex and the loop keeps at most
     * pMaxIndex rows. The caller's pData is the object passed to the first next call, so if that
     * call returns true, pData becomes element 0 of the list.
     */
    public static ArrayList select(DataAdv pData, int pStartIndex, int pMaxIndex) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        ArrayList l_ = new ArrayList();
        conn_ = getPool().getConnection();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, conn_, pStartIndex);
            int count = 0;
            // next runs before the count test, so hitting the limit still reads one more row and
            // drops it. With pMaxIndex 2 and three rows, rows 1 and 2 are added; the third next
            // fills a fresh instance, the count of 2 fails the test, and that instance is
            // discarded. A pMaxIndex of 0 returns an empty list after one next call.
            while (daoCmd_.next(pData) && (count < pMaxIndex)) {
                count++;
                l_.add(pData);
                // Each row gets its own new instance so list entries never share one object, and
                // start readies that instance before the next fill.
                pData = (DataAdv) pData.getClass().newInstance();
                pData.start();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
        return l_;
    }

    /**
     * Paged select on the caller's connection, with the same limit behaviour as the pooled form;
     * the connection is left open.
     */
    public static ArrayList select(DataAdv pData, int pStartIndex, int pMaxIndex, Connection pConn) throws ConnectionFailedException, DBAccessException {
        ArrayList l_ = new ArrayList();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, pConn, pStartIndex);
            int count = 0;
            while (daoCmd_.next(pData) && (count < pMaxIndex)) {
                count++;
                l_.add(pData);
                pData = (DataAdv) pData.getClass().newInstance();
                pData.start();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        }
        return l_;
    }

    /**
     * Reads every row matched by pData's criteria into one DataAdv per row, with no limit, using a
     * pooled connection.
     */
    public static ArrayList select(DataAdv pData) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        ArrayList l_ = new ArrayList();
        conn_ = getPool().getConnection();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, conn_);
            while (daoCmd_.next(pData)) {
                l_.add(pData);
                pData = (DataAdv) pData.getClass().newInstance();
                pData.start();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
        return l_;
    }

    /**
     * Unpaged select on the caller's connection, which is left open.
     */
    public static ArrayList select(DataAdv pData, Connection pConn) throws ConnectionFailedException, DBAccessException {
        ArrayList l_ = new ArrayList();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, pConn);
            while (daoCmd_.next(pData)) {
                l_.add(pData);
                pData = (DataAdv) pData.getClass().newInstance();
                pData.start();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        } 
        return l_;
    }

    /**
     * Selects from a caller-given table list and filter, passing "*" as the field list. pFilter
     * reaches DaoManagerAdv as given.
     */
    public static ArrayList select(DataAdv pData, String pTables, String pFilter) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        ArrayList l_ = new ArrayList();
        conn_ = getPool().getConnection();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, "*", pTables, pFilter, conn_);
            while (daoCmd_.next(pData)) {
                l_.add(pData);
                // Here the fresh instance goes straight into next without a start call, unlike in
                // the criteria-based selects.
                pData = (DataAdv) pData.getClass().newInstance();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
        return l_;
    }

    /**
     * Caller-connection form of the table-and-filter select; it also selects "*" and leaves the
     * connection open.
     */
    public static ArrayList select(DataAdv pData, String pTables, String pFilter, Connection pConn) throws ConnectionFailedException, DBAccessException {
        ArrayList l_ = new ArrayList();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, "*", pTables, pFilter, pConn);
            while (daoCmd_.next(pData)) {
                l_.add(pData);
                pData = (DataAdv) pData.getClass().newInstance();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        }
        return l_;
    }

    /**
     * Works like the table-and-filter select, but the caller also chooses the field list through
     * pFields.
     */
    public static ArrayList select(DataAdv pData, String pFields, String pTables, String pFilter) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        ArrayList l_ = new ArrayList();
        conn_ = getPool().getConnection();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, pFields, pTables, pFilter, conn_);
            while (daoCmd_.next(pData)) {
                l_.add(pData);
                pData = (DataAdv) pData.getClass().newInstance();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
        return l_;
    }

    /**
     * Caller-connection form of the field, table and filter select.
     */
    public static ArrayList select(DataAdv pData, String pFields, String pTables, String pFilter, Connection pConn) throws ConnectionFailedException, DBAccessException {
        ArrayList l_ = new ArrayList();
        try {
            DaoAdv daoCmd_ = DaoManagerAdv.find(pData, pFields, pTables, pFilter, pConn);
            while (daoCmd_.next(pData)) {
                l_.add(pData);
                pData = (DataAdv) pData.getClass().newInstance();
            }
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } catch (InstantiationException e) {
            throw new DBAccessException(e);
        } catch (IllegalAccessException e) {
            throw new DBAccessException(e);
        }
        return l_;
    }

    /**
     * Returns DaoManagerAdv's update count and hands the pooled connection back in finally.
     */
    public static int update(DataAdv pData) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        conn_ = getPool().getConnection();
        try {
            return DaoManagerAdv.update(pData, conn_);
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
    }

    /**
     * Updates on the caller's connection and leaves it open.
     */
    public static int update(DataAdv pData, Connection pConn) throws ConnectionFailedException, DBAccessException {
        try {
            return DaoManagerAdv.update(pData, pConn);
        } catch (DaoException e) {
            throw new DBAccessException(e);
        }
    }

    /**
     * Passes pFilter and params unchanged to DaoManagerAdv.update; only a caller-connection form
     * of this update exists.
     */
    public static int update(DataAdv pData, String pFilter, Object[] params, Connection pConn) throws ConnectionFailedException, DBAccessException {
        try {
            return DaoManagerAdv.update(pData, pFilter, params, pConn);
        } catch (DaoException e) {
            throw new DBAccessException(e);
        }
    }

    /**
     * Returns DaoManagerAdv's delete count and hands the pooled connection back in finally.
     */
    public static int delete(DataAdv pData) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = null;
        conn_ = getPool().getConnection();
        try {
            return DaoManagerAdv.delete(pData, conn_);
        } catch (DaoException e) {
            throw new DBAccessException(e);
        } finally {
            getPool().returnConnection(conn_);
        }
    }

    /**
     * Deletes on the caller's connection and leaves it open.
     */
    public static int delete(DataAdv pData, Connection pConn) throws ConnectionFailedException, DBAccessException {
        try {
            return DaoManagerAdv.delete(pData, pConn);
        } catch (DaoException e) {
            throw new DBAccessException(e);
        }
    }
}
