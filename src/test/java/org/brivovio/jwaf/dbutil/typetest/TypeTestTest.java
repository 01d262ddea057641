/*
 * Loads the TypeTest row whose numerico is 1 through DBUtil.find and prints it. The test fails
 * when a connection or access error is thrown, after that error is logged.
 */
package org.brivovio.jwaf.dbutil.typetest;

import junit.framework.TestCase;

import org.brivovio.jwaf.dbutil.DBUtil;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;

public class TypeTestTest extends TestCase {

	public TypeTestTest(String arg0) {
		super(arg0);
	}
	public void testFind()
	{
		try{
			// The cast requires DBUtil.find to return an instance of the class passed as its last
			// argument.
			TypeTest tp_ =  (TypeTest)DBUtil.find(
					"*","TypeTest","numerico=1", TypeTest.class
					);
			System.out.println(" test " + tp_);
		}catch(ConnectionFailedException cfe){
			// The exception is logged before fail, so its stack trace is kept.
			LogWriter.getLog().log(2, "testFind", cfe);
			fail(cfe.getMessage());
		}catch(DBAccessException e){
			LogWriter.getLog().log(2, "testFind", e);
			fail(e.getMessage());
		}
	}

}
