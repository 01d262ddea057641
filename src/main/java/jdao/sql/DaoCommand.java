package jdao.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import jdao.data.Data;

/**
 * Each command holds at most one statement and result set at a time. The connection is taken from
 * the pool when a statement runs and handed back by close().
 */
public class DaoCommand
{
	/** objeto Connection con el cual ejecutara el Statement */
	protected Connection				cnnCommand				= null;

	/** ejecuta sentencias SQL. */
	protected Statement				stCommand				= null;

	/** objeto que contiene los datos que retorna un query */
	protected ResultSet				rstCommand				= null;

	/** objeto que contiene la informacion de un ResultSet */
	protected ResultSetMetaData	rstMtdCommand			= null;

	/** nombre de la conexion del pool de conexiones */
	protected String					poolName				= null;

	public ResultSet getRstCommand()
	{
		return rstCommand;
	}
	
	/** constructor */
	public DaoCommand(String poolName)
	{
		this.poolName = poolName;
	}

	public DaoCommand(Connection pConn)
	{
		cnnCommand = pConn;
	}

	/**
	 * ejecuta esture QUARY (SELECT) y deja el <code>ResultSet</code> tipo <code>TYPE_FORWARD_ONLY</code>
	 * y que es <code>READ_ONLY</code>
	 * 
	 * @param sql sentencia <code>SQL</code> que se ejecutara
	 * @exception DaoException lanza la excepcion cuando ocurre algun error al ejecutar la sentencia <code>SQL</code>
	 */
	public void executeQuery(String sql) throws DaoException
	{
		// The connection is taken before the try, so a failure to get one throws without calling
		// close(). An SQL error returns the connection before rethrowing.
		cnnCommand = getConnection(poolName);

		try
		{
			stCommand = cnnCommand.createStatement();
			rstCommand = stCommand.executeQuery(sql);
			rstMtdCommand = rstCommand.getMetaData();
		}
		catch (SQLException e)
		{
			close();
			throw new DaoException(e.getMessage());
		}

	}

	/**
	 * ejecuta esture UPDATE, INSERT, DELETE y regresa el entero con el cual informa el numero de registros afectados
	 * 
	 * @param sql sentencia <code>SQL</code> que se ejecutara
	 * @exception DaoException lanza la excepcion ocurre algun error al ejecutar la sentencia <code>SQL</code>
	 * @return no. de registros afectados.
	 */
	public int executeUpdate(String sql) throws DaoException
	{
		// close() in finally returns the connection whether or not the update succeeds.
		try
		{
			cnnCommand = getConnection(poolName);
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

	/** ejecuta una sentencia DELETE y regresa el numero de registros afectados */
	public int executeDelete(String sql) throws DaoException
	{
		try
		{
			cnnCommand = getConnection(poolName);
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
	 * rellena el objeto Data con los valores del siguiente registro del <code>ResultSet</code>
	 * 
	 * @param data <code>Data</code> que se rellena con los valores del <code>ResultSet</code>
	 * @return <code>false</code> cuando ya no hay registros; en ese caso se cierra el comando
	 */
	public boolean next(Data data) throws DaoException
	{
		try
		{
			// Only reaching the end closes the command. A caller that stops early must call
			// close(), or the connection never returns to the pool.
			if (!rstCommand.next())
			{
				close();
				return (false);
			}

			for (int i = 1; i <= rstMtdCommand.getColumnCount(); i++)
			{
				String field = rstMtdCommand.getColumnName(i);
				// Every column is passed, nulls included. Column names must match the field names
				// that setValueField compares.
				data.setValueField(field, rstCommand.getObject(field));
			}

			return (true);
		}
		catch (SQLException sqle)
		{
			throw new DaoException(sqle.getMessage());
		}
	}

	/**
	 * The pool class comes from the system property "<pool>.classpool", so pool "main" reads
	 * "main.classpool".
	 */
	public Connection getConnection(String namePool) throws DaoException
	{
		poolName = namePool;
		
		String classPool = System.getProperty(namePool + ".classpool");

		PoolConnection poolConn = PoolConnection.getPoolConnection(classPool);
		return poolConn.getConnection(namePool);
	}

	/**
	 * cierra el <code>ResultSet</code> y el <code>Statement</code> y devuelve la conexion al pool
	 * 
	 * @exception DaoException lanza la excepcion ocurre algun error al cerrar el <code>ResultSet</code> o el
	 *            <code>Statement</code>
	 */
	public void close() throws DaoException
	{
		// References are cleared before the connection is returned. Errors from the pool return
		// are printed and swallowed, so close() still finishes and clears cnnCommand.
		try
		{
			if (rstCommand != null)
			{
				rstCommand.close();
			}

			if (stCommand != null)
			{
				stCommand.close();
			}

			rstCommand = null;
			stCommand = null;

			if (cnnCommand != null)
			{
				try
				{
					String classPool = System.getProperty(poolName + ".classpool");

					PoolConnection poolConn = PoolConnection.getPoolConnection(classPool);
					poolConn.setConnection(poolName, cnnCommand);
				}
				catch (Exception e)
				{
					System.out.println("DaoCommand.close: ex:" + (e != null ? e.getMessage() : "null"));
				}
			}

			cnnCommand = null;
		}
		catch (SQLException e)
		{
			throw new DaoException(e != null ? e.getMessage() : "SQL Null Ex");
		}
	}

}
