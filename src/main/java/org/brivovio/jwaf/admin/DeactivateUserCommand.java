/*
 * Deactivates a user. It looks up the user with the rLoginStateUser login in the s_listUsers
 * session list, sets the state-user id to 2 and writes the user back through UserDAO.updateUser.
 */
package org.brivovio.jwaf.admin;

import java.util.Iterator;
import java.util.List;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.jaa.dao.UserDAO;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOLocator;

/**
 *
 * <p>Description: Deactivate  a User. </p>
 */


public class DeactivateUserCommand extends AbstractCommand{

    public DeactivateUserCommand() {
    }

    public void doIt(RequestHelper pReqHelper) throws Exception{

        RequestHelper helper = pReqHelper;

        String login = helper.getRequest().getParameter("rLoginStateUser");

        User user = null;

        // get user list from session
        List listUser =
        (List)helper.getRequest().
            getSession(false).getAttribute("s_listUsers");

        // get user
        Iterator iter = listUser.iterator();

        while (iter.hasNext()){

            User element = (User)iter.next();

            if (element.getLogin().equals(login)) {
                user = element;
                // Only the first match is used. If none matches, user stays null and the setter
                // calls below fail, so the login must be in the session list.
                break;
            }
        }

         // set the user state
        user.setStateId(1);   // user state
        user.getStateUser().setId(2); // user state

        // update the user in the database
        AbstractDAO userDao =
         DAOLocator.getDAO(UserDAO.class);

         // The session list holds this same object, so its changed state shows there as well.
         user = ( (UserDAO) userDao).updateUser(user);
    }

 }
