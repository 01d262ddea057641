/*
 * Checks the rLogin and rPassword credentials with an AuthenticationDAO that is kept in
 * ServicePool under the command name. The DAO is created and registered the first time it is
 * needed, and later requests reuse it. Both a wrong password and an unknown login surface as
 * UnauthorizedAccessException, and success touches no session state.
 */
package org.brivovio.jwaf.jaa;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.jaa.dao.AuthenticationDAO;
import org.brivovio.jwaf.jaa.dao.InvalidPasswordException;
import org.brivovio.jwaf.jaa.dao.LoginNotFoundException;
import org.brivovio.jwaf.jaa.dao.UnauthorizedAccessException;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.objectpool.ServicePool;

public class AuthorizationCommand extends AbstractCommand {

	public AuthorizationCommand() {
		super();
	}

	public void doIt(RequestHelper pReqHelper) throws Exception {
		
		RequestHelper helper_ = pReqHelper;
		String login_ = helper_.getRequest().getParameter("rLogin");
		String password_ = helper_.getRequest().getParameter("rPassword");
		
		User user_ = null;
		// The pool key is the command name, so each command name gets its own DAO instance.
		if (ServicePool.getService(pReqHelper.getCommandName()) == null)
			ServicePool.putService(pReqHelper.getCommandName(), new AuthenticationDAO());
		try {
			AuthenticationDAO loginDAO = 
				(AuthenticationDAO)ServicePool.getService(
					pReqHelper.getCommandName()
				);
			user_ = loginDAO.authenticate(login_, password_);
		} catch (InvalidPasswordException ePassword)
		{
			// Both failures map to one exception, so the caller cannot tell which check failed.
			throw new UnauthorizedAccessException();
		} catch (LoginNotFoundException eLogin)
		{
			throw new UnauthorizedAccessException();
		}
		
	}
	
}
