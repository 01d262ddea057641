/*
 * Checks the logging writers by logging marker lines through LogWriter's default, source and
 * "html" printers, then reading back the dated file each one writes under target and searching it.
 * Other tests drive a DefaultLogPrinter directly, to cover a prefix with no logfile, a change of
 * day, a log name with no extension and a request dump through WebLogger. Any test that lets a
 * logger take over System.out or System.err saves both streams first and puts them back in
 * finally, so that later tests print normally.
 */
package org.brivovio.jwaf.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.brivovio.jwaf.logger.formatter.FileFormatter;
import org.junit.Test;

/** LogWriter and its printers as log.properties sets them up. */
public class LoggingTest {

    /** The dated file the printers write for a logfile of log.properties. */
    private static String dated(String logfile) throws Exception {
        Calendar d = Calendar.getInstance();
        // With no dot, the whole name is the stem and the extension is empty, so
        // "target/jwaf-sin-extension" gets the date appended with nothing after it;
        // "target/jwaf.log" splits into "target/jwaf" and ".log".
        int dot = logfile.lastIndexOf('.') < 0 ? logfile.length() : logfile.lastIndexOf('.');
        // Calendar.MONTH counts from zero, hence the +1; month and day are not zero padded, so
        // month 3 and day 5 give "-3-5", not "-03-05".
        File file = new File(logfile.substring(0, dot) + "-" + d.get(Calendar.YEAR) + "-" + (d.get(Calendar.MONTH) + 1)
                + "-" + d.get(Calendar.DAY_OF_MONTH) + logfile.substring(dot));
        return Files.readString(file.toPath());
    }

    @Test
    public void theDailyFileHoldsTheLinesAtOrUnderTheLevel() throws Exception {
        // The INFO lines are expected in the file and the FINE line is not, so the configured
        // level must let INFO through and hold FINE back.
        LogWriter.getLog().log(this, LogWriter.INFO, "info-line-4711");
        LogWriter.getLog().log(this, LogWriter.FINE, "fine-line-4711");
        // The overload that takes an exception is expected to write its message after "Exc
        // Message:" and then its stack trace, starting with the exception's toString (asserted
        // below).
        LogWriter.getLog().log(this, LogWriter.INFO, "trace-4711", new IllegalStateException("roto-4711"));
        // The source logger is expected to take over the standard streams, so both are saved here
        // and restored in finally.
        PrintStream out = System.out, err = System.err;
        try {
            LogWriter_src.getLog().log(this, LogWriter_src.INFO, "src-line-4711");
            // Once redirected, this println is expected in the log file, marked with ">Sys: ".
            System.out.println("src-out-4711");
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // LogWriter and LogWriter_src are both expected to write to this same daily file.
        String log = dated("target/jwaf.log");
        assertTrue(log.contains("LoggingTest:info-line-4711"));
        assertFalse(log.contains("fine-line-4711"));
        assertTrue(log, log.contains("Exc Message:roto-4711\njava.lang.IllegalStateException: roto-4711"));
        assertTrue(log.contains("src-line-4711"));
        assertTrue(log.contains(">Sys: "));
        assertTrue(log.contains("src-out-4711"));
    }

    @Test
    public void aPrinterWithoutLogFileStartsOnStandardError() {
        DefaultLogPrinter printer = new DefaultLogPrinter();
        // "sin-archivo" stands for a prefix with no logfile setting; there is no assertion, so the
        // test passes as long as init, restartLog and log throw nothing.
        printer.init("sin-archivo");
        printer.restartLog();
        printer.log(LogWriter.INFO, "stderr-line-4711");
    }

    @Test
    public void aNewDayClosesTheFileOfTheDayBeforeAndANameNeedsNoExtension() throws Exception {
        DefaultLogPrinter printer = new DefaultLogPrinter();
        printer.init(LogWriter.DEFAULT_PREFIX);
        // The writer is kept so the test can check below that the restart closed it.
        PrintWriter before = printer.pw;
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // A start date on the day before makes restartLog treat the printer as being on a new day.
        printer.setStartDate(yesterday);
        printer.restartLog();
        before.print("late-line");
        // PrintWriter swallows I/O errors and only records them, so a print to the closed writer
        // shows up through checkError.
        assertTrue(before.checkError());
        printer.loadFileName("target/jwaf-sin-extension");
        printer.pw.println("no-dot-4711");
        assertTrue(dated("target/jwaf-sin-extension").contains("no-dot-4711"));
    }

    @Test
    public void theHtmlLogTakesSystemOutAndErr() throws Exception {
        PrintStream out = System.out, err = System.err;
        try {
            LogWriter.getLog("html").log(this, LogWriter.WARNING, "warning-line-4711");
            // The html printer is expected to swap System.out for a TraceStream after its first
            // entry, so plain prints also reach the log file.
            assertTrue(System.out instanceof TraceStream);
            System.out.print("out-line-4711");
            System.err.print("err-line-4711");
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String log = dated("target/jwaf-html.html");
        assertTrue(log.contains("<html><body>"));
        // Each entry is expected to open with its prefix in a blue FONT tag, and each line to end
        // with <br>.
        assertTrue(log.contains("<FONT COLOR='#0000ff'>jwaf-html:</B></FONT>"));
        assertTrue(log.contains("LoggingTest:warning-line-4711<br>"));
        assertTrue(log.contains(">Sys:</B></FONT>"));
        assertTrue(log.contains("out-line-4711<br>"));
        assertTrue(log.contains("err-line-4711<br>"));
    }

    @Test
    public void webLoggerWritesTheRequestParametersAndAttributes() throws Exception {
        StringWriter written = new StringWriter();
        // An instance initializer points the printer at a StringWriter, because init is never
        // called; the formatter has to be built over that same writer.
        DefaultLogPrinter all = new DefaultLogPrinter() {
            {
                pw = new PrintWriter(written, true);
                formatter = new FileFormatter(pw);
                // The printer gets a start date of today, since init, which would set one, is
                // never called.
                startDate = Calendar.getInstance();
            }
        };
        // A dynamic proxy stands in for the request and answers by method name: one parameter
        // "rLogin" with value "<ana>", one attribute "s_user" with value "admin", and null for
        // every other method.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameterNames": return Collections.enumeration(Collections.singleton("rLogin"));
                        case "getParameter": return "<ana>";
                        case "getAttributeNames": return Collections.enumeration(Collections.singleton("s_user"));
                        case "getAttribute": return "admin";
                        default: return null;
                    }
                });
        LogPrinter previous = LogWriter.getLog();
        // WebLogger logs through the default printer, so the capturing printer is put in its place
        // and the previous one is restored in finally.
        LogWriter.getLogPrinters().put(LogWriter.DEFAULT_PREFIX, all);
        try {
            WebLogger.logRequestParamenters(this, request);
            WebLogger.logRequestAttributes(this, request);
        } finally {
            LogWriter.getLogPrinters().put(LogWriter.DEFAULT_PREFIX, previous);
        }
        // The parameter value is expected to be HTML-escaped, so "<ana>" appears as "&lt;ana&gt;".
        assertTrue(written.toString(), written.toString().contains("REQUEST param name:rLogin value:&lt;ana&gt;"));
        assertTrue(written.toString(), written.toString().contains("REQUEST attr name:s_user value:admin"));
    }
}
