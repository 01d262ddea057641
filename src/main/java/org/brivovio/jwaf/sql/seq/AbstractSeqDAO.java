package org.brivovio.jwaf.sql.seq;

import java.sql.Connection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jdao.data.DataAdv;

import org.brivovio.jwaf.jdao.JDAO;
import org.brivovio.jwaf.logger.LogPrinter;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

/**
 * Base for sequence DAOs. Names come from the "dao" resource bundle, keyed by the DAO class name
 * plus one of the suffixes below.
 */
public abstract class AbstractSeqDAO implements SequenceDAO {

	protected static String DAO_FILE = "dao";

  /**
  * DAO_Class_name.DB_PREFIX = Database Prefix
  * Example: sample.app.db.UsuarioDAO.DB_PREFIX    dbo.
  * Example: Application.USUARIO_SEQ= dbo.SQ_USUARIO
  */
  protected static String DB_PREFIX = ".db_prefix";
  /**
   * Each suffix goes after the full class name, for example
   * sample.app.db.UsuarioDAO.sequence_name.
   */
  protected static String SEQ_NAME = ".sequence_name";

  /** Nombre del SENTENCE */
  protected static String SEN_NAME = ".sentence_name";

  public Object getNextId(String pSQL,
                          Connection pCon
                          ) throws ConnectionFailedException,
                                   DBAccessException
  {
    // Runs on the caller's connection. No connection is opened here.
    return JDAO.getSequenceNextVal(pSQL,pCon);
  }

  /** Obtiene el siguiente valor de la secuencia
  * @param pSQL sql
  * @param pCon Connection
  * @param params parametros
  * @throws ConnectionFailedException
  * @throws DBAccessException
  * @return Object
  */
  public Object getNextId(String    pSQL,
                          Connection    pCon,
                          Object[]    params
                          ) throws ConnectionFailedException,
                                   DBAccessException
  {
    return JDAO.getSequenceNextVal(pSQL,pCon,params);
  }

  /** Actualiza registro
  * @param data data
  * @param pCon pCon
  * @return el numero de registros afectados.
  * @throws ConnectionFailedException
  * @throws DBAccessException
  */
  public int update(DataAdv data, Connection	 pCon
				  ) throws ConnectionFailedException,
						   DBAccessException
  {
    return JDAO.update(data,pCon);
  }

  public Object getPrevId(String pSQL,
                          Connection pCon
                          ) throws ConnectionFailedException,
                                   DBAccessException
  {
      return JDAO.getSequencePrevVal(pSQL,pCon);
  }
  public Object getCurrentId(String pSQL,
                          Connection pCon
                          ) throws ConnectionFailedException,
                                   DBAccessException
  {
    return null;
  }

  /**
  * @param pClassNameDao - Nombre de la clase del DAO ejem: sample.app.db.ClasseNameDAO
  * @param pRes - Archivo de recursos dao.properties
  * @return String
  */
  public String getResource(Class pClassNameDao, String pRes)
  {
      String res_=null;
      try {
        // getBundle("dao") finds dao.properties on the classpath for the default locale. The value
        // is trimmed, so trailing spaces in the file are dropped. A missing file and a missing key
        // both throw MissingResourceException.
        res_ = ResourceBundle.getBundle(DAO_FILE).getString(pClassNameDao.getName()+ pRes).trim();
        }
      catch(MissingResourceException e) {
        // Both cases return null and log at INFO, so callers must check for null instead of
        // catching.
        res_=null;
  	    LogPrinter log = LogWriter.getLog();
        log.log(AbstractSeqDAO.class,LogWriter.INFO,"Missing Resource : "+pClassNameDao.getName()+pRes);
        }
      return res_;
  }

	/**
	 * Subclasses pass their DAO class so they can look up the SQL or sequence name through
	 * getResource.
	 */
	public abstract Object getNextId(Class pClassNameDao,
									Connection pCon
									) throws ConnectionFailedException,
											  DBAccessException;

	public abstract Object getPrevId(Class pClassNameDao,
									Connection pCon
									) throws ConnectionFailedException,
											  DBAccessException;

	public abstract Object getCurrentId(Connection pCon
									) throws ConnectionFailedException,
											  DBAccessException;

	public abstract void setCurrentId(   Class pClassNameDao,
										Connection pCon,
										Integer newId
										) throws ConnectionFailedException,
												  DBAccessException;
}
