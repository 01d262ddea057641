/*
 * Builds and runs parameterized INSERT, SELECT, UPDATE and DELETE statements on connections
 * borrowed from a shared PoolManager. Each operation takes a connection through getPool and
 * prepares SQL text built from the table, column and filter strings. It then binds values to the ?
 * placeholders, and its finally block passes the statement and connection to close, which hands
 * the connection back to the pool. The pool sits in one static field, fetched lazily on first use
 * or set beforehand through setAPool, and SQLExceptions are rethrown wrapped in DBAccessException.
 */
package org.brivovio.jwaf.dbaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.brivovio.jwaf.patterns.poolmanager.PoolManager;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public class AccessDB {
	/**
	 * Shared by every caller; stays null until getPool or setAPool assigns it.
	 */
	private static PoolManager aPool;

	public AccessDB() {
	}

	/**
	 * Closes the statement before returning the connection to the pool; either argument may be
	 * null, so the finally blocks can call it even when preparing failed.
	 */
	public static void close(Statement pSentence, Connection pConnection)
			throws ConnectionFailedException, DBAccessException {
		try {
			if (pSentence != null)
				pSentence.close();
			if (pConnection != null) {
				getPool().returnConnection(pConnection);
			}
		} catch (SQLException e) {
			throw new DBAccessException(e);
		}
	}

	/**
	 * Calls PoolManager.getPool() only while the field is null and reuses the result afterwards,
	 * so a pool set through setAPool is kept.
	 */
	public static PoolManager getPool() throws ConnectionFailedException,
			DBAccessException {
		if (aPool == null) {
			aPool = PoolManager.getPool();
		}
		return aPool;
	}

	/**
	 * pArgs maps column names to values, and each value is sent as its toString() text. pArgs
	 * needs at least one entry, since with none substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	public static void insert(String pTable, Hashtable pArgs)
			throws ConnectionFailedException, DBAccessException {
		String query_ = "";
		String fieldsList_ = "";
		String valuesList_ = "";
		// values bound to the placeholders, in the same order as the fields
		Vector values_ = new Vector();

		// Column names, placeholders and values are appended in the same loop, so the i-th value
		// lines up with the i-th column whatever order the Hashtable enumerates its keys.
		Enumeration fields_ = pArgs.keys();
		while (fields_.hasMoreElements()) {
			String field_ = (String) fields_.nextElement();
			fieldsList_ = fieldsList_ + field_ + ",";
			valuesList_ = valuesList_ + "?,";
			values_.add(pArgs.get(field_).toString());
		}

		// The substrings drop the trailing commas; keys a and b give "INSERT INTO t
		// (a,b)values(?,?)".
		query_ = "INSERT INTO " + pTable + " ("
				+ fieldsList_.substring(0, fieldsList_.length() - 1) + ")"
				+ "values(" + valuesList_.substring(0, valuesList_.length() - 1)
				+ ")";
		System.out.println("DBFacade.insert: query:" + query_);
		Connection conn_ = null;
		PreparedStatement sentence_ = null;
		try {
			conn_ = getPool().getConnection();
			sentence_ = conn_.prepareStatement(query_);
			// JDBC parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < values_.size(); i++) {
				sentence_.setString(i + 1, (String) values_.get(i));
			}
			sentence_.execute();

		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			close(sentence_, conn_);
		}
	}

	/**
	 * Returns one Vector of column strings per row, or null when no row matches.
	 * pParams: values bound to the placeholders (?) of the filter, in order.
	 */
	public static Vector select(String pFields, String pTable, String pFilter, Object... pParams)
			throws ConnectionFailedException, DBAccessException {
		String query_ = "";
		// Turns true only once a column of some row is read, so an empty result set makes select
		// return null rather than an empty Vector.
		boolean isResult_ = false;
		Vector result_ = new Vector();
		Connection conn_ = null;
		PreparedStatement sentence_ = null;
		ResultSet rs_ = null;

		try {
			query_ = "SELECT " + pFields + " FROM " + pTable;
			// A null or empty filter leaves out the WHERE clause and selects every row, so pParams
			// should then be empty.
			if (pFilter != null && !pFilter.equals(""))
				query_ += " WHERE " + pFilter;

			if (getPool() == null) {
				System.out.println("Pool NULL");
			}
			conn_ = getPool().getConnection();
			sentence_ = conn_.prepareStatement(query_);
			setParams(sentence_, 0, pParams);
			rs_ = sentence_.executeQuery();
			ResultSetMetaData rsmd_ = rs_.getMetaData();
			int max_ = rsmd_.getColumnCount();
			while (rs_.next()) {
				Vector fila_ = new Vector();
				for (int i = 1; i <= max_; i++) {
					isResult_ = true;
					fila_.add(rs_.getString(i));
				}
				result_.add(fila_);
			}
			rs_.close();

		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			close(sentence_, conn_);
		}

		return isResult_ ? result_ : null;
	}

	/**
	 * pParams: values bound to the placeholders (?) of the filter, in order.
	 * Returns true when some row was updated.
	 */
	public static boolean update(String pTable, Hashtable pArgs, String pFilter, Object... pParams)
			throws ConnectionFailedException, DBAccessException {
		Connection conn_ = null;
		PreparedStatement sentence_ = null;
		String query_ = "";
		String fieldsList_ = "";
		String value_ = "";
		// values bound to the placeholders, in the same order as the fields
		Vector values_ = new Vector();

		// As in insert, columns and values are collected together so each "col=?" placeholder
		// lines up with its entry in values_.
		Enumeration fields_ = pArgs.keys();
		while (fields_.hasMoreElements()) {
			String field_ = (String) fields_.nextElement();
			value_ = pArgs.get(field_).toString();
			values_.add(value_);
			fieldsList_ = fieldsList_ + field_ + "=?,";
		}

		// The SET placeholders come first in the statement, so the filter's placeholders follow
		// them.
		query_ = "UPDATE " + pTable + " SET "
				+ fieldsList_.substring(0, fieldsList_.length() - 1)
				+ " WHERE " + pFilter;
		System.out.println("DBFacade.insert: query:" + query_);
		try {
			conn_ = getPool().getConnection();
			sentence_ = conn_.prepareStatement(query_);
			for (int i = 0; i < values_.size(); i++) {
				sentence_.setString(i + 1, (String) values_.get(i));
			}
			// Filter parameters are bound after the SET values: with two columns and one filter
			// value, the filter value goes to index 3.
			setParams(sentence_, values_.size(), pParams);
			// executeUpdate returns the affected row count; any count above zero is reported as
			// true.
			boolean res_ = sentence_.executeUpdate() > 0;
			return res_;
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			close(sentence_, conn_);
		}
	}

	/**
	 * pParams: values bound to the placeholders (?) of the condition, in order.
	 * Returns true when some row was deleted.
	 */
	public static boolean delete(String pTabla, String pCondicion, Object... pParams)
			throws ConnectionFailedException, DBAccessException {
		Connection conn_ = null;
		Statement sentence_ = null;

		try {
			if (getPool() == null) {
				System.out.println("Pool NULL");
			}
			conn_ = getPool().getConnection();
			String query_ = "DELETE FROM " + pTabla + " WHERE " + pCondicion;
			PreparedStatement statement_ = conn_.prepareStatement(query_);
			// Holding the statement in sentence_ lets the finally block close it even when binding
			// or executing throws.
			sentence_ = statement_;
			setParams(statement_, 0, pParams);
			boolean res_ = statement_.executeUpdate() > 0;
			statement_.close();
			return res_;
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			close(sentence_, conn_);
		}
	}

	/** Binds pParams to the placeholders that follow the first pSkip ones. */
	private static void setParams(PreparedStatement pSentence, int pSkip, Object[] pParams) throws SQLException {
		for (int i = 0; i < pParams.length; i++) {
			// With pSkip 0 the first parameter goes to placeholder 1; setObject leaves type
			// conversion to the driver.
			pSentence.setObject(pSkip + i + 1, pParams[i]);
		}
	}

	/**
	 * Replaces the shared pool for every caller; getPool then returns this one without consulting
	 * PoolManager.
	 */
	public static void setAPool(PoolManager aPool) {
		AccessDB.aPool = aPool;
	}

}
