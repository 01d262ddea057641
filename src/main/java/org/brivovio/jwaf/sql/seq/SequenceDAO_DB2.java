/*
 * Uses native DB2 sequences: the sequence name is read from the "dao" resource bundle under the
 * DAO class name plus ".sequence_name" and appended to a VALUES NEXTVAL FOR or VALUES PREVVAL FOR
 * statement. For example, the name dbo.SQ_USUARIO gives "VALUES NEXTVAL FOR dbo.SQ_USUARIO".
 */
package org.brivovio.jwaf.sql.seq;

import java.sql.Connection;

import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public class SequenceDAO_DB2  extends AbstractSeqDAO {

    private static String NEXT_VAL= "VALUES NEXTVAL FOR ";
    private static String PREV_VAL= "VALUES PREVVAL FOR ";

     /**
      * The base getCurrentId returns null, so this also returns null.
      */
     public Object getCurrentId(Connection pCon
                            ) throws ConnectionFailedException,
                                     DBAccessException
     {
       String sql_="";
        return super.getCurrentId(sql_,pCon);
     }

    public Object getNextId(Class pClassNameDao,
                            Connection pCon
                            ) throws ConnectionFailedException,
                                     DBAccessException
    {
        String sql_= NEXT_VAL+getResource(pClassNameDao,AbstractSeqDAO.SEQ_NAME);        
        return super.getNextId(sql_,pCon);
    }

     public Object getPrevId(Class pClassNameDao,
                             Connection pCon
                             ) throws ConnectionFailedException,
                                      DBAccessException
     {
        String sql_= PREV_VAL+getResource(pClassNameDao,AbstractSeqDAO.SEQ_NAME);
        return super.getPrevId(sql_,pCon);
     }

      /**
       * Only prints a message to standard error; the sequence in the database keeps its value.
       */
      public void setCurrentId(Class pClassNameDao,
                Connection pCon,
                Integer pNewId
                ) throws ConnectionFailedException,
                   DBAccessException
        {
          System.err.println("SequenceDAO_DB2.setCurrentId: NOT SUPORTED");
        }


}
