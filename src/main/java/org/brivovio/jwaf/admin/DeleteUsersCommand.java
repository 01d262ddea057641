/*
 * Deletes every user whose login appears in the delusers request parameters, after first rejecting
 * a repeated submission through ValidateSubmit. Each login is deleted through UserDAO.deleteUser
 * and removed from the s_listUsers session list. The remaining names are then logged, the list is
 * stored back in the session and the usuarios_borrados message is set.
 */
package org.brivovio.jwaf.admin;

import java.util.Iterator;
import java.util.List;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.brivovio.jwaf.jaa.dao.UserDAO;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOLocator;
import org.brivovio.jwaf.util.web.validatesubmit.DuplicateSubmitException;
import org.brivovio.jwaf.util.web.validatesubmit.ValidateSubmit;

/**
 *
 * <p>Description: Deletes several User. </p>
 */


public class DeleteUsersCommand extends AbstractCommand{


    public DeleteUsersCommand() {
    }

    public void doIt(RequestHelper pReqHelper) throws Exception{

        RequestHelper helper = pReqHelper;

        try{
            // This runs before any deletion, so a duplicate submission throws
            // DuplicateSubmitException with nothing deleted.
            ValidateSubmit.validate(pReqHelper);

            // getUsers to delete
            String[] delUsersLogin =
            helper.getRequest().getParameterValues("delusers");

            // get the delete user list from session
            // this list contain the current users
            List listUser =
                (List)helper.getRequest().
                getSession(false).getAttribute("s_listUsers");

             // One User object is reused for every deletion; only its login changes between DAO
             // calls.
             User user = new User();

             // delete the user into the database
             AbstractDAO userDao = DAOLocator.getDAO(UserDAO.class);

             // The null check makes a request with no delusers values delete nothing instead of
             // throwing.
             for (int i = 0; delUsersLogin != null && i < delUsersLogin.length; i++){

                 System.out.println("del users : login " + delUsersLogin[i]);

                 user.setLogin(delUsersLogin[i]);
                 ( (UserDAO) userDao).deleteUser(user);

                 // delete from current list
                 deleteObjectList(listUser, delUsersLogin[i]);
             }

             // print the list
             Iterator iter = listUser.iterator();

            while (iter.hasNext()){

                User element = (User)iter.next();
                LogWriter.getLog().log(this, LogWriter.WARNING,
                    "doit : user name" + element.getName());
            }

            helper.getRequest().getSession(false).
                setAttribute("s_listUsers", listUser);

            // set output message
             FlowManager.setOutputMessage("usuarios_borrados", pReqHelper.getRequest());


        }catch(DuplicateSubmitException e){
            LogWriter.getLog().log(this,LogWriter.WARNING," Duplicated Command");
            // The duplicate is logged here and then rethrown for the caller to handle.
            throw e;
        }

    }

    // delete the user from the user list
    public void deleteObjectList(List pListUser, String pLogin) throws Exception{

        // get user
        Iterator iter = pListUser.iterator();

        while (iter.hasNext()){

            User element = (User)iter.next();

            if (element.getLogin().equals(pLogin)){
                // Only the first user with that login is removed. The loop ends right after the
                // remove, because advancing a fail-fast iterator after changing the list directly
                // throws ConcurrentModificationException.
                pListUser.remove(element);
                break;
            }

        }

    }

 }
