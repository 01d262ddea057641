/*
 * Checks the request's rLogin and rPassword through the AuthenticationDAO kept in ServicePool
 * under the command name, and only after they pass does it invalidate the current session. On
 * failure it records an output message key through FlowManager and rethrows the original
 * exception, so the session stays intact.
 */
package org.brivovio.jwaf.jaa;

import javax.servlet.http.HttpSession;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.brivovio.jwaf.jaa.dao.AuthenticationDAO;
import org.brivovio.jwaf.jaa.dao.InvalidPasswordException;
import org.brivovio.jwaf.jaa.dao.LoginNotFoundException;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.objectpool.ServicePool;

public class LogOutCommand extends AbstractCommand {

	public LogOutCommand() {
		super();
	}

	public void doIt(RequestHelper pReqHelper) throws Exception {
		
		RequestHelper helper_ = pReqHelper;
		String login_ = helper_.getRequest().getParameter("rLogin");
		String password_ = helper_.getRequest().getParameter("rPassword");
		
		User user_ = null;
		// The DAO is created and registered on first use and then reused for this command name.
		if (ServicePool.getService(pReqHelper.getCommandName()) == null)
			ServicePool.putService(pReqHelper.getCommandName(), new AuthenticationDAO());
		try {
			AuthenticationDAO loginDAO = 
				(AuthenticationDAO)ServicePool.getService(
					pReqHelper.getCommandName()
				);
			user_ = loginDAO.authenticate(login_, password_);
			// cierra la sesion del usuario
			HttpSession session_ = helper_.getRequest().getSession(false);
			if (session_ != null)
				session_.invalidate();
			
		} catch (InvalidPasswordException ePassword)
		{
			// The message key is set before rethrowing, which lets the flow show it on the error
			// path.
			FlowManager.setOutputMessage("invalid_password",helper_.getRequest());
			throw ePassword;
		} catch (LoginNotFoundException eLogin)
		{
			FlowManager.setOutputMessage("login_not_found",helper_.getRequest());
			throw eLogin;
		}
		
	}
	
}
