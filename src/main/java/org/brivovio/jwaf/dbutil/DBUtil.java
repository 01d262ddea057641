/*
 * Static helpers that build SQL text from caller-supplied table, field, filter and clause strings,
 * run it through a commons-dbutils QueryRunner (or QueryRunnerScrollable for paged selects) and
 * map rows to beans with ExtendedColumnProcessor. Every method borrows a connection either from
 * the default pool, which is cached in a static field, or from the pool PoolFactory gives for a
 * prefix. The connection is handed back in a finally block, and SQLException from the statement is
 * rethrown as DBAccessException. Only ? placeholders are bound as values; every other string is
 * spliced into the SQL as given.
 */
package org.brivovio.jwaf.dbutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.brivovio.jwaf.patterns.poolmanager.ConnectionPool;
import org.brivovio.jwaf.patterns.poolmanager.PoolFactory;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public class DBUtil {

	/**
	 * Default pool, created on the first getPool() call and reused afterwards; pools chosen by
	 * prefix are not stored here.
	 */
	private static ConnectionPool aPool = null;

	/**
	 * Permite usar el getNextVal de una secuencia de oracle.<br>
	 * <b>query</b>: 'select mi_sequence.nextval from dual'
	 */
	public static int getSequenceNextVal(String query) throws ConnectionFailedException, DBAccessException{
		Connection conn_ = null ;
		// Returned as -1 when the query yields no row; only the first column of the first row is
		// read.
		int nextval_ = -1;

		conn_ = getPool().getConnection();
		PreparedStatement est_ = null;
		try{
			est_ = conn_.prepareStatement(query);
			// The ResultSet is not closed here; closing the statement in close() closes it too, as
			// JDBC requires.
			ResultSet res = est_.executeQuery();
			if (res.next())
				nextval_ = res.getInt(1);
		} catch (SQLException e) {	throw new DBAccessException(e);	} finally {close(est_, conn_);}
		
		return nextval_;
	}


	/**
	 * Closes the statement first, then gives the connection back to the default pool, so it is
	 * meant for default-pool connections only; a null argument is skipped.
	 */
	public static void close(Statement pSentence, Connection pConnection) throws ConnectionFailedException {
		
		try {
			if (pSentence!=null)
				pSentence.close();
			if (pConnection!=null)
				getPool().returnConnection(pConnection);
			}
			catch (SQLException e) {
				throw new ConnectionFailedException(e);
			}
		}
	
	public static ConnectionPool getPool() throws ConnectionFailedException {
		// The first call asks PoolFactory for the default pool; later calls return the cached one.
		if (aPool==null)
			aPool=PoolFactory.getPool();
		
		return aPool;
	}

	/**
	 * Not cached: each call, including the one in a finally block, goes back to PoolFactory for
	 * the prefix.
	 */
	public static ConnectionPool getPool(String pPrefix) throws ConnectionFailedException {
		return PoolFactory.getPool(pPrefix);
	}
	
	public static Connection getConn(String pPrefix) throws ConnectionFailedException {
		return getPool(pPrefix).getConnection();
	}


	public static int insert(String pTable, Object[] params) throws ConnectionFailedException, DBAccessException {
		Connection conn_ = null ;
		// One placeholder per value and no column list, so params must follow the table's column
		// order; e.g. three values give 'INSERT INTO T values (?,?,?)'.
		String query_ = "INSERT INTO " + pTable + " values ("
				+ String.join(",", Collections.nCopies(params.length, "?")) + ")";

		// Taken before the try, so a failure to get a connection leaves nothing to return.
		conn_ = getPool().getConnection();
		
		try{
			QueryRunner run = new QueryRunner();
			return run.update(conn_, query_, params);
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool().returnConnection(conn_);
		}
	}

	public static int insert(String pTable, Object[] params, String pPrefix) throws ConnectionFailedException, DBAccessException {
		Connection conn_ = null ;
		StringBuffer values_ = new StringBuffer("");
		
		// Builds the same placeholder list as the other insert: for length 2, i=0 appends '?,' and
		// i=1 appends '?', giving '?,?'.
		for (int i = 0; i < params.length; i++) {
			values_.append("?" + (i<params.length-1?",":""));
		}
		
		String query_ = "INSERT INTO " + pTable + " values (" + values_ + ")";

		conn_ = getPool(pPrefix).getConnection();
		
		try{
			QueryRunner run = new QueryRunner();
			return run.update(conn_, query_, params);
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool(pPrefix).returnConnection(conn_);
		}
	}
	
	/** pParams: valores de los ? del filtro, en orden */
	public static Object find(String pFields, String pTable, String pFilter, 
						Class pClassName, Object... pParams) throws ConnectionFailedException, DBAccessException {
		String query_ = "";
		Connection conn_ = null;
		Object o_ = null;
		
		conn_ = getPool().getConnection();

		try{
			query_ = "SELECT " + pFields + " FROM " + pTable;

			// A null or empty filter selects from the whole table; pParams bind the ? marks of the
			// filter in order.
			if (pFilter!=null && !pFilter.equals("")) 
				query_ = query_ + " WHERE " + pFilter;
				
			QueryRunner run = new QueryRunner();
			// BeanHandler maps only the first row to a pClassName bean and yields null when there
			// are no rows.
			ResultSetHandler h = new BeanHandler(pClassName, new BasicRowProcessor(new ExtendedColumnProcessor())); 
			o_ = run.query(conn_, query_, h, pParams);
					
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool().returnConnection(conn_);
		}

		return o_;
	}
	
	
	public static List select(String pFields, String pTable, String pFilter, String pAddClause,
			Class pClassName, String pPrefix, int pStartIndex, int pMaxIndex) throws ConnectionFailedException, DBAccessException {
		String query_ = "";
		Connection conn_ = null;
		List l_ = null;
		
		conn_ = getPool(pPrefix).getConnection();

		try{
			query_ = "SELECT " + pFields + " FROM " + pTable;

			if (pFilter!=null && !pFilter.equals("")) 
				query_ = query_ + " WHERE " + pFilter;
				
			// Appended with no separating space, so pAddClause must begin with one, e.g. ' ORDER
			// BY name'.
			if (pAddClause!=null && !pAddClause.equals("")) 
				query_ = query_ + pAddClause;

			QueryRunnerScrollable run = new QueryRunnerScrollable();
			BeanListHandlerScrollable h = new BeanListHandlerScrollable(pClassName, new BasicRowProcessor(new ExtendedColumnProcessor()));
			// pStartIndex and pMaxIndex go to QueryRunnerScrollable; no ? values are bound here,
			// so the filter and clause must be complete SQL.
			l_ = (List) run.query(conn_, query_, h, pStartIndex, pMaxIndex);
		
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool(pPrefix).returnConnection(conn_);
		}

		return l_;
	}

	
	public static List select(String pFields, String pTable, String pFilter, String pOrder, 
								Class pClassName, int pStartIndex, int pMaxIndex) throws ConnectionFailedException, DBAccessException {
		String query_ = "";
		Connection conn_ = null;
		List l_ = null;
		
		conn_ = getPool().getConnection();

		try{
			query_ = "SELECT " + pFields + " FROM " + pTable;

			if (pFilter!=null && !pFilter.equals("")) 
				query_ = query_ + " WHERE " + pFilter;
				
			if (pOrder!=null && !pOrder.equals("")) 
				query_ = query_ + " ORDER BY " + pOrder;

			QueryRunnerScrollable run = new QueryRunnerScrollable();
			BeanListHandlerScrollable h = new BeanListHandlerScrollable(pClassName, new BasicRowProcessor(new ExtendedColumnProcessor()));
			l_ = (List) run.query(conn_, query_, h, pStartIndex, pMaxIndex);
		
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool().returnConnection(conn_);
		}

		return l_;
	}

	
	public static List select(String pFields, String pTable, String pFilter, 
						Class pClassName) throws ConnectionFailedException, DBAccessException {
		String query_ = "";
		Connection conn_ = null;
		List l_ = null;
		
		conn_ = getPool().getConnection();

		try{
			query_ = "SELECT " + pFields + " FROM " + pTable;

			if (pFilter!=null && !pFilter.equals("")) 
				query_ = query_ + " WHERE " + pFilter;
				
			QueryRunner run = new QueryRunner();
			ResultSetHandler h = new BeanListHandler(pClassName, new BasicRowProcessor(new ExtendedColumnProcessor())); 
			// Reads every matching row into a list of beans; with no bound parameters, the filter
			// cannot contain ? marks.
			l_ = (List) run.query(conn_, query_, h);
		
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool().returnConnection(conn_);
		}

		return l_;
	}

	public static List select(String pFields, String pTable, String pFilter, 
			Class pClassName, String pPrefix) throws ConnectionFailedException, DBAccessException {
		String query_ = "";
		Connection conn_ = null;
		List l_ = null;
		
		// Same as the four-argument select but borrows from and returns to the pool for pPrefix.
		conn_ = getPool(pPrefix).getConnection();
	
		try{
			query_ = "SELECT " + pFields + " FROM " + pTable;
	
			if (pFilter!=null && !pFilter.equals("")) 
				query_ = query_ + " WHERE " + pFilter;
				
			QueryRunner run = new QueryRunner();
			ResultSetHandler h = new BeanListHandler(pClassName, new BasicRowProcessor(new ExtendedColumnProcessor())); 
			l_ = (List) run.query(conn_, query_, h);
		
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool(pPrefix).returnConnection(conn_);
		}

		return l_;
	}



	public static int update(String pTable, String pFields, Object[] params,
			String pFilter) throws ConnectionFailedException, DBAccessException {

		Connection conn_;
		// pFilter is appended without an empty check, so it is required; params bind the ? marks
		// of pFields first, then those of pFilter.
		String query_ = "UPDATE " + pTable + " SET " + pFields + " WHERE " + pFilter;
		
		conn_ = getPool().getConnection();
		
		try{
			QueryRunner run = new QueryRunner();
			return run.update(conn_, query_, params);
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool().returnConnection(conn_);
		}
	}

	/** pParams: valores de los ? de la condicion, en orden */
	public static int delete(String pTabla, String pCondicion, Object... pParams) throws ConnectionFailedException, DBAccessException {
		Connection conn_ = null;
		conn_ = getPool().getConnection();
		try{
			if (getPool()==null)
				System.out.println("Pool NULL");
			
			String cond_ = "";
			// A null or empty condition drops the WHERE, so every row of the table is deleted.
			if (pCondicion!=null && !pCondicion.equals("")) 
				cond_ = " WHERE " + pCondicion;
			
			String query_ = "DELETE FROM " + pTabla + cond_;
			QueryRunner run = new QueryRunner();

			// Returns the number of rows removed.
			return run.update(conn_, query_, pParams);
		} catch (SQLException e) {
			throw new DBAccessException(e);
		} finally {
			getPool().returnConnection(conn_);
		}
	}

}
