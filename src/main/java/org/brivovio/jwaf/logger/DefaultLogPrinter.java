package org.brivovio.jwaf.logger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;

import org.brivovio.jwaf.logger.formatter.FileFormatter;
import org.brivovio.jwaf.logger.formatter.Formatter;

/**
 * <p>Description: Impl. por Defecto del LogPrinter </p>
 */

public class DefaultLogPrinter
    implements LogPrinter
{
    protected PrintWriter pw;
    protected int logLevel;
    protected Formatter formatter;
    protected String owner = "none";
    protected Calendar startDate;
    /**
     * Set only once a log file is opened. While it is null, pw is still the System.err writer.
     */
    protected String out;
    protected String prefix;

    /**
     * Creates a new DefaultLogPrinter instance
     */
    public DefaultLogPrinter() {
        super();
        // No log file and no formatter class until init reads log.properties. Level ALL applies
        // meanwhile.
        this.setLogFile(null);
        this.setFormatterClass(null);
        logLevel = LogWriter.ALL;
        owner = "default";
    }

    /**
     * Inicializa el Logger.
     */

    public void init(String pPrefix) {
        prefix = pPrefix;
        // pw and the formatter must exist before createLog, because loadProperties and its error
        // paths log through them.
        pw = new PrintWriter(System.err, true);
        formatter = new FileFormatter();
        formatter.setPrinter(pw);
        createLog();
        // Calendar.HOUR is the 12-hour field, so 3 PM prints as 3.
        log(LogWriter.INFO, ">LOGGER STARTED : " + this.getStartDate().get(Calendar.HOUR) + ":" + this.getStartDate().get(Calendar.MINUTE));
        log(LogWriter.INFO, ">owner:" + owner);
        log(LogWriter.INFO, ">level:" + LogWriter.getSeverityString(logLevel));
        log(LogWriter.INFO, ">out:" + out);
    }

    /**
     * Crea el Log
     */
    protected void createLog() {
        // la fecha de inicio, aunque no haya archivo de bitacora
        this.setStartDate(Calendar.getInstance());
        // If the "logfile" key is missing, loadProperties stops there. Level, owner and formatter
        // keep their previous values, and output stays on System.err.
        this.loadProperties();
        if (this.getLogFile() != null) {
            try {
                this.loadFileName(this.getLogFile());
            }
            catch (IOException e) {
                // On failure pw stays as it was. The formatter below is still rebuilt on it.
                log(LogWriter.SEVERE, "Can't open the log file: " + this.getLogFile() + ". Using System.err instead");
            }
            // The formatter from init still writes to the System.err writer. It must be rebuilt so
            // that output follows the new pw.
            this.loadFormatter(pw, this.getFormatterClass());
            // System.out y System.err van a la bitacora ya abierta, con su formatter
            this.redirectDefaultOuts();
        }
    }

    /**
     * Loads the properties.
     */
    protected void loadProperties() {
        String level_ = "info";
        try {
            this.setLogFile(LogWriter.getResource(getPrefix(), "logfile"));
            level_ = LogWriter.getResource(getPrefix(), "level");
            // The level must be numeric, 0 to 8. Text such as "info" falls back to DEFAULT (ALL).
            this.loadLogLevel(level_);
            owner = LogWriter.getResource(getPrefix(), "owner");
            this.setFormatterClass(LogWriter.getResource(getPrefix(), "formatter"));
            this.log(LogWriter.INFO, "log:" + this.getLogFile() + "\nlevel:" + level_ + "\nowner:" + owner);
        }
        catch (Exception e) {
            this.log(LogWriter.SEVERE, "Can't read the properties file. Make sure log.properties is in the CLASSPATH");
        }
    }

    /**
     * Loads the log level.
     */
    private void loadLogLevel(String pLevel) {
        int newLogLevel = LogWriter.DEFAULT;
        try {
            newLogLevel = Integer.parseInt(pLevel);
        }
        catch (Exception e) {
            newLogLevel = LogWriter.DEFAULT;
        }
        // For example, 3 keeps SEVERE, WARNING and INFO. 0 drops everything, since every severity
        // is at least 1.
        logLevel = newLogLevel;
    }

    /**
     * Loads the log file name.
     * @throws IOException If the file could not be opened for whatever reason.
     */
    protected void loadFileName(String pLogFile)
            throws IOException {
        // Agrego la fecha a la bitacora
        Calendar date_ = Calendar.getInstance();

        this.setStartDate(date_);
        // sin extension, la fecha va al final del nombre
        int dot_ = pLogFile.lastIndexOf(".") < 0 ? pLogFile.length() : pLogFile.lastIndexOf(".");
        String file_ = pLogFile.substring(0, dot_);
        file_ += "-" + date_.get(Calendar.YEAR) + "-" + (date_.get(Calendar.MONTH) + 1) + "-" + date_.get(Calendar.DAY_OF_MONTH);
        file_ += pLogFile.substring(dot_, pLogFile.length());
        // Opened in append mode with autoflush, so reopening on the same day adds to the existing
        // file.
        PrintWriter filePw_ = new PrintWriter(new FileWriter(file_, true), true);
        // la bitacora del dia anterior se cierra (out solo se fija al abrir un archivo)
        if (out != null)
            pw.close();
        pw = filePw_;
        // Holds the configured name, not the dated one.
        out = pLogFile;
    }

    /**
     * Redirects the System.out and System.err messages.
     */
    private void redirectDefaultOuts() {
        try {
            // Reads "log_out" and "log_err", prefixed for non-default loggers. A missing key or
            // any value other than "true" leaves the stream untouched.
            if (this.isRedirectSystemMessages(LogWriter.LOG_FILE + "_out")) {
                // TraceStream writes through the current formatter, so redirected output lands in
                // the log file.
                TraceStream outStream_ = new TraceStream(this.getFormatter(), ">Sys");
                System.setOut(outStream_);
            }
        }
        catch (Exception e) {
            this.log(LogWriter.SEVERE, "Can't set the TraceStream to Out", e);
        }

        try {
            if (this.isRedirectSystemMessages(LogWriter.LOG_FILE + "_err")) {
                TraceStream errStream_ = new TraceStream(this.getFormatter(), ">Err");
                System.setErr(errStream_);
            }
        }
        catch (Exception e) {
            this.log(LogWriter.SEVERE, "Can't set the TraceStream to Err", e);
        }
    }

    /**
     * Verifica si es necesario redireccionar los mensajes de un sistema.
     * @param pLogTag Tag de log ( out | err ).
     * @return True si el TipoMsjs se encuentra especificado en las propiedades
     */
    private boolean isRedirectSystemMessages(String pLogTag) {
        try {
            // Boolean.valueOf is true only for "true", ignoring case.
            return Boolean.valueOf(LogWriter.getResource(getPrefix(), pLogTag)).booleanValue();
        }
        catch (Exception e) {
            this.log(LogWriter.SEVERE, "Can't set the TraceStream to :" + pLogTag, e);
            return false;
        }
    }

    /**
     * Loads the formatter specified in the properties.
     */
    private void loadFormatter(PrintWriter pPrinter,
                               String pFormatterClass) {
        try {
            // A null or unknown class name keeps the current formatter.
            Class formatClass_ = Class.forName(pFormatterClass);
            Formatter formatter_ = (Formatter) formatClass_.newInstance();
            formatter_.setPrinter(pPrinter);
            this.setFormatter(formatter_);
            this.log(LogWriter.INFO, "Loading formatter: " + pFormatterClass);
        }
        catch (Exception e) {
            log(LogWriter.SEVERE, "Error loading formatter: " + pFormatterClass  + (e != null ? e.getMessage() : "NULL"));
        }
    }

    /**
     * Verifica si es necesario el re-inicio y, si cambi&oacute; el d&iacute;a,
     * vuelve a crear el Log.
     */
    public void restartLog() {
        Calendar d = Calendar.getInstance();
        // Only the day-of-month field is compared with the start date.
        if (this.getStartDate().get(Calendar.DAY_OF_MONTH) != d.get(Calendar.DAY_OF_MONTH))
        {
            // Re-reads log.properties from the ResourceLocator cache and opens the new dated file,
            // closing the previous one.
            this.createLog();
            this.log(LogWriter.INFO, ">LOGGER RESTARTED : " + d.get(Calendar.HOUR) + ":" + d.get(Calendar.MINUTE));
            this.log(LogWriter.INFO, ">owner:" + owner);
            this.log(LogWriter.INFO, ">level:" + LogWriter.getSeverityString(logLevel));
            this.log(LogWriter.INFO, ">out:" + out);
        }
    }

    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * Returns the class name.
     */
    protected static String getClassName(Object o) {
        String fullClassName_ = o.getClass().getName();
        // For example, "a.b.Foo" gives "Foo". A name with no package is returned whole.
        return fullClassName_.substring(fullClassName_.lastIndexOf(".") + 1, fullClassName_.length());
    }

    /**
     * Obtiene el Formatter para el Log.
     * @return El Formatter.
     */
    public Formatter getFormatter() {
        return formatter;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    /**
     * Asigna el Formatter para el Log.
     * @param formatter Formatter para el Log.
     */
    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Logs a message with the tag [Severity].
     * @param severityLevel The severity level.
     * @param msg The message to log.
     */
    public void log(int severityLevel, String msg) {
        // Messages whose severity number exceeds logLevel are dropped. Nothing is printed while pw
        // is null.
        if (pw != null && severityLevel <= logLevel) {
            formatter.printLog(new Date() + "", severityLevel, owner, msg);
        }
    }

    /**
     * Logs a message with the tag [Severity][Class].
     * @param o The object whose class name identifies the message.
     * @param severityLevel The severity level.
     * @param msg The message to log.
     */
    public void log(Object o, int severityLevel, String msg) {
        log(severityLevel, getClassName(o) + ":" + msg);
    }
    
    public void log(Object o,int severityLevel, String msg, Throwable t) {
        log(severityLevel, getClassName(o) + ":" + msg, t);
    }
    /**
     * Logs a message with the tag [Severity].
     * @param severityLevel The severity level.
     * @param msg The message to log.
     * @param t throwable to log with the message.
     */
    public void log(int severityLevel, String msg, Throwable t) {
        this.log(severityLevel, msg + " : " + this.getFormatter().toTrace(t));
    }


    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    protected void setFormatterClass(String formatterClass) {
        this.formatterClass = formatterClass;
    }

    protected String getFormatterClass() {
        return formatterClass;
    }

    protected void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    protected String getLogFile() {
        return logFile;
    }
    /**
     * The constructor overwrites this with null.
     */
    private String logFile = "none";
    private String formatterClass;
}
