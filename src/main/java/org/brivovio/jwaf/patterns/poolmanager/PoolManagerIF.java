package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Interfaz que deben implementar los pool's.
 */
public interface PoolManagerIF
{
	/**
	 * <p>
	 * Obtiene una conexi&oacute;n.
	 * </p>
	 * @return Connection
	 * @exception SQLException
	 *                Error de Conexi&oacute;n
	 */
	public Connection getConnection() throws SQLException;

	/**
	 * <p>
	 * Devuelve la conexi&oacute;n al pool.
	 * </p>
	 * @param returned
	 *            conn devuelta.
	 */
	public void returnConnection(Connection returned);

}
