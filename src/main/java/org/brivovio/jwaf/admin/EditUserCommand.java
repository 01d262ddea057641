/*
 * Selects the user to edit. It finds the user whose login equals the rLoginEditUser parameter in
 * the s_listUsers session list, logs its name and login, and stores that same object in the
 * session as s_editUser.
 */
package org.brivovio.jwaf.admin;

import java.util.Iterator;
import java.util.List;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.model.User;

/**
 *
 * <p>Description: Edit the data of a User. </p>
 */


public class EditUserCommand extends AbstractCommand{


    public EditUserCommand() {
    }

    public void doIt(RequestHelper pReqHelper) throws Exception{

        RequestHelper helper = pReqHelper;

        String login = helper.getRequest().getParameter("rLoginEditUser");

        // get user list from session
        List listUser =
        (List)helper.getRequest().
            getSession(false).getAttribute("s_listUsers");


        // get the user
        User user = null;

        Iterator iter = listUser.iterator();

        while (iter.hasNext()){

            User element = (User)iter.next();

            if (element.getLogin().equals(login)) {
                user = element;
                break;
            }
        }

        // The login must be in the list. Otherwise user is still null, and this call throws
        // NullPointerException before s_editUser is set.
        LogWriter.getLog().log(this, LogWriter.WARNING,
        "doit : user name " + user.getName() + " user login " + user.getLogin());

        // set the variable editUser into the session
        helper.getRequest().getSession(false).
          setAttribute("s_editUser", user);

    }

 }
