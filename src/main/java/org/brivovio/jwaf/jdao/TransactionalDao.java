/*
 * Contract for DAOs that expose their pool and can be handed a shared connection through
 * setGroupConn, as TransactionDaoGroup.addDao does.
 */
package org.brivovio.jwaf.jdao;

import java.sql.Connection;

import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public interface TransactionalDao
        extends AbstractDAO
{
    public ConnectionPool getPool() throws ConnectionFailedException, DBAccessException;
    public Connection getGroupConn() throws ConnectionFailedException, DBAccessException;
    public void setGroupConn(Connection pConn);
}
