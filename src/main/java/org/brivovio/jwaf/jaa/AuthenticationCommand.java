/*
 * Logs a user in from the rLogin and rPassword request parameters. It builds a User from them,
 * looks it up through the UserDAO from DAOLocator and throws LoginNotFoundException or
 * InvalidPasswordException on failure. On success it stores the user, the user's profile id and
 * the session id in the HTTP session.
 */
package org.brivovio.jwaf.jaa;

import javax.servlet.http.HttpSession;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.jaa.dao.InvalidPasswordException;
import org.brivovio.jwaf.jaa.dao.LoginNotFoundException;
import org.brivovio.jwaf.jaa.dao.UserDAO;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOLocator;

public class AuthenticationCommand extends AbstractCommand {

	public AuthenticationCommand() {
		super();
	}

	public void doIt(RequestHelper pReqHelper) throws Exception {
		
		RequestHelper helper_ = pReqHelper;
		String login_ = helper_.getRequest().getParameter("rLogin");
		String password_ = helper_.getRequest().getParameter("rPassword");
		User user_ = new User();
		user_.setLogin(login_);
		user_.setPassword(password_);
		AbstractDAO userDao_ =
			DAOLocator.getDAO(UserDAO.class);
		// The found user replaces the probe object, and null means no account has this login.
		user_ = ((UserDAO)userDao_).findUser(user_);
		if (user_ == null)
			throw new LoginNotFoundException();
		// The stored password must equal the submitted text exactly.
		if (!user_.getPassword().equals(password_))
			throw new InvalidPasswordException();
		
		// true creates a session if the request has none.
		HttpSession session_ = helper_.getRequest().getSession(true);
		// nuevo id de sesion al autenticarse
		helper_.getRequest().changeSessionId();
		//Tiempo máximo de inactividad
		session_.setMaxInactiveInterval(5*60);
		session_.setAttribute("s_user",user_);
		// The profile id is stored as a String, not as a number.
		session_.setAttribute("s_perfil",String.valueOf(
				user_.getProfile().getId()
		));
		// The id is read after changeSessionId, so s_id holds the new id.
		session_.setAttribute("s_id",session_.getId());
		
	}
	
}
