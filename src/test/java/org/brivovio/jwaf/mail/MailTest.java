/*
 * Sends mail through EmailClientService and inspects what an SMTP server on this machine receives.
 * Before each test a GreenMail SMTP server starts on its test port, and that port is passed to
 * JavaMail through the mail.smtp.port system property; after each test the server is stopped and
 * the property cleared. One test replaces the server with a hand-written responder on a free port,
 * which refuses one recipient, and then walks the EmailClientException chain to see how the
 * addresses were sorted.
 */
package org.brivovio.jwaf.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

/** EmailClientService through JavaMail to an SMTP server on this machine. */
public class MailTest {

    private GreenMail smtp;

    @Before
    public void startSmtp() {
        smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        // init is only given the host, so the port has to reach JavaMail through this property.
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
    }

    @After
    public void stopSmtp() {
        smtp.stop();
        System.clearProperty("mail.smtp.port");
    }

    @Test
    public void sendsAMailThatArrives() throws Exception {
        EmailClientService.init("localhost", false);
        // The recipients come as one comma-separated string; GreenMail keeps one received message
        // per recipient, so two addresses give two messages.
        EmailClientService.getInstance().sendMail("Alta", "jwaf@localhost", "ana@localhost, luis@localhost", "Bienvenida");
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(2, received.length);
        assertEquals("Alta", received[0].getSubject());
        assertEquals("jwaf@localhost", received[0].getFrom()[0].toString());
        assertEquals("Bienvenida", GreenMailUtil.getBody(received[0]).trim());
    }

    @Test
    public void theFirstCommitsMailTestRunsThroughItsMain() throws Exception {
        EmailClientServiceTest.main(new String[] {"localhost", "false"});
        assertEquals("titulo", smtp.getReceivedMessages()[0].getSubject());
        assertEquals("recipient@mail.example", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString());
    }

    @Test
    public void aRefusedRecipientComesBackWithTheAddressLists() throws Exception {
        // Port 0 lets the system choose a free port; try-with-resources closes the socket when the
        // test ends.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread refusing = new Thread(() -> serveRefusing(server));
            refusing.start();
            // This overwrites the port that startSmtp set, so the service talks to the refusing
            // responder instead of GreenMail; stopSmtp still clears the property afterwards.
            System.setProperty("mail.smtp.port", String.valueOf(server.getLocalPort()));
            EmailClientService.init("localhost", false);
            try {
                EmailClientService.getInstance().sendMail("s", "jwaf@localhost", "good@localhost,refused@localhost", "b");
                // The test only reaches fail() if sendMail returns normally.
                fail();
            } catch (EmailClientException e) {
                // The exception holds a chain of exceptions; restartException moves back to the
                // first one, and the checks that follow read the current one.
                e.restartException();
                assertTrue(e.hasMoreExceptions());
                assertTrue(e.isSendMessageException());
                assertEquals("[refused@localhost]", e.getInvalidAddressList().toString());
                // Because one recipient was refused the message was not sent at all, so the good
                // address is expected among the valid but unsent addresses and the sent list is
                // empty.
                assertEquals("[good@localhost]", e.getValidUnsendAddressList().toString());
                assertEquals("[]", e.getValidSendAddressList().toString());
                e.processNextException();
                // After walking to the end of the chain, the current exception is expected not to
                // be a send exception.
                while (e.hasMoreExceptions())
                    e.processNextException();
                assertFalse(e.isSendMessageException());
            }
            // The five-second limit keeps a stuck responder from hanging the test.
            refusing.join(5000);
        }
    }

    /** One SMTP session that refuses the recipient refused@localhost. */
    private static void serveRefusing(ServerSocket server) {
        try (Socket s = server.accept();
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
            // SMTP needs a 220 greeting before the client sends anything, and every reply ends in
            // CRLF.
            out.print("220 refusing\r\n");
            out.flush();
            for (String line; (line = in.readLine()) != null;) {
                // Commands are upper-cased so the test matches "RCPT" and the refused address
                // whatever case the client uses.
                String cmd = line.toUpperCase();
                out.print(cmd.startsWith("QUIT") ? "221 bye\r\n"
                        : cmd.startsWith("RCPT") && cmd.contains("REFUSED@") ? "550 no such user\r\n" : "250 ok\r\n");
                out.flush();
                if (cmd.startsWith("QUIT"))
                    return;
            }
        } catch (Exception e) {
            // The exception is rethrown on the responder thread, so it ends only that thread, not
            // the test.
            throw new RuntimeException(e);
        }
    }
}
