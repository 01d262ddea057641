/*
 * Declares data access operations over USUARIO records and extends TransactionalDao, so
 * implementations also take on that library type's transaction contract. Write operations (insert,
 * insertByPK, delete, update) come in pairs: one form takes just the record, and a second form
 * adds a boolean transactional flag. Every method declares ConnectionFailedException and
 * DBAccessException, so callers must catch or propagate both.
 */
package com.selsavik;

import java.util.List;

import org.brivovio.jwaf.jdao.TransactionalDao;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public interface USUARIO_DAO extends TransactionalDao {
    int delete(USUARIO usuario) throws ConnectionFailedException, DBAccessException;

    int insert(USUARIO usuario) throws ConnectionFailedException, DBAccessException;

    Integer insertByPK(USUARIO usuario) throws ConnectionFailedException, DBAccessException;

    USUARIO findByPK(USUARIO usuario) throws ConnectionFailedException, DBAccessException;

    /**
     * Every selectVO and selectVOFiltred overload returns a raw List, so callers must cast each
     * element, because the interface does not fix the element type.
     */
    List selectVO() throws ConnectionFailedException, DBAccessException;

    List selectVO(USUARIO usuario) throws ConnectionFailedException, DBAccessException;

    List selectVO(int offset, int limit) throws ConnectionFailedException, DBAccessException;

    List selectVOFiltred() throws ConnectionFailedException, DBAccessException;

    List selectVOFiltred(USUARIO usuario, String filterField, String filterValue) throws ConnectionFailedException, DBAccessException;

    List selectVOFiltred(USUARIO usuario, String filterField, String filterValue, String orderBy) throws ConnectionFailedException, DBAccessException;

    int update(USUARIO usuario) throws ConnectionFailedException, DBAccessException;

    int update(USUARIO usuario, String condition, Object[] params) throws ConnectionFailedException, DBAccessException;

    /**
     * The boolean overloads mirror the one-argument write methods above, and the signatures alone
     * do not say how the two forms differ.
     */
    int insert(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException;

    Integer insertByPK(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException;

    int delete(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException;

    int update(USUARIO usuario, boolean transactional) throws ConnectionFailedException, DBAccessException;

    int update(USUARIO usuario, String condition, Object[] params, boolean transactional) throws ConnectionFailedException, DBAccessException;
}
