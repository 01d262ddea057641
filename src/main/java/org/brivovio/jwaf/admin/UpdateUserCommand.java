package org.brivovio.jwaf.admin;

import java.util.Iterator;
import java.util.List;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.brivovio.jwaf.jaa.dao.UserDAO;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOLocator;

/**
 *
 * <p>Description: Updates the data of a User. </p>
 */


public class UpdateUserCommand extends AbstractCommand{


    public UpdateUserCommand() {
    }

    /**
     * Rebuilds the user from request parameters instead of editing the list entry. Fields that are
     * not posted become null, "rProfileId" must parse as an integer, and both state values reset
     * to 1.
     */
    public void doIt(RequestHelper pReqHelper) throws Exception{

        RequestHelper helper = pReqHelper;


        // getUsers from update list
        List listUser =
            (List)helper.getRequest().
            getSession(false).getAttribute("s_listUsers");

        // create the user with the data
        // provided by the user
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

        // update the user in the database
         AbstractDAO userDao =
         DAOLocator.getDAO(UserDAO.class);

         // The result of updateUser replaces the local user. Its login selects the old list entry
         // to remove, and the new entry is appended at the end, so list order changes.
         user = ((UserDAO) userDao).updateUser(user);

         // delete from current list
         // old user
        deleteObjectList(listUser, user.getLogin());

        // add the new data
        listUser.add(user);

        // set the updateduser variable into the session.
        // this variable will contains the last user updated
         helper.getRequest().getSession(false).
          setAttribute("s_updatedUser", user);

        // set the new user list into the session
        helper.getRequest().getSession(false).
          setAttribute("s_listUsers", listUser);

         // set output message
         FlowManager.setOutputMessage("usuario_actualizado", pReqHelper.getRequest());
    }

    // delete the user from the user list
    public void deleteObjectList(List pListUser, String pLogin) throws Exception{

        // get user
        Iterator iter = pListUser.iterator();

        // Only the first entry with a matching login is removed. If no entry matches, the list is
        // left unchanged.
        while (iter.hasNext()){

            User element = (User)iter.next();

            if (element.getLogin().equals(pLogin)){
                // The break right after removing keeps the iterator from throwing
                // ConcurrentModificationException on its next call.
                pListUser.remove(element);
                break;
            }

        }

    }

 }
