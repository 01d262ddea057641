/*
 * Signals a failure to obtain a connection. The no-argument and wrapping constructors fix the
 * message to the class name, and the wrapping one keeps the cause.
 */
package org.brivovio.jwaf.sql;

/**
 * Excepci&oacute;n generada al obtener la conexi&oacute;n
 */
public class ConnectionFailedException extends DBAccessException {

    public ConnectionFailedException() {
        super("ConnectionFailedException");
    }

    public ConnectionFailedException(Exception pExc) {
        super("ConnectionFailedException", pExc);
    }

    /**
     * @see Exception
     */
    public ConnectionFailedException(String title) {
        super(title);
    }

}
