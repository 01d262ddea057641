/*
 * Keeps one process-wide log writer, built by createLog from the "log" resource properties, that
 * filters messages by a numeric level and hands each accepted one to a Formatter. getLog creates
 * the writer on first use and rebuilds it when the day of month changes, so each day gets its own
 * dated file. When a log file is configured, createLog also loads the configured formatter and
 * redirects System.out and System.err through it, so plain prints reach the same file. Every log
 * overload funnels into log(int, String), which drops messages while the writer is null.
 */
package org.brivovio.jwaf.logger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;

import org.brivovio.jwaf.locator.ResourceLocator;
import org.brivovio.jwaf.logger.formatter.FileFormatter;
import org.brivovio.jwaf.logger.formatter.Formatter;

public class LogWriter_src{
  public static final String LOG_FILE = "log";
  /**
   * Smaller numbers are more severe; a message passes when its number is at most logLevel, so OFF
   * (0) drops every level from 1 up and DEFAULT equals ALL.
   */
  public static final int OFF=0, SEVERE=1, WARNING=2,
                          INFO=3, CONFIG=4, FINE=5,
                          FINER=6, FINEST=7, ALL=8, DEFAULT=8;
  private static final String
          SEVERE_TEXT    = "error",
          WARNING_TEXT   = "warning",
          INFO_TEXT      = "info",
          CONFIG_TEXT    = "config",
          FINE_TEXT      = "fine",
          FINER_TEXT     = "finer",
          FINEST_TEXT    = "finest",
          ALL_TEXT       = "all";

  private Calendar startDate;
  private PrintWriter pw;
  private String out,
                 owner;
  private int logLevel;
  private Formatter formatter;
  /**
   * Shared instance; it is read and replaced only inside the synchronized getLog.
   */
  private static LogWriter_src logWriter;

  private LogWriter_src(String owner,int logLevel){
    this(owner,logLevel,null);
  }

  private LogWriter_src(String owner,int logLevel, PrintWriter pw){
    super();
    this.pw   = pw;
    this.owner = owner;
    this.logLevel = logLevel;
    formatter = new FileFormatter();
    formatter.setPrinter(pw);
  }

  /**
   * Only the day of month of the stored start date is compared, so the first call on a new day
   * builds a fresh writer. Calendar.HOUR is on a 12-hour clock and minutes are not padded, so 9:05
   * pm prints as "9:5".
   */
  public static synchronized LogWriter_src getLog(){
    Calendar d = Calendar.getInstance();
    if ( logWriter == null ){
      logWriter = createLog();
      logWriter.log(INFO,">LOGGER STARTED : "+d.get(Calendar.HOUR)+":"+d.get(Calendar.MINUTE) );
      logWriter.log(INFO,">owner:"+logWriter.owner);
      logWriter.log(INFO,">level:"+getSeverityString(logWriter.logLevel));
      logWriter.log(INFO,">out:"+logWriter.out);
    }else{
      if ( logWriter.getStartDate().get(Calendar.DAY_OF_MONTH) != d.get(Calendar.DAY_OF_MONTH) ){
        logWriter = createLog();
        logWriter.log(INFO,">LOGGER RESTARTED : "+d.get(Calendar.HOUR)+":"+d.get(Calendar.MINUTE));
        logWriter.log(INFO,">owner:"+logWriter.owner);
        logWriter.log(INFO,">level:"+getSeverityString(logWriter.logLevel));
        logWriter.log(INFO,">out:"+logWriter.out);
      }
    }
    return logWriter;
  }

  public int getLogLevel(){
    return logLevel;
  }

  public PrintWriter getPrintWriter(){
    return pw;
  }

  public static String getSeverityString(int severityLevel){
    switch ( severityLevel ){
      case SEVERE:
        return SEVERE_TEXT;
      case WARNING:
        return WARNING_TEXT;
      case INFO:
        return INFO_TEXT;
      case FINE:
        return FINE_TEXT;
      case FINER:
        return FINER_TEXT;
      case FINEST:
        return FINEST_TEXT;
      case ALL:
        return ALL_TEXT;
      default:
        return "Unknown";
    }
  }

/**
 *  Factory for the logger, configured from the log properties.
 *  Callers should use getLog instead.
 */
  private static LogWriter_src createLog(){
    // Fallback writer with autoflush on the current System.err, used whenever the properties or
    // the file cannot be read.
    PrintWriter pw = new PrintWriter(System.err, true);
    LogWriter_src logger = new LogWriter_src("default",LogWriter_src.ALL,pw);
    String logFile = null,
           level   = null,
           owner   = null,
           formatterClass = null;
    try{
      logFile = ResourceLocator.get(LOG_FILE).
          getString("logfile");
      level   = ResourceLocator.get(LOG_FILE).
          getString("level");
      owner   = ResourceLocator.get(LOG_FILE).
          getString("owner");
      formatterClass = ResourceLocator.get(LOG_FILE).
          getString("formatter");
      System.out.println("log:"+logFile+"\nlevel:"+level+"\nowner:"+owner);
    }catch(Exception e){
      // Returns at level ALL, owner "default", no file and the built-in formatter.
      logger.log(SEVERE,"Can't read the properties file. Make sure log.properties is in the CLASSPATH");
      logger.setStartDate(Calendar.getInstance());
      return logger;
    }

    Calendar d = Calendar.getInstance();
    logger.setStartDate(d);

    if ( logFile != null ){
      try{
        // sin extension, la fecha va al final del nombre
        int dot = logFile.indexOf(".") < 0 ? logFile.length() : logFile.indexOf(".");
        String fileName = logFile.substring(0,dot);
        // Calendar months start at 0, hence the +1; parts are not zero-padded, so the date becomes
        // year-month-day with single-digit months and days.
        fileName +="-"+d.get(Calendar.YEAR) + "-" + (d.get(Calendar.MONTH)+1) + "-" + d.get(Calendar.DAY_OF_MONTH);
        fileName +=(logFile.substring(dot,logFile.length()));
        // Opens in append mode with autoflush, so a restart on the same day keeps the existing
        // file's lines.
        logger.pw   = new PrintWriter(new FileWriter(fileName, true), true);
        logger.out  = logFile;
      }catch (java.io.IOException e){
        logger.log(SEVERE,"Can't open the log file: "+logFile+". Using System.err instead");
      }

      // Loads the formatter
      try{
        Formatter newFormatter = null;
        Class formatClass = Class.forName(formatterClass);
        newFormatter = (Formatter)formatClass.newInstance();
        // The new formatter is given the file writer opened above, or the System.err fallback if
        // opening failed.
        newFormatter.setPrinter(logger.pw);
        logger.setFormatter(newFormatter);
        logger.log(INFO,"Loading formatter: "+formatterClass);
      }catch( Exception e ){
        logger.log(SEVERE,"Error loading formatter: "+formatterClass+(e != null ? e.getMessage():"NULL"));
      }

      try{
        // Both streams now print through the current formatter with the prefixes ">Sys" and
        // ">Err".
        System.setOut(new TraceStream ( logger.getFormatter(),">Sys" ));
        System.setErr(new TraceStream ( logger.getFormatter(),">Err" ));
      }catch(IOException e){
        logger.log(SEVERE,"Can't set the TraceStream",e);
      }
    }

    int newLogLevel = DEFAULT;
    try{
      // A missing or non-numeric level (null included) falls back to DEFAULT, which lets every
      // message through.
      newLogLevel = Integer.parseInt(level);
    }catch(Exception e){
      newLogLevel = DEFAULT;
    }
    logger.logLevel = newLogLevel;
    logger.owner = owner;
    return logger;
  }

  public void log(int severityLevel, String msg){
    if ( pw != null ){
      if ( severityLevel <= logLevel ){
        // The timestamp is Date.toString of the moment the message is logged.
        formatter.printLog(""+(new Date()),severityLevel,owner,msg);
      }
    }
  }

  public void log(Object o, int severityLevel, String msg){
    // Prefixes the message with the caller's simple class name.
    log(severityLevel,getClassName(o)+":"+msg);
  }

  public void log(Object o, int severityLevel, String msg, Throwable t){
    log(severityLevel,getClassName(o) +  ":" + msg,t);
  }

  public void log(int severityLevel, String msg, Throwable t){
    // Appends the formatter's rendering of the throwable, so the stack text follows the active
    // format.
    log(severityLevel,msg + " : " + getFormatter().toTrace(t));
  }

  private static String getClassName(Object o){
    String fullClassName = o.getClass().getName();
    // Strips the package; a name without a dot gives lastIndexOf -1 and is kept whole.
    return fullClassName.substring(fullClassName.lastIndexOf(".")+1,fullClassName.length());
  }

  public void setLogLevel(int newLevel){
    logLevel = newLevel;
  }

  public void setPrintWriter(PrintWriter printWriter){
    pw = printWriter;
  }

  public Calendar getStartDate(){
    return startDate;
  }

  public void setStartDate(Calendar newStartDate){
    startDate = newStartDate;
  }

  public Formatter getFormatter(){
    return formatter;
  }

  public void setFormatter(Formatter newFormatter){
    formatter = newFormatter;
  }
}
