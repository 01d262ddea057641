/*
 * Reads and writes USUARIO rows by handing a value object to the inherited DataAdv-based
 * operations. Every write has a plain form that calls its transactional form with false. A
 * transactional call uses the group connection from getGroupConn. Otherwise a connection is
 * borrowed from the pool for this class and returnConn gives it back in a finally block, leaving
 * group connections open. Inserts fill a missing ID from getNextId on the same connection before
 * the row is written. Reads and filtered selects call the inherited methods directly, without
 * picking a connection here.
 */
package com.selsavik;

import java.sql.Connection;
import java.util.List;

import jdao.data.DataAdv;
import jdao.sql.DaoSQL;

import org.brivovio.jwaf.jdao.TransactionalDao_JDAO;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

/**
 * DAO de la tabla USUARIO. Los nuevos registros toman su ID de la
 * secuencia configurada en dao.properties; las variantes transaccionales
 * usan la conexion del TransactionDaoGroup.
 */
public class USUARIO_JDAO extends TransactionalDao_JDAO implements USUARIO_DAO {

    /**
     * getConn and returnConn both resolve the pool through this lookup on every call, keyed by
     * this DAO class.
     */
    public ConnectionPool getPool() throws ConnectionFailedException, DBAccessException {
        return getConnPool(USUARIO_JDAO.class);
    }

    private Connection getConn(boolean pTransactional) throws ConnectionFailedException, DBAccessException {
        // With true, every call in the group shares the same group connection; with false, each
        // call takes its own pooled connection.
        return pTransactional ? getGroupConn() : getPool().getConnection();
    }

    private void returnConn(Connection pConn, boolean pTransactional) throws ConnectionFailedException, DBAccessException {
        // Only pooled connections are given back; the group connection is left open for the rest
        // of the group's work.
        if (!pTransactional)
            getPool().returnConnection(pConn);
    }

    public int delete(USUARIO usuario) throws ConnectionFailedException, DBAccessException {
        return delete(usuario, false);
    }

    public int delete(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = getConn(transactional);
        // The finally block returns a pooled connection even when the statement throws, so a
        // failing delete does not keep it.
        try {
            return delete((DataAdv) usuario, conn_);
        } finally {
            returnConn(conn_, transactional);
        }
    }

    public int insert(USUARIO usuario) throws ConnectionFailedException, DBAccessException {
        return insert(usuario, false);
    }

    public int insert(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = getConn(transactional);
        try {
            // An ID already set is kept; only a null ID is drawn from the sequence, on the
            // connection that will also run the insert.
            if (usuario.getID() == null)
                usuario.setID(new Integer(getNextId(USUARIO_JDAO.class, conn_).toString()));
            return insert((DataAdv) usuario, conn_);
        } finally {
            returnConn(conn_, transactional);
        }
    }

    public Integer insertByPK(USUARIO usuario) throws ConnectionFailedException, DBAccessException {
        return insertByPK(usuario, false);
    }

    public Integer insertByPK(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException {
        // When at least one row is written, this returns the ID that insert may have just filled
        // from the sequence; when insert reports 0 rows it returns Integer 0.
        return insert(usuario, transactional) > 0 ? usuario.getID() : new Integer(0);
    }

    public USUARIO findByPK(USUARIO usuario) throws ConnectionFailedException, DBAccessException {
        return (USUARIO) findByPK((DataAdv) usuario);
    }

    public List selectVO() throws ConnectionFailedException, DBAccessException {
        return selectVO((DataAdv) new USUARIO_VO());
    }

    public List selectVO(USUARIO usuario) throws ConnectionFailedException, DBAccessException {
        return selectVO((DataAdv) usuario);
    }

    public List selectVO(int offset, int limit) throws ConnectionFailedException, DBAccessException {
        return selectVO(new USUARIO_VO(), offset, limit);
    }

    public List selectVOFiltred() throws ConnectionFailedException, DBAccessException {
        return selectVOFiltred((USUARIO) new USUARIO_VO(), "", "");
    }

    public List selectVOFiltred(USUARIO usuario, String filterField, String filterValue) throws ConnectionFailedException, DBAccessException {
        return selectVOFiltred(usuario, filterField, filterValue, "");
    }

    public List selectVOFiltred(USUARIO usuario, String filterField, String filterValue, String orderBy) throws ConnectionFailedException, DBAccessException {
        // An empty filterField gives the condition 1=1, which matches every row. Otherwise
        // filterValue is formatted by DaoSQL.format and appended after the field and an equals
        // sign.
        String filter_ = filterField.equals("") ? "1=1" : filterField + "=" + DaoSQL.format(filterValue);
        // orderBy is appended as plain text, e.g. an empty filterField with orderBy NOMBRE gives
        // "1=1 ORDER BY NOMBRE".
        if (!orderBy.equals(""))
            filter_ = filter_ + " ORDER BY " + orderBy;
        return selectVOFiltred((DataAdv) usuario, "", filter_);
    }

    public int update(USUARIO usuario) throws ConnectionFailedException, DBAccessException {
        return update(usuario, false);
    }

    public int update(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException {
        Connection conn_ = getConn(transactional);
        try {
            return update((DataAdv) usuario, conn_);
        } finally {
            returnConn(conn_, transactional);
        }
    }

    public int update(USUARIO usuario, String condition, Object[] params) throws ConnectionFailedException, DBAccessException {
        return update(usuario, condition, params, false);
    }

    public int update(USUARIO usuario, String condition, Object[] params, boolean transactional) throws ConnectionFailedException, DBAccessException {
        // sin condicion se actualiza el registro de su clave
        if (condition.equals(""))
            return update(usuario, transactional);
        // With a non-empty condition, the condition and params go to the inherited update
        // together, on the connection chosen here.
        Connection conn_ = getConn(transactional);
        try {
            return update((DataAdv) usuario, condition, params, conn_);
        } finally {
            returnConn(conn_, transactional);
        }
    }
}
