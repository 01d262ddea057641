/*
 * Loads the user list for an administrator and keeps paging figures in the command's fields. doIt
 * reads any paging values sent as request parameters. Only when the session user's profile
 * description is admin does it count the users once, work out the page count and put the full list
 * from selectUsersVO into the session as s_listUsers. It always ends by copying the paging fields
 * into request attributes of the same names, so a page can send them back on the next request.
 */
package org.brivovio.jwaf.admin;

import java.util.List;

import org.brivovio.jwaf.controller.command.AbstractCommand;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.jaa.dao.UserDAO;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.dao.AbstractDAO;
import org.brivovio.jwaf.patterns.dao.DAOLocator;

/**
 *
 * <p>Description: Lists all the users of the system. </p>
 */


public class ListUsersCommand extends AbstractCommand{


    /**
     * -1 means not yet counted, and doIt then asks the DAO for the count. A later request that
     * sends r_totalRows skips that query.
     */
    private int totalRows = -1;
    private int totalPages = 1;
    private int actualPage = 0;
    private int actualRow = 0;
    private int rowsForPage = 5;
    private int startIndex = 0; // the first row starts from zero

    private String   move = "";  // >>>   <<<   >>   <<  variable for tranverse


    public ListUsersCommand() {
    }

    public void doIt(RequestHelper pReqHelper) throws Exception{

        RequestHelper helper = pReqHelper;
        getVariables(helper);

        // verify the user profile
        User user =
            (User)helper.getRequest().
            getSession(false).getAttribute("s_user");


        // The s_user session attribute must be set and carry a profile with a description. Other
        // profiles get no list but still receive the paging attributes.
        if (user.getProfile().getDescription().equals("admin")){

            AbstractDAO userDao =
            DAOLocator.getDAO(UserDAO.class);

            // if it is the first time get the number of rows
            // the table has in the database, this value doesn't change

             if (totalRows==-1){
                totalRows = ((UserDAO)userDao).selectCountUsers();
            }

             // determines number of pages
            setTotalPages();

            LogWriter.getLog().log(this, LogWriter.WARNING,
            "doit: startIndex: " + startIndex + " rowsForPage "+  rowsForPage);



            // query the bd to get the list of users
            List listUser =((UserDAO)userDao).selectUsersVO();



            helper.getRequest().getSession(false).
                setAttribute("s_listUsers", listUser);
        }
        setVariables(helper);
    }

    /**
     * Each field keeps its current value unless the matching parameter is present. Any value that
     * is present must parse as an integer, or NumberFormatException is thrown.
     */
    public void getVariables(RequestHelper pReqHelper){

           RequestHelper helper = pReqHelper;

           if (helper.getRequest().getParameter("r_move")!=null)
              move= helper.getRequest().getParameter("r_move");

           if (helper.getRequest().getParameter("r_startIndex")!= null)  //parametro pagina siguiente
                   startIndex =  Integer.parseInt(helper.getRequest().getParameter("r_startIndex"));

           if (helper.getRequest().getParameter("r_totalRows")!= null)
                   totalRows = Integer.parseInt(helper.getRequest().getParameter("r_totalRows"));

           if (helper.getRequest().getParameter("r_totalPages")!= null)
                  totalPages = Integer.parseInt(helper.getRequest().getParameter("r_totalPages"));

           if (helper.getRequest().getParameter("r_actualPage")!= null)
                 actualPage = Integer.parseInt(helper.getRequest().getParameter("r_actualPage"));
           else
                 System.out.println("actualpage = null ");

           if (helper.getRequest().getParameter("r_actualRow")!= null)
                 actualRow = Integer.parseInt(helper.getRequest().getParameter("r_actualRow"));

           if (helper.getRequest().getParameter("r_rowsForPage")!= null)
                 rowsForPage = Integer.parseInt(helper.getRequest().getParameter("r_rowsForPage"));

         }

    public void setVariables(RequestHelper pReqHelper){

        RequestHelper helper = pReqHelper;

        helper.getRequest().setAttribute("r_startIndex", "" + startIndex);
        System.out.println("set: startIndex " + startIndex);
        helper.getRequest().setAttribute("r_totalRows", "" + totalRows);
        helper.getRequest().setAttribute("r_totalPages","" + totalPages);
        helper.getRequest().setAttribute("r_actualPage", "" + actualPage);
        helper.getRequest().setAttribute("r_actualRow", "" + actualRow);
        helper.getRequest().setAttribute("r_rowsForPage", "" + rowsForPage);

  }

  /**
   * Divides totalRows by rowsForPage, rounds up and keeps at least one page. For example, 12 rows
   * at 5 per page give 2 with remainder 2, so 3 pages; 0 rows give 0, raised to 1. rowsForPage
   * must be non-zero, or the division throws ArithmeticException.
   */
  private void setTotalPages() {

   totalPages=totalRows/rowsForPage;
   int rest=totalRows%rowsForPage;
   if (rest > 0) {
       totalPages = totalPages + 1;
   }
   totalPages = (totalPages == 0)?1:totalPages;
 }


 }
