/*
 * Shares one pooled connection among several TransactionalDao objects so their work commits or
 * rolls back together. addDao and beginTrx both go through getGroupConn, which takes a connection
 * only when none is held, so DAOs added before or after beginTrx get the same connection. commit,
 * rollBack and a failed beginTrx all return the connection and clear both conn and connPool.
 * Because of that, a group serves a single transaction.
 */
package org.brivovio.jwaf.jdao;

import java.sql.Connection;
import java.sql.SQLException;

import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public class TransactionDaoGroup
{
    private Connection conn;
    private ConnectionPool connPool;
    public static boolean IS_TRANSACTIONAL = true;
    public static boolean NOT_TRANSACTIONAL = false;

    public TransactionDaoGroup(ConnectionPool pConnPool)
    {
        connPool = pConnPool;
    }

    public void addDao(TransactionalDao pTdao) throws ConnectionFailedException
    {
        pTdao.setGroupConn(getGroupConn());
    }

    public void beginTrx() throws DBAccessException
    {
        conn = getGroupConn();
        try {
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            connPool.returnConnection(conn);
            conn = null;
            connPool = null;
            throw new DBAccessException("Error en inicio de transaccion", e);
        }
    }

    public Connection getGroupConn() throws ConnectionFailedException
    {
        if (conn == null) {
            conn = connPool.getConnection();
        }
        return conn;
    }

    public void commit() throws DBAccessException
    {
        try {
            conn.commit();
        } catch (SQLException e) {
            throw new DBAccessException("Error transaccion no procesada", e);
        } finally {
            connPool.returnConnection(conn);
            conn = null;
            connPool = null;
        }
    }

    public void rollBack() throws DBAccessException
    {
        try {
            conn.rollback();
        } catch (SQLException e) {
            throw new DBAccessException("Error deshaciendo transaccion", e);
        } finally {
            connPool.returnConnection(conn);
            conn = null;
            connPool = null;
        }
    }
}
