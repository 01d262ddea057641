package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * <p>
 * Adapter de un PoolManager. Devolver&aacute; conexiones directamente de la
 * base de datos especificada mediante propiedades.
 * </p>
 */
public class PoolManagerDummy extends AbstractPoolManager
{

	/**
	 * <p>
	 * Obtiene una conexi&oacute;n contra la base de datos
	 * especificadas en el fichero de propiedades.
	 * </p>
	 * @return un objeto <tt>Connection</tt> listo para establecer la conexi&oacute;n. 
	 */
	public Connection getConnection() throws SQLException
	{
		// Every call opens a new physical connection from the inherited url, user and password.
		// Nothing is reused.
		return DriverManager.getConnection(this.getDbURL(), this.getUser(), this
				.getPassword());

	}

	/**
	 * <p>
	 * Libera la conexi&oacute;n y dado que este PoolManager no puede reutilizar conexiones, cerrar&aacute; el objeto.
	 * </p>
	 * @param conn la conexi&oacute;n a cerrar.
	 */
	public void returnConnection(Connection conn)
	{
		// Null is logged and ignored. A close failure is logged, not thrown, so the caller never
		// sees it.
		if (conn != null)
		{
			try
			{
				conn.close();
			}
			catch (SQLException e)
			{
				LogWriter.getLog().log(this, LogWriter.WARNING,
						"returnConnection: error closing CONN:", e);
			}
		}
		else
		{
			LogWriter.getLog().log(this, LogWriter.WARNING,
					"returnConnection: Conn Null:");
		}

	}

}
