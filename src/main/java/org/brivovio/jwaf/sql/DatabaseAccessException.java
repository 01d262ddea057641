package org.brivovio.jwaf.sql;

import java.sql.SQLException;

/**
 * Excepción de acceso a base de datos
 */
public class DatabaseAccessException extends SQLException {

    /**
     * Excepción generadora del error
     */
    private Throwable source;

    /**
     * The message "DBQueryException" is shared with the Throwable constructor.
     */
    public DatabaseAccessException() {
        super("DBQueryException");
    }

    /**
     * @see Exception
     * @param title Mensaje de la excepción
     */
    public DatabaseAccessException(String title) {
        super(title);
    }

    /**
     * @see Exception
     * @param pSource Excepción fuente
     */
    public DatabaseAccessException(Throwable pSource) {
        // The source is kept apart from SQLException's cause chain, so only getSource returns it.
        super("DBQueryException");
        source = pSource;
    }

    /**
     * @return Excepción fuente
     */
    public Throwable getSource() {
        return source;
    }

    /**
     * @param throwable Excepción fuente
     */
    public void setSource(Throwable throwable) {
        source = throwable;
    }

}
