package org.brivovio.jwaf.mail;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * Servicio de envio de correo por SMTP (JavaMail).
 * Las demas propiedades mail.* (puerto, etc.) se toman de las del sistema.
 */
public class EmailClientService {

	private static EmailClientService sInstance;

	private Session session;

	private EmailClientService(String pSmtpHost, boolean pDebug) {
		// System properties serve as defaults, so only mail.smtp.host is set here.
		Properties props_ = new Properties(System.getProperties());
		props_.put("mail.smtp.host", pSmtpHost);
		session = Session.getInstance(props_);
		session.setDebug(pDebug);
	}

	public static synchronized void init(String pSmtpHost, boolean pDebug) {
		// Each call replaces the shared instance. getInstance returns null until init has run.
		sInstance = new EmailClientService(pSmtpHost, pDebug);
	}

	public static EmailClientService getInstance() {
		return sInstance;
	}

	/**
	 * Envia un mensaje de texto; pTo puede tener varias direcciones separadas por comas.
	 */
	public void sendMail(String pSubject, String pFrom, String pTo, String pBody) throws EmailClientException {
		try {
			MimeMessage message_ = new MimeMessage(session);
			message_.setFrom(new InternetAddress(pFrom));
			// pTo is parsed as a comma-separated list. Address parse errors are
			// MessagingExceptions too, so they are logged and wrapped below like send failures.
			message_.setRecipients(Message.RecipientType.TO, InternetAddress.parse(pTo));
			message_.setSubject(pSubject);
			message_.setText(pBody);
			Transport.send(message_);
		} catch (MessagingException e) {
			LogWriter.getLog().log(this, LogWriter.WARNING, "sendMail: " + e.getMessage(), e);
			throw new EmailClientException(e);
		}
	}

}
