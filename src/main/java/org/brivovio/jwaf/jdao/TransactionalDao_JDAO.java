/*
 * Holds the connection passed to setGroupConn in conn so subclasses can use it.
 */
package org.brivovio.jwaf.jdao;

import java.sql.Connection;

public abstract class TransactionalDao_JDAO
        extends AbstractDAO_JDAO
{
    protected Connection conn;

    public void setGroupConn(Connection pConn)
    {
        conn = pConn;
    }

    public Connection getGroupConn()
    {
        return conn;
    }
}
