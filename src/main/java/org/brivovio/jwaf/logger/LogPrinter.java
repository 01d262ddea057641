package org.brivovio.jwaf.logger;

/**
 * <p>Description: Interfaz </p>
 *
 * Logger Base del Sistema.
 */

public interface LogPrinter
{

    /**
     * Logs a message with the tag [Severity].
     * @param severityLevel The severity level.
     * @param msg The message to log.
     */
     public void log(int severityLevel, String msg);

    void log(int severityLevel, String msg, Throwable t);

    /**
     * Overloads taking an Object name the source of the message; the test passes its own instance.
     */
    void log(Object o, int severityLevel, String msg);

    void log(Object o, int severityLevel, String msg, Throwable t);
    
    /**
     * Asigna un prefijo al logger.
     */
    void setPrefix(String prefix);

    /**
     * Declared without Javadoc; the meaning of a restart is left to implementations.
     */
    public void restartLog();

    /**
     * Inicializa el Logger
     *
     * @param pPrefix Prefijo. Debe coincidir con el que se le pase a LogWriter.getLog(prefijo).
     */

    public void init(String pPrefix);
}
