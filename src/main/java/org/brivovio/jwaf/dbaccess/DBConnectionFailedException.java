/*
 * Checked exception with a fixed message that can carry the SQLException behind a failed
 * connection; getSqlException returns it, or null after the no-argument constructor.
 */
package org.brivovio.jwaf.dbaccess;

import java.sql.SQLException;

public class DBConnectionFailedException extends Exception {

	private SQLException sqlException;

	public DBConnectionFailedException() {
		super("DBConnectionFailedException");
	}

	public DBConnectionFailedException(SQLException pExc) {
		super("DBConnectionFailedException");
		sqlException = pExc;
	}

	public SQLException getSqlException() {
		return sqlException;
	}

}
