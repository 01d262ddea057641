/*
 * Implements a sequence on an ordinary table, INDICES, with one row per sequence holding a name
 * (NOMBRE) and an integer value (VALOR). Both the sequence name and an optional select statement
 * are read from the "dao" resource bundle under the DAO class name plus a suffix. getNextId reads
 * the stored value through that select, writes the value plus one back with an update keyed by
 * NOMBRE, and returns the value it read. setCurrentId overwrites the stored value directly.
 */
package org.brivovio.jwaf.sql.seq;

import java.sql.Connection;

import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

/**
* Implementa SequenceDAO; el objetivo de esta clase es implementar un sequence generico
* como es una tabla con 2 campos(nombre, valor)
*/
public class GenericSequenceDAO extends AbstractSeqDAO {

    public static String CREATE_TABLE = "CREATE TABLE INDICES (\"NOMBRE\" CHARACTER (60)  NOT NULL , \"VALOR\" INTEGER NOT NULL , PRIMARY KEY (NOMBRE)  )";
    public static String SQL_SEN_NAME="select valor from indices where nombre=?";

	/**
	 * The empty SQL goes to the base getCurrentId, which returns null without using it.
	 */
	public Object getCurrentId(Connection pCon
							) throws ConnectionFailedException,
                                       DBAccessException
	{
		String sql_="";
        return super.getCurrentId(sql_,pCon);
	}

	public Object getNextId(Class pClassNameDao,
							Connection pConn
							) throws ConnectionFailedException,
									  DBAccessException
  {
    String senName_ = getResource(pClassNameDao,AbstractSeqDAO.SEN_NAME);
    String seqName = getResource(pClassNameDao,AbstractSeqDAO.SEQ_NAME);

    // Without a "<class>.sentence_name" entry the default select is used, and its single ? is
    // bound to the sequence name.
    if (senName_==null){
      senName_=SQL_SEN_NAME;
    }
    Object[] params_={seqName};

		Object ind_ = super.getNextId(senName_,
							   pConn,
                               params_
							  );
		// The result is converted through its string form, so it must print as integer text; a row
		// holding 7 returns 7 and stores 8.
		Integer current_ = new Integer(""+ind_);
		INDICES index_ = new INDICES();

		index_.setNOMBRE(seqName);
		index_.setVALOR(new Integer(current_.intValue()+1));
        // INDICES declares NOMBRE as its key field, so this update targets the row of this
        // sequence.
        super.update(index_,pConn);
		return ind_;
	}

    public Object getPrevId(Class pClassNameDao,
                            Connection pCon
                            ) throws ConnectionFailedException,
                                     DBAccessException
    {
        String sql_="";
        return super.getPrevId(sql_,pCon);
    }

	/**
	 * Stores newId as VALOR for the configured sequence name, so the next getNextId returns newId.
	 */
	public void setCurrentId(Class pClassNameDao,
                             Connection pConn,
                             Integer newId
                             ) throws ConnectionFailedException,
                               DBAccessException
	{
  		String senName_ = getResource( pClassNameDao,AbstractSeqDAO.SEN_NAME);
      	String seqName = getResource(pClassNameDao, AbstractSeqDAO.SEQ_NAME);
        if (senName_==null){
          senName_=SQL_SEN_NAME;
        }
      	Object[] params_={seqName};

      	INDICES index_ = new INDICES();
      	index_.setNOMBRE(seqName);
      	index_.setVALOR(newId);
        	super.update(index_,pConn);
	}

}
