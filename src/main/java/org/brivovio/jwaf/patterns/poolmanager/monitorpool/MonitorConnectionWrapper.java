package org.brivovio.jwaf.patterns.poolmanager.monitorpool;

import java.sql.Connection;

import org.apache.commons.dbcp2.DelegatingConnection;

/**
 * Conexion que delega cada llamada en la conexion envuelta.
 */
public class MonitorConnectionWrapper extends DelegatingConnection<Connection> {

	/**
	 * Every call is forwarded to the given connection.
	 */
	public MonitorConnectionWrapper(Connection pConnection) {
		super(pConnection);
	}

}
