/*
 * Base class for JDAO-backed DAOs. It chooses a connection pool from a per-DAO prefix in the "dao"
 * resource bundle, gets ids through the sequence DAO that SequenceLocator finds for a DAO class,
 * and passes CRUD and select calls to the static JDAO helper. Every data method has the same error
 * rule: ConnectionFailedException and DBAccessException are rethrown as they are, and any other
 * exception is wrapped in DBAccessException. Most operations come in pairs, one without a
 * Connection and one that passes the caller's Connection on to JDAO, so the caller chooses which
 * connection the work runs on.
 */
package org.brivovio.jwaf.jdao;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jdao.data.DataAdv;

import org.brivovio.jwaf.locator.SequenceLocator;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOClassNotFoundException;
import org.brivovio.jwaf.patterns.dao.DAOCreationException;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.PoolFactory;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;
import org.brivovio.jwaf.sql.seq.AbstractSeqDAO;

public abstract class AbstractDAO_JDAO implements AbstractDAO {

    /**
     * The name (without extension) of the properties file containing db_prefix
     * keys
     */
  protected static String DAO_FILE = "dao";
  /**
   * Property key to find db_prefix matching a DAO.
   */
  protected static String DB_PREFIX = ".db_prefix";
  /**
   *Property name used as default prefix when the prefix is not found for a dao.
   */
  protected static String DEFAULT = "default";
  /**
   * This is set lazily by getConnPool and then kept for the life of the instance. getPool and
   * getPrevId never read it.
   */
  protected ConnectionPool connPool;

  /**
   * Default Constructor
   */
  public AbstractDAO_JDAO() {
  }

  /**
   * Returns the ConnectionPool according to the prefix registered for the
   * current DAO
   * @return connPool The ConnectionPool
   */
  public ConnectionPool getConnPool(Class pClassNameDao) throws
      DBAccessException {
    // Only the first call resolves the pool. Later calls return the cached pool even if they pass
    // a different DAO class.
    if (connPool == null) {
      connPool = getPool(pClassNameDao);
    }
    return connPool;
  }

  /**
   * Retrieves the ConnectionPool according to the prefix registered for the
   * current DAO
   * @return connPool The ConnectionPool
   */
  public ConnectionPool getPool(Class pClassNameDao) throws
      ConnectionFailedException, DBAccessException {
    String prefix_ = "";
    try {
      // The key is the class's full name plus ".db_prefix". For example, a class a.b.FooDAO is
      // looked up as "a.b.FooDAO.db_prefix", with the value trimmed.
      prefix_ = ResourceBundle.getBundle(DAO_FILE).getString(pClassNameDao.getName() +
          DB_PREFIX).trim();
      System.out.println("prefix "+prefix_);
    }
    catch (MissingResourceException e) {
      // MissingResourceException comes both when the bundle cannot be found and when the key is
      // absent. Either way the pool named by the "default" prefix is used.
      prefix_ = DEFAULT;
      LogWriter.getLog().log(AbstractSeqDAO.class,
                             LogWriter.INFO,
                             "Missing Resource : " +
                             pClassNameDao.getName() +DB_PREFIX);
    }
    // Each call asks PoolFactory again. Unlike getConnPool, nothing is cached here.
    ConnectionPool conPool_ = PoolFactory.getPool(prefix_);

    return conPool_;
  }

  public Object getNextId(Class pClassNameDao, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    AbstractSeqDAO seqDao_ = null;
    try {
      // The locator result is cast to AbstractSeqDAO, so the class it returns must extend that
      // type.
      seqDao_ = (AbstractSeqDAO) SequenceLocator.getSeqDAO(pClassNameDao);
    }
    catch (DAOClassNotFoundException e) {
      // Both locator failures become DBAccessException, which keeps the declared exceptions the
      // same as the data methods.
      throw new DBAccessException(e);
    } catch (DAOCreationException e) {
      throw new DBAccessException(e);
    }
    // The id is taken on the caller's connection, so it can share that connection's transaction
    // with a later insert.
    return seqDao_.getNextId(pClassNameDao,pConn);
  }

  public Object getPrevId(Class pClassNameDao) throws
      ConnectionFailedException, DBAccessException {
    AbstractSeqDAO seqDao_ = null;
    try {
      seqDao_ = (AbstractSeqDAO) SequenceLocator.getSeqDAO(pClassNameDao);
    }
    catch (DAOClassNotFoundException e) {
      throw new DBAccessException(e);
    } catch (DAOCreationException e) {
      throw new DBAccessException(e);
    }
    // getPrevId takes a connection from the pool resolved by prefix on each call, not from the
    // cached connPool.
    ConnectionPool conPool_ = getPool(pClassNameDao);
    return seqDao_.getPrevId(pClassNameDao,conPool_.getConnection());
  }

  public Object getCurrentId(String pSqlQuery) throws
      ConnectionFailedException, DBAccessException {
    Object res_ = null;
    try {
      // The caller's SQL string goes straight to JDAO, which returns the current sequence value.
      res_ = JDAO.getSequenceCurrentVal(pSqlQuery);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  // DAOs Operations
  public DataAdv findByPK(DataAdv pData) throws
      ConnectionFailedException, DBAccessException {
    DataAdv res_ = null;
    try {
      // JDAO returns Object, so the cast requires the found record to be a DataAdv. A failed cast
      // lands in the generic catch and is wrapped.
      res_ = (DataAdv)JDAO.findByPK(pData);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public DataAdv findByPK(DataAdv pData, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    DataAdv res_ = null;
    try {
      // Same lookup as above, but JDAO runs it on the connection the caller supplies.
      res_ = (DataAdv)JDAO.findByPK(pData, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public List selectVO(DataAdv pData) throws
      ConnectionFailedException, DBAccessException {
    ArrayList res_ = null;
    try {
      // The pData instance is passed whole to JDAO.select, which returns an ArrayList handed back
      // as a List.
      res_ = JDAO.select(pData);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public List selectVO(DataAdv pData, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    ArrayList res_ = null;
    try {
      // Same select, run on the caller's connection.
      res_ = JDAO.select(pData, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public List selectVO(DataAdv pData, int pStartIndex, int pMaxIndex) throws
      ConnectionFailedException, DBAccessException {
    ArrayList res_ = null;
    try {
      // The paging bounds go to JDAO unchanged. Checking their range and meaning is left to JDAO.
      res_ = JDAO.select(pData, pStartIndex, pMaxIndex);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public List selectVO(DataAdv pData, int pStartIndex, int pMaxIndex,
                       Connection pConn) throws ConnectionFailedException,
      DBAccessException {
    ArrayList res_ = null;
    try {
      // Paged select on the caller's connection, with the same bounds handling as above.
      res_ = JDAO.select(pData, pStartIndex, pMaxIndex, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public List selectVOFiltred(DataAdv pData, String pTables,
                              String pFilter) throws ConnectionFailedException,
      DBAccessException {
    ArrayList res_ = null;
    try {
      // The table list and filter are raw strings passed through without change, so whatever they
      // contain reaches JDAO exactly as the caller wrote it.
      res_ = JDAO.select(pData, pTables, pFilter);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public List selectVOFiltred(DataAdv pData, String pTables,
                              String pFilter, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    ArrayList res_ = null;
    try {
      // Filtered select on the caller's connection.
      res_ = JDAO.select(pData, pTables, pFilter, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }

  public List selectVOFiltred(DataAdv pData, String fields, String pTables,
                              String pFilter) throws ConnectionFailedException,
      DBAccessException {
    ArrayList res_ = null;
    try {
      // This variant also passes a field list string, so the caller picks the selected columns as
      // well as the tables and filter.
      res_ = JDAO.select(pData, fields, pTables, pFilter);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
    return res_;
  }


    public List selectVOFiltred(DataAdv pData, String fields, String pTables,
                                String pFilter, Connection pConn) throws
        ConnectionFailedException, DBAccessException {
      ArrayList res_ = null;
      try {
        // Field, table and filter select on the caller's connection.
        res_ = JDAO.select(pData, fields,pTables, pFilter, pConn);
      }
      catch (ConnectionFailedException e) {
        throw e;
      }
      catch (DBAccessException e) {
        throw e;
      }
      catch (Exception e) {
        throw new DBAccessException(e);
      }
      return res_;
    }

  public int update(DataAdv pData) throws ConnectionFailedException,
      DBAccessException {
    try {
      // Returns JDAO's int result for the update as it is.
      return JDAO.update(pData);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }

  public int update(DataAdv pData, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    try {
      // Update run on the caller's connection.
      return JDAO.update(pData, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }


    public int update(DataAdv pData, String pFilter, Object[]params,
                      Connection pConn)
        throws ConnectionFailedException, DBAccessException {
      try {
        // Updates the rows chosen by pFilter, with params passed alongside it, on the caller's
        // connection.
        return JDAO.update(pData, pFilter, params, pConn);
      }
      catch (ConnectionFailedException e) {
        throw e;
      }
      catch (DBAccessException e) {
        throw e;
      }
      catch (Exception e) {
        throw new DBAccessException(e);
      }
    }
    


  public int insert(DataAdv pData) throws ConnectionFailedException,
      DBAccessException {
    try {
      // Returns JDAO's int result for the insert as it is.
      return JDAO.insert(pData);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }

  public int insert(DataAdv pData, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    try {
      // Insert run on the caller's connection.
      return JDAO.insert(pData, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }

  public Integer insertByPK(DataAdv pData) throws ConnectionFailedException,
      DBAccessException {
    try {
      // Unlike insert, this returns an Integer from JDAO.insertByPK rather than an int.
      return JDAO.insertByPK(pData);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }

  public Integer insertByPK(DataAdv pData, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    try {
      // insertByPK run on the caller's connection.
      return JDAO.insertByPK(pData, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }

  public int delete(DataAdv pData) throws ConnectionFailedException,
      DBAccessException {
    try {
      // Returns JDAO's int result for the delete as it is.
      return JDAO.delete(pData);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }

  public int delete(DataAdv pData, Connection pConn) throws
      ConnectionFailedException, DBAccessException {
    try {
      // Delete run on the caller's connection, with the same error handling as every other
      // operation here.
      return JDAO.delete(pData, pConn);
    }
    catch (ConnectionFailedException e) {
      throw e;
    }
    catch (DBAccessException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DBAccessException(e);
    }
  }
}
