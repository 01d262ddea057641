package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.SQLException;

/**
 * DataBase Exception common to all Exceptions Contains the original sqlException thrown
 * by the DB when it fails
 * Contains a description that can be sent to the presentation layer
 */
public class AbstractDBException extends SQLException {
  /**
   * This may be null. getErrorCode then falls back to -1.
   */
  private SQLException sqlException = null;
  private String descripcion = "";

  public AbstractDBException(String mesg, SQLException pSqlExc,String pDescr) {
  	super(mesg);
    sqlException = pSqlExc;
    descripcion = pDescr;
  }

  /**
   * The description defaults to an empty string, not null.
   */
  public AbstractDBException(String mesg, SQLException pSqlExc) {
    this(mesg,pSqlExc,"");
  }


  /**
   * This reports the wrapped exception's vendor code, not the one held by this exception itself.
   * It returns -1 when nothing is wrapped.
   */
  public int getErrorCode() {
    int ret_ = -1;
    if (sqlException != null) {
      ret_ = sqlException.getErrorCode();
	}
    return ret_;
  }

  
	/**
	 * @return String
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * @param string
	 */
	public void setDescripcion(String string) {
		descripcion = string;
	}
	/**
	 * @return SQLException
	 */
	public SQLException getSqlException() {
		return sqlException;
	}

	/**
	 * @param exception
	 */
	public void setSqlException(SQLException exception) {
		sqlException = exception;
	}

}
