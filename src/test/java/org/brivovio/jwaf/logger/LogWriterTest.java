/*
 * Exercises LogWriter by logging through the default prefix and two named prefixes and writing to
 * standard out and err, then logging once more after a pause.
 */
package org.brivovio.jwaf.logger;

import junit.framework.Assert;
import junit.framework.TestCase;

public class LogWriterTest extends TestCase {

  public LogWriterTest(String arg0) {
    super(arg0);
  }
  
  public void testGetLog() {
    try {
    LogWriter.getLog().log(this, LogWriter.FINE,"testGetLog");
    System.out.println("TestOut");
    System.err.println("TestErr");
    LogWriter.getLog("otro").log(this, LogWriter.FINE,"testGetLog2");
    LogWriter.getLog("test").log(this, LogWriter.SEVERE,"testGetLog2");
    
    // After the wait, the final default-prefix call finds its printer already cached and so runs
    // restartLog before logging.
    Thread.sleep(10000);
    LogWriter.getLog().log(this, LogWriter.FINE,"Despues de...");
    } catch (Exception e) {
      Assert.fail(e.getMessage());     
    }
  }
}
