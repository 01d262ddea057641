/*
 * Builds a new User from the rName, rSname, rLogin, rPassword, rEmail, rAddress, rPhone and
 * rNumberId request parameters. It sets the profile id from rProfileId and the state ids to 1,
 * inserts the user through UserDAO.insertUser, stores the result in the session as s_adduser and
 * sets the crear_usuario output message.
 */
package org.brivovio.jwaf.admin;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.brivovio.jwaf.jaa.dao.UserDAO;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOLocator;

/**
 *
 * <p>Description: Creates a User. </p>
 */


public class CreateUserCommand extends AbstractCommand{

    public CreateUserCommand()
    {
    }

    public void doIt(RequestHelper pReqHelper) throws Exception
    {
        RequestHelper helper = pReqHelper;


         User user = new User();

         user.setName(helper.getRequest().getParameter("rName"));

         user.setSname(helper.getRequest().getParameter("rSname"));
         user.setLogin(helper.getRequest().getParameter("rLogin"));
         user.setPassword(helper.getRequest().getParameter("rPassword"));
         user.setEmail(helper.getRequest().getParameter("rEmail"));
         user.setAddress(helper.getRequest().getParameter("rAddress"));
         user.setPhone(helper.getRequest().getParameter("rPhone"));
         user.setNumberId(helper.getRequest().getParameter("rNumberId"));

         // set the user profile
         user.getProfile().setId(
            Integer.parseInt(helper.getRequest().getParameter("rProfileId")));

         // set the user state
         user.setStateId(1);   // user state
         user.getStateUser().setId(1); // user state

        // insert the user into the database

         AbstractDAO userDao =
         DAOLocator.getDAO(UserDAO.class);

         // Nothing is inserted unless rProfileId parsed as an integer above; a missing or
         // non-numeric value has already thrown NumberFormatException. The user returned by
         // insertUser replaces the built one and is what goes into the session. The session must
         // already exist, because getSession(false) does not create one.
         user = ((UserDAO)userDao).insertUser(user);

         // set the adduser variable into the session.
         helper.getRequest().getSession(false).
          setAttribute("s_adduser", user);

         // set output message
         FlowManager.setOutputMessage("crear_usuario", pReqHelper.getRequest());
    }

 }
