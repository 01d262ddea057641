/*
 * Wraps a JavaMail MessagingException and walks its chain of next exceptions with a cursor,
 * actual, which starts at the wrapped exception. processNextException moves the cursor to
 * getNextException, or to null once it reaches an exception that is not a MessagingException.
 * restartException moves it back to the first. The address getters read the exception under the
 * cursor and return empty vectors unless it is a SendFailedException.
 */
package org.brivovio.jwaf.mail;

import java.util.Vector;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;

/**
 * Error de envio de correo. Recorre la cadena de excepciones de JavaMail:
 * restartException(), luego mientras hasMoreExceptions() se lee
 * getActualException() y se avanza con processNextException().
 */
public class EmailClientException extends Exception {

	private MessagingException first;
	private Exception actual;

	public EmailClientException(MessagingException pException) {
		super(pException.getMessage(), pException);
		first = pException;
		actual = pException;
	}

	public void restartException() {
		actual = first;
	}

	public boolean hasMoreExceptions() {
		return actual != null;
	}

	public Exception getActualException() {
		return actual;
	}

	public void processNextException() {
		// For example, with a chain A to B to null, two calls take the cursor to B and then to
		// null, and hasMoreExceptions turns false.
		actual = (actual instanceof MessagingException) ? ((MessagingException) actual).getNextException() : null;
	}

	public boolean isSendMessageException() {
		return actual instanceof SendFailedException;
	}

	public Vector getInvalidAddressList() {
		return isSendMessageException() ? toList(((SendFailedException) actual).getInvalidAddresses()) : new Vector();
	}

	public Vector getValidSendAddressList() {
		return isSendMessageException() ? toList(((SendFailedException) actual).getValidSentAddresses()) : new Vector();
	}

	public Vector getValidUnsendAddressList() {
		return isSendMessageException() ? toList(((SendFailedException) actual).getValidUnsentAddresses()) : new Vector();
	}

	private static Vector toList(Address[] pAddresses) {
		Vector list_ = new Vector();
		// A null array gives an empty vector; each address is stored as its toString text.
		for (int i = 0; pAddresses != null && i < pAddresses.length; i++)
			list_.add(pAddresses[i].toString());
		return list_;
	}

}
