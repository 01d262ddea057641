package org.brivovio.jwaf.logger;

import java.io.FileNotFoundException;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.brivovio.jwaf.logger.formatter.Formatter;

/**
 * A PrintStream that forwards the printed text to a Formatter,
 * adding a prefix and optionally the time.
 */
public class TraceStream extends PrintStream {
	private Formatter formatter;
	
	/** The prefix to display. */
	public String aPrefix;
	
	/** Shows verbose messages. */
	protected static boolean VERBOSE = false;
	
	/** Prints the time in the trace. */
	protected static boolean TIME    = true;
	
	/**
	 * Establishes the formatter to send the output to
	 * 
	 * @param formatter The formatter where to send the output
	 * @param prefix The prefix to display
	 */
	public TraceStream(Formatter formatter, String prefix)
	throws FileNotFoundException {
		// The pipe is never connected, so only print(String) and println(String), which are
		// overridden below, send text to the formatter.
		super ( new PipedOutputStream() );
		this.formatter = formatter;
		this.aPrefix   = prefix;
	}

	/**
	 * Gets the prefix.
	 * 
	 * @return the prefix
	 */
	public String getPrefix(){
		return aPrefix;
	}

	/**
	 * Returns the time on the machine in text format
	 * 
	 * @return the time formatted
	 */
	public static String getTime(){
		Calendar rightNow = Calendar.getInstance();
		// Built on each call with the default locale's pattern, so no formatter instance is shared
		// between threads.
		SimpleDateFormat df = new SimpleDateFormat();
		return df.format(rightNow.getTime());
	}

	/**
	 * Gets the trace prefix.
	 * 
	 * @return the prefix
	 */
	public String getTracePrefix(){
	    return aPrefix;
	  }

	/**
	 * Returns the time prefix for the messages time.
	 * 
	 * @return the time prefix
	 */
	public String getTimePrefix(){
		// TIME is static, so this switch applies to every TraceStream; when it is off the
		// formatter gets an empty string, never null.
		if ( TIME ) return getTime();
		else 
			return "";
	}

	/**
	 * Prints the given text with the prefix and time.
	 * 
	 * @param msg The text to show
	 */
	public void print(String msg){
		formatter.print(getTracePrefix(),getTimePrefix(),msg);
	}

	/**
	 * Prints the given message with a line separator at the end.
	 * 
	 * @param msg The message to show
	 */
	public void println(String msg){
		formatter.println(getTracePrefix(),getTimePrefix(),msg);
	}
	/**
	 * Stop tracing. Does nothing.
	 */
	public void stop(){
		/* Nothing to do*/
	}
}
