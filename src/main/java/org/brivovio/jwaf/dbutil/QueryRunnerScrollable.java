/*
 * Runs a query on a scrollable, read-only statement and passes the rows from a chosen start
 * position to a BeanListHandlerScrollable. query prepares and fills the statement and executes it.
 * It returns an empty list for a zero start or an empty result, jumps to pStartIndex with
 * absolute, and then lets the handler read using pMaxIndex. The result set and statement are
 * closed in finally, and the connection stays open for the caller.
 */
package org.brivovio.jwaf.dbutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.sql.DataSource;

import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.dbutils.QueryRunner;

public class QueryRunnerScrollable 
extends QueryRunner {

	public QueryRunnerScrollable() {
	}

	public QueryRunnerScrollable(DataSource ds) {
		super(ds);
	}
	
	
	/**
	 * Prepara una sentencia desplazable de solo lectura
	 * (<code>TYPE_SCROLL_INSENSITIVE</code>, <code>CONCUR_READ_ONLY</code>).
	 */
	protected PreparedStatement prepareStatementScroll(Connection conn, String sql)
	throws SQLException {
		// Scroll-insensitive mode is what lets query call absolute; a forward-only result set
		// would reject the jump.
		return conn.prepareStatement(sql, 
				ResultSet.TYPE_SCROLL_INSENSITIVE, 
				ResultSet.CONCUR_READ_ONLY);
	}

	protected Statement statementScroll(Connection conn) throws SQLException
	{
		return conn.createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY
			);
	}
	

	public Object query(Connection conn, String sql, Object params[], 
			BeanListHandlerScrollable rsh, int pStartIndex, int pMaxIndex) 
	throws SQLException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		Object result = null;
		
		try {
			// Employ connection to create a statement
			stmt = this.prepareStatementScroll(conn, sql);
			this.fillStatement(stmt, params);
			
			// Execute Query
			rs = stmt.executeQuery();
			
			// Process resultset
			if (pStartIndex == 0 || !rs.next() ) 
			{
				// The rs.next() call moves the cursor, but this is harmless because absolute sets
				// the position again.
				return new ArrayList();
			}
			
			// absolute counts from 1, so a pStartIndex of 1 lands on the first row. A value past
			// the row count leaves the cursor after the last row, which the next check catches.
			rs.absolute(pStartIndex);
			
			if (rs.isAfterLast())
				return new ArrayList();
			
			// The handler starts at the row the cursor is on.
			result = rsh.handle(rs, pMaxIndex);
		
		} catch (SQLException e) {
			// rethrow always throws a SQLException carrying the SQL and the parameters, so result
			// is returned only after a successful handle.
			this.rethrow(e, sql, params);
			
		} 
		finally
		{
			// Close resources
			DbUtils.close(rs);
			DbUtils.close(stmt);
		}
		
		return result;
	}
	
	public Object query(Connection conn, String sql, BeanListHandlerScrollable rsh,
			int pStartIndex, int pMaxIndex)
	    throws SQLException {
	    
	    // Runs the query with no parameters to fill.
	    return this.query(conn, sql, (Object[]) null, rsh, pStartIndex, pMaxIndex);
	}


}
