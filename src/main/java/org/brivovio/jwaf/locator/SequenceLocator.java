/*
 * Hands out one cached sequence DAO per class. The implementation is chosen from the dao bundle
 * key "<class name>.sequence_class", falling back to the generic sequence DAO when that key is
 * missing. setCurrentId pairs that DAO with a connection from the pool named by "<class
 * name>.db_prefix", or "default" when absent. The DAO cache is a static Hashtable, created lazily
 * and shared by every caller.
 */
package org.brivovio.jwaf.locator;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.patterns.dao.DAOClassNotFoundException;
import org.brivovio.jwaf.patterns.dao.DAOCreationException;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.PoolFactory;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;
import org.brivovio.jwaf.sql.seq.AbstractSeqDAO;
import org.brivovio.jwaf.sql.seq.SequenceDAO;

public class SequenceLocator {
    /**
     * Keyed by the fully qualified name of the class passed in, not by the DAO implementation's
     * name; getDaos creates it on first use.
     */
    public static Hashtable sDaos;
    public static String DAO_FILE = "dao";
    public static String SEQ_CLASS = ".sequence_class";
    public static String SEQ_CLASS_DEFAULT = "org.brivovio.jwaf.sql.seq.GenericSequenceDAO";

    
    public static SequenceDAO  getSeqDAO(Class pClassNameDao) throws DAOClassNotFoundException, DAOCreationException 
    {
        if (pClassNameDao == null)
            throw new DAOClassNotFoundException();

        String sequenceClass_ = null;
        
        try {
            ResourceBundle resource = null;

            try {
                resource = ResourceBundle.getBundle(DAO_FILE);    
                // Example: for a class com.x.Foo the key read is "com.x.Foo.sequence_class", and
                // its value is trimmed before use.
                sequenceClass_ = resource.getString(pClassNameDao.getName() + SEQ_CLASS).trim();
            } catch (MissingResourceException e) {
                sequenceClass_ = null;
                LogWriter.getLog().log(SequenceLocator.class, LogWriter.INFO, "Missing Resource : " + pClassNameDao.getName() + SEQ_CLASS);
            }

            

            if (sequenceClass_ == null)
                sequenceClass_ = SEQ_CLASS_DEFAULT;

        } catch (Exception e) {
            // Any other failure while reading the bundle ends here and is reported as
            // DAOClassNotFoundException.
            LogWriter.getLog().log(new Object(), LogWriter.WARNING, "exec  getDAO: no pudo cargar dao.properties " + pClassNameDao.getName() + "  mess: " + e.getMessage());
            throw new DAOClassNotFoundException();
        }

        // The cache is consulted only after the class name is resolved, so a DAO already cached
        // for this class is returned even if the bundle now names another class.
        SequenceDAO serv_ = (SequenceDAO) getDaos().get(pClassNameDao.getName());

        if (serv_ == null) {
            try {
                
       
                Class class_ = Class.forName(sequenceClass_);
                // The configured class needs a public no-argument constructor and must implement
                // SequenceDAO; any failure, including the cast, becomes DAOCreationException.
                serv_ = (SequenceDAO) class_.newInstance();
                getDaos().put(pClassNameDao.getName(), serv_);
                
            } catch (Exception e) {
                LogWriter.getLog().log(SequenceLocator.class, LogWriter.WARNING, "exec  getDAO: " + sequenceClass_, e);
                throw new DAOCreationException();
            }

        }

        return serv_;
    }

    private static Hashtable getDaos() {
        if (sDaos == null)
            sDaos = new Hashtable();
        return sDaos;
    }

    
    public static void setCurrentId(Class pClassNameDao, Integer pNewId) throws ConnectionFailedException, DBAccessException 
    {
        AbstractSeqDAO seqDao_ = null;
        
        try {
        
            
            ConnectionPool connPool_ = getConnPool(pClassNameDao);
            Connection conn_ = connPool_.getConnection();    
        
            
            // The configured DAO must extend AbstractSeqDAO for this cast, because setCurrentId is
            // declared on that type.
            seqDao_ = (AbstractSeqDAO)getSeqDAO(pClassNameDao);
            seqDao_.setCurrentId(pClassNameDao,conn_, pNewId);
        } catch (DAOClassNotFoundException e) {
            throw new DBAccessException(e);
        } catch (DAOCreationException e) {
            throw new DBAccessException(e);
        }
    
    }

    private static String DB_PREFIX = ".db_prefix";

    private static String DEFAULT = "default";
    
    private static ConnectionPool getConnPool(Class pClassNameDao) throws DBAccessException 
    {
        return getPool(pClassNameDao);
    }

    private static ConnectionPool getPool(Class pClassNameDao) throws ConnectionFailedException, DBAccessException 
    {
        String prefix_ = "";
        try {
            ResourceBundle resource = ResourceBundle.getBundle(DAO_FILE);
            // Example: for com.x.Foo the key is "com.x.Foo.db_prefix"; a missing key selects the
            // pool named "default".
            prefix_ = resource.getString(pClassNameDao.getName() + DB_PREFIX).trim();
            System.out.println("prefix " + prefix_);
        } catch (MissingResourceException e) {
            prefix_ = DEFAULT;
            LogWriter.getLog().log(AbstractSeqDAO.class, LogWriter.INFO, "Missing Resource : " + pClassNameDao.getName() + DB_PREFIX);
        }

        ConnectionPool conPool_ = PoolFactory.getPool(prefix_);
        return conPool_;
    }
}
