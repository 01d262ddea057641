package org.brivovio.jwaf.sql;

import java.sql.Connection;

/**
 * Interface proveedor de conexiones<br />
 * Implementaciones:<br />
 * <ul>
 * <li>ConnectionProvider_DataSource - Mediante Data Source</li>
 * </ul>
 */
public interface ConnectionProvider {
    /**
     * Obtiene una conexi&oacute;n mediante un data source definido
     *
     * @param pDataSource Data Source a utilizar
     * @return Conexi&oacute;n JDBC
     * @throws ConnectionFailedException
     * @see java.sql.Connection
     */
    public Connection getConn(String pDataSource) throws ConnectionFailedException ;

    /**
     * Takes no data source name; which source supplies the connection is left to the
     * implementation.
     */
    public Connection getConn() throws ConnectionFailedException ;
}
