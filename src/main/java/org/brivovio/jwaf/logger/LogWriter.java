package org.brivovio.jwaf.logger;

import java.util.Hashtable;
import java.util.MissingResourceException;

import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;
import org.brivovio.jwaf.locator.ResourceLocator;

/**
 * <p>Description: </p>
 * Utility to print text logs. Ask for an instance of a LogPrinter
 * by using the getLog() method.
 * The configuration is read from a <b>log.properties</b> in your <b>CLASSPATH</b>. <br>
 * Possible values for property "level":
 * <li>0 : Debug OFF
 * <li>1 : print Errors Only
 * <li>2 : print Warnings only
 * <li>3 : print Info only
 * <li>4 : print Config only
 * <li>5 : print FINE
 * <li>6 : print FINER
 * <li>7 : print FINEST
 * <li>8 : print ALL
 */

public class LogWriter {

    public static final String DEFAULT_PREFIX = "default";
    public static final String LOG_FILE = "log";

    private static final String LOG_PRINTER = "log_printer";
    /**
    * Nombre de la clave donde encontrar el nombre del archivo de bitácora.
    */
    private static final String LOG_FILENAME = "logfile";
    /**
    * Nombre de la clave donde encontrar el nivel de bitácora.
    */
    private static final String LOG_LEVEL = "level";

    private static final String LOG_OWNER = "owner";
    /**
     * Nombre de la clave donde encontrar el fomateador de la bitácora.
     */
    private static final String LOG_FORMATTER = "formatter";
    
    /**
     * Off
     */
    public static final int OFF = 0;
    /**
    * Log SEVERE level.
    */
    public static final int SEVERE = 1;
    /**
    * Log WARNING level.
    */
    public static final int WARNING = 2;
    /**
    * Log INFO level.
    */
    public static final int INFO = 3;
    /**
    * Log CONFIG level.
    */
    public static final int CONFIG = 4;
    /**
    * Log FINE level.
    */
    public static final int FINE = 5;
    /**
    * Log FINER level.
    */
    public static final int FINER = 6;
    /**
    * Log FINEST level.
    */
    public static final int FINEST = 7;
    /**
    * Log ALL level.
    */
    public static final int ALL = 8;

    public static final int DEFAULT = ALL;

    /**
    * Level SEVERE text.
    */
    protected static final String SEVERE_TEXT = "error";
    /**
    * Level WARNING text.
    */
    protected static final String WARNING_TEXT = "warning";
    /**
    * Level INFO text.
    */
    protected static final String INFO_TEXT = "info";
    /**
    * Level CONFIG text.
    */
    protected static final String CONFIG_TEXT = "config";
    /**
    * Level FINE text.
    */
    protected static final String FINE_TEXT = "fine";
    /**
    * Level FINER text.
    */
    protected static final String FINER_TEXT = "finer";
    /**
    * Level FINEST text.
    */
    protected static final String FINEST_TEXT = "finest";
    /**
    * Level ALL text.
    */
    protected static final String ALL_TEXT = "all";

    /**
     * One printer per prefix. The key is the prefix exactly as passed to getLog.
     */
    private static Hashtable logPrinters;

    /**
     * Obtiene El nombre del prefijo.
     *
     * @param pPrefix Prefijo
     *
     * @return El prefijo, o el prefijo por defecto si es null.
     */
    private static String getPrefixName(String pPrefix) {
        if (pPrefix == null)
            pPrefix = DEFAULT_PREFIX;
        return pPrefix;
    }

    public static synchronized LogPrinter getLog() {
        return getLog(DEFAULT_PREFIX);
    }

    /**
     * Obtiene el Log.
     *
     * @param pPrefix Prefijo
     *
     * @return El Log.
     */
    public static synchronized LogPrinter getLog(String pPrefix) {
        // pPrefix must not be null, because Hashtable rejects null keys.
        LogPrinter logPrinter_ = (LogPrinter) getLogPrinters().get(pPrefix);

        if (logPrinter_ == null) {
            try {
                // Failure covers a missing log.properties, a missing "log_printer" key, and a
                // class that cannot be loaded or instantiated.
                logPrinter_ = getLogPrinter(pPrefix);
                getLogPrinters().put(pPrefix, logPrinter_);
            } catch (Exception e) {
                // Si ocurre falla con la clase, abro una bitácora por defecto.
                if (pPrefix.equals(DEFAULT_PREFIX))
                {
                    // The default prefix always ends up with a cached printer, so the recursion
                    // below terminates.
                    LogPrinter printer_ = new DefaultLogPrinter();
                    printer_.init(pPrefix);
                    logPrinter_ = printer_;
                    getLogPrinters().put(pPrefix, logPrinter_);
                }
                // La otra posibilidad es ir por el caso Default del pPrefix.
                else
                    logPrinter_ = LogWriter.getLog(LogWriter.DEFAULT_PREFIX);
            }
        } else {
            // Por cada vez que se invoque el sistema de logger, se invoca por las dudas a restartLog().
            // Pero solo reiniciará en caso de ser un nuevo día
            logPrinter_.restartLog();
        }
        return logPrinter_;
    }

    /**
     * Obtiene el prefijo de las propiedades para el prefijo de Log.
     * El prefijo por defecto no lleva prefijo en las propiedades.
     */
    private static String getPrefixProperty(String pPrefix) {
        // For example, prefix "db" reads "db.logfile", while the default prefix reads "logfile".
        if (pPrefix.equals(DEFAULT_PREFIX))
            return "";
        return pPrefix + ".";
    }

    /**
     * Obtiene el LogPrinter de la Clase declarada en el Properties de Log, para el Prefijo actual del Log.
     *
     * @param pPrefix Prefijo
     *
     * @return El LogPrinter del Prefijo.
     */
    private static LogPrinter getLogPrinter(String pPrefix) throws FailedLocatingPropertiesFileException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Must name a LogPrinter with a public no-arg constructor. init runs before the printer is
        // cached.
        String printerClassName_ = LogWriter.getResource(pPrefix, LogWriter.LOG_PRINTER);

        Class class_ = Class.forName(printerClassName_);
        LogPrinter printer_ = (LogPrinter) class_.newInstance();
        printer_.init(pPrefix);

        return printer_;
    }

    /**
     * Obtiene una propiedad del archivo de log para el prefijo.
     *
     * @param pPrefix Prefijo
     * @param pProperty Propiedad (log_printer, logfile,etc...)
     *
     * @return La Propiedad.
     */
    public static String getResource(String pPrefix, String pProperty)
            throws MissingResourceException, FailedLocatingPropertiesFileException
    {
        // A missing key throws MissingResourceException. A missing log.properties throws
        // FailedLocatingPropertiesFileException.
        return ResourceLocator.get(LOG_FILE).getString(getPrefixProperty(pPrefix) + pProperty);
    }

    /**
     * Returns the String representation of a message severity
     * (such as "error", "info", etc.).
     * @param severityLevel Severity level.
     * @return The String.
     */
    public static String getSeverityString(int severityLevel) {
        // CONFIG and OFF have no case and map to "Unknown".
        switch (severityLevel) {
        case LogWriter.SEVERE:
            return LogWriter.SEVERE_TEXT;
        case LogWriter.WARNING:
            return LogWriter.WARNING_TEXT;
        case LogWriter.INFO:
            return LogWriter.INFO_TEXT;
        case LogWriter.FINE:
            return LogWriter.FINE_TEXT;
        case LogWriter.FINER:
            return LogWriter.FINER_TEXT;
        case LogWriter.FINEST:
            return LogWriter.FINEST_TEXT;
        case LogWriter.ALL:
            return LogWriter.ALL_TEXT;
        default:
            return "Unknown";
        }
    }

    public static Hashtable getLogPrinters() {
        if (logPrinters == null)
            logPrinters = new Hashtable();
        return logPrinters;
    }

    public static void restartLogs() {
        // Printers are discarded without closing, and the next getLog rebuilds each one. The
        // cached log.properties bundle is not reloaded.
        logPrinters = null;
        logPrinters = new Hashtable();
    }
}
