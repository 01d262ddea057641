/*
 * Sends one two-line message through the EmailClientService singleton and fails the JUnit test
 * with the exception's message if sending throws. Before failing, the error is printed: send
 * errors list invalid, sent and unsent addresses, and other errors print a stack trace.
 */
package org.brivovio.jwaf.mail;

import junit.framework.Assert;
import junit.framework.TestCase;

public class EmailClientServiceTest extends TestCase {

	/**
	 * Constructor for EmailClientServiceTest.
	 */
	public EmailClientServiceTest(String arg0) {
		super(arg0);
	}

	/**
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// Runs before each test, so sendMail uses this SMTP host with debug on.
		EmailClientService.init("203.0.113.50",true);
	}

	protected void init(String smtp,boolean debug) {
		EmailClientService.init(smtp,debug);
	}

	/*
	 * @see void EmailClientService.sendMail(String, String, String, String)
	 */
	public void testSendMailStringStringStringString() {
		try {
			EmailClientService.getInstance().sendMail("titulo", "sender@mail.example", "recipient@mail.example", "una linea\ndoslineas");
		} catch (EmailClientException e) {
			traceError(e);
			Assert.fail(e.getMessage());
		}
	}

	private void traceError(Exception e) {
		if (e instanceof EmailClientException){
			EmailClientException ex_ = (EmailClientException) e;
			ex_.restartException();
			// Walks the chained exceptions, starting from the one restartException selects and
			// moving on with processNextException each pass.
			while(ex_.hasMoreExceptions()){
				Exception actEx_ = ex_.getActualException();
				actEx_.getMessage();

				if(ex_.isSendMessageException()){
					System.out.println("SendMessageException:");
					System.out.println(ex_.getInvalidAddressList());
					System.out.println(ex_.getValidSendAddressList());
					System.out.println(ex_.getValidUnsendAddressList());
				}else{
					System.out.println("Exception: "+actEx_.getMessage());
					actEx_.printStackTrace();
				}
				ex_.processNextException();
			}

		}else{
			System.out.println("Error message: "+ e.getMessage());
			e.printStackTrace();
		}
	}


	public static void main(String[] args) {
		try {
			EmailClientServiceTest test_ = new EmailClientServiceTest("EmailClientServiceTest");
			// Expects the SMTP host then the debug flag; Boolean.valueOf gives false for anything
			// but "true" in any case, and a missing argument throws, caught below.
			test_.init(args[0],Boolean.valueOf(args[1]).booleanValue());
			test_.testSendMailStringStringStringString();
		}  catch (Exception e) {
				System.out.println("Main Error: "+ e.getMessage());
				e.printStackTrace();
		}
	}
}
