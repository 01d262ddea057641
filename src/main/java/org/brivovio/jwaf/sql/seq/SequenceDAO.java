package org.brivovio.jwaf.sql.seq;

import java.sql.Connection;

import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

/**
 * Id sequence access; the implementations here look up the sequence name in resources of the DAO
 * class passed in.
 */
public interface SequenceDAO  extends AbstractDAO{

	/**
	* @param pClassNameDao  Nombre de la Clase
	* @param pCon Conexion
	* @return Object
	* @throws ConnectionFailedException
	* @throws DBAccessException
	*/
	public Object getNextId(Class pClassNameDao,
							Connection pCon
							) throws ConnectionFailedException,
									 DBAccessException;

	public Object getPrevId(Class pClassNameDao,
							Connection pCon
							) throws ConnectionFailedException,
									 DBAccessException;

	/**
	 * Takes no DAO class, so it cannot select a per-class sequence.
	 */
	public Object getCurrentId(Connection pCon
							) throws ConnectionFailedException,
									 DBAccessException;


  /**
  * @param pClassNameDao  Nombre de la Clase
  * @param pCon Conexion
  * @throws ConnectionFailedException
  * @throws DBAccessException
  */
  public void setCurrentId(Class pClassNameDao,
                Connection pCon,
                Integer newId
                ) throws ConnectionFailedException,
                   DBAccessException;

}
