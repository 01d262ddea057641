/*
 * DAO command bound to a connection supplied by the caller, adding prepared-statement queries and
 * updates and typed reading of rows into DataAdv records. The executeQuery variants leave the
 * statement, result set and metadata in the inherited fields for next to read. next fills one
 * record per call and calls close when rows run out. close runs the inherited close, which nulls
 * the connection field, so once a closing call has run, this object has no connection left for
 * further statements.
 */
package jdao.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import jdao.data.DataAdv;

public class DaoAdv extends DaoCommand
{
	/**
	 * The empty pool name passed to super means executeQuery here uses the given connection
	 * directly instead of fetching one from a pool.
	 */
	public DaoAdv(Connection pConn)
	{
		super("");
		cnnCommand = pConn;
	}

	public void executeQuery(String sql) throws DaoException
	{
		try
		{
			stCommand = cnnCommand.createStatement();
			rstCommand = stCommand.executeQuery(sql);
			rstMtdCommand = rstCommand.getMetaData();
		}
		catch (SQLException e)
		{
			throw new DaoException("Query : " + sql + " " + e.getMessage());
		}

	}

	public void executeQuery(String sql, Object[] params) throws DaoException
	{
		try
		{
			pstCommand = prepareStatement(sql);
			fillStatement(params);

			rstCommand = pstCommand.executeQuery();
			rstMtdCommand = rstCommand.getMetaData();
		}
		catch (SQLException e)
		{
			throw new DaoException("Query : " + sql + " " + e.getMessage());
		}

	}

	/**
	 * A scroll-insensitive result set is needed for absolute(). With startRow 10 the cursor sits
	 * on row 10, so the first call to next reads row 11. A startRow of 0 or less leaves the cursor
	 * before the first row.
	 */
	public void executeQuery(String sql, int startRow) throws DaoException
	{
		try
		{
			stCommand = cnnCommand.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rstCommand = stCommand.executeQuery(sql);
			rstMtdCommand = rstCommand.getMetaData();

			if (startRow > 0)
			{
				rstCommand.absolute(startRow);
			}

		}
		catch (SQLException e)
		{
			throw new DaoException("Query : " + sql + " " + e.getMessage());
		}

	}

	/**
	 * The finally block closes on both success and failure. The error text comes from rethrow.
	 */
	public int executeUpdate(String sql, Object[] params) throws DaoException
	{
		try
		{
			pstCommand = prepareStatement(sql);

			fillStatement(params);

			return pstCommand.executeUpdate();
		}
		catch (SQLException e)
		{
			throw new DaoException(rethrow(e, sql, params));
		}
		finally
		{
			close();
		}
	}

	/**
	 * For example, message "E", sql "UPDATE t SET a=? WHERE id=?" and params {"x",7} give "E
	 * Query: UPDATE t SET a=? WHERE id=? Parameters: [x, 7]".
	 */
	protected String rethrow(SQLException cause, String sql, Object[] params)
	{

		StringBuffer msg = new StringBuffer(cause.getMessage());
		msg.append(" Query: ");
		msg.append(sql);
		msg.append(" Parameters: ");

		if (params == null)
		{
			msg.append("[]");
		}
		else
		{
			msg.append(Arrays.asList(params));
		}
		return msg.toString();
	}

	protected PreparedStatement prepareStatement(String sql)	throws SQLException
	{
		return cnnCommand.prepareStatement(sql);
	}

	/**
	 * JDBC parameters are 1-based, so params[0] binds to index 1. A null array binds nothing.
	 */
	protected void fillStatement(Object[] params) throws SQLException
	{

		// check the parameters
		if (params == null)
		{
			return;
		}

		for (int i = 0; i < params.length; i++)
		{
			if (params[i] != null)
			{
				pstCommand.setObject(i + 1, params[i]);
			}
			else
			{
				pstCommand.setNull(i + 1, Types.NULL);
			}
		}
	}

	public int executeDelete(String sql) throws DaoException
	{
		try
		{
			stCommand = cnnCommand.createStatement();
			return (stCommand.executeUpdate(sql));
		}
		catch (SQLException sqle)
		{
			throw new DaoException(sqle.getMessage());
		}
		finally
		{
			close();
		}
	}

	/**
	 * With dbProp set, the column name is mapped through DaoSQLAdv.getFieldName, but the SQL type
	 * is still looked up by the raw column name. SQL NULL values are skipped, so a record reused
	 * across rows keeps its earlier value for those columns.
	 */
	public boolean next(DataAdv data) throws DaoException
	{
		try
		{
			if (!rstCommand.next())
			{
				close();
				return (false);
			}

			for (int i = 1; i <= rstMtdCommand.getColumnCount(); i++)
			{
				String field = rstMtdCommand.getColumnName(i);

				String fieldName = "";

				if (data.isDbProp())
				{
					fieldName = DaoSQLAdv.getFieldName(data.getTableName(), field);
				}
				else
				{
					fieldName = field;
				}

				Object value = convert(rstCommand, field, data.getSQLFieldType(field));
				if (value != null)
				{
					data.setValueField(fieldName, value);
				}
			}

			return (true);
		}
		catch (SQLException sqle)
		{
			throw new DaoException(sqle.getMessage());
		}
	}

	/**
	 * getObject is checked first because getInt and similar getters return 0 for SQL NULL. NUMERIC
	 * and DECIMAL become Double, BIT becomes Byte, and unlisted types fall back to getObject.
	 */
	public Object convert(ResultSet rs, String field, int propType) throws SQLException
	{
		if (rs.getObject(field) == null)
		{
			return null;
		}

		if (propType == Types.INTEGER)
		{
			return new Integer(rs.getInt(field));
		}
		else if (propType == Types.BIGINT)
		{
			return new Long(rs.getLong(field));
		}
		else if (propType == Types.NUMERIC)
		{
			return new Double(rs.getDouble(field));
		}
		else if (propType == Types.DECIMAL)
		{
			return new Double(rs.getDouble(field));
		}
		else if (propType == Types.DOUBLE)
		{
			return new Double(rs.getDouble(field));
		}
		else if (propType == Types.FLOAT)
		{
			return new Float(rs.getFloat(field));
		}
		else if (propType == Types.SMALLINT)
		{
			return new Short(rs.getShort(field));
		}
		else if (propType == Types.BIT)
		{
			return new Byte(rs.getByte(field));
		}
		else if (propType == Types.TIMESTAMP)
		{
			return rs.getTimestamp(field);
		}
		else if (propType == Types.DATE)
		{
			return rs.getDate(field);
		}
		else if (propType == Types.VARCHAR)
		{
			return rs.getString(field);
		}
		return rs.getObject(field);
	}

	public static void updateProperties()
	{
		DaoSQLAdv.updateProperties();
	}
	
	public void close() throws DaoException
	{
		super.close();

		try
		{
			if (pstCommand != null)
			{
				pstCommand.close();
			}
		}
		catch (SQLException sqle)
		{
			throw new DaoException(rethrow(sqle, "", null));
		}

		pstCommand = null;

	}
	
	private PreparedStatement pstCommand = null;
	


}
