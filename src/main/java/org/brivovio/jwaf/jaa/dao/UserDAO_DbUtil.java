/*
 * Implements UserDAO with DBUtil, which fills bean classes (User, ProfileUser, Profile) from rows,
 * given a column list, table, condition and optional bound parameters. findUser builds a User with
 * its Profile through three lookups in a chain: the user by login, its PerfilUsuarios link, then
 * the profile by id. The listing methods return User beans read from usuarios alone, either all of
 * them or a slice ordered by login. Counting uses AccessDB instead. Failures are logged as
 * warnings and rethrown as DatabaseAccessException.
 */
package org.brivovio.jwaf.jaa.dao;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.sql.RowSet;

import org.apache.commons.dbutils.QueryRunner;
import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.dbutil.DBUtil;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.model.Profile;
import org.brivovio.jwaf.model.ProfileUser;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;
import org.brivovio.jwaf.sql.DatabaseAccessException;

public class UserDAO_DbUtil implements UserDAO {

  public UserDAO_DbUtil() {
    super();
  }

  public void deleteUser(User pUser) throws DatabaseAccessException {
    try {
      // Same order as the AccessDB version: the link row is deleted before the user row, both
      // matched on the bound login.
      DBUtil.delete("perfilUsuarios", "login=?", pUser.getLogin());
      DBUtil.delete("usuarios", "login=?", pUser.getLogin());

    } catch (ConnectionFailedException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "findUser: " + "error " +
                             "localizando datasource", ex);
      throw new DatabaseAccessException(ex);
    } catch (DBAccessException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "findUser: " + "error " +
                             "accediendo bd ", ex);
      throw new DatabaseAccessException(ex);
    }
  }

  /**
   * Returns null when no usuarios row matches the login; otherwise the link and profile lookups
   * run in order, each feeding the next.
   */
  public User findUser(User pUser) throws DatabaseAccessException {
    User u_ = null;
    try {
      String condition = "login=?";

      u_ =
          (User)DBUtil.find("*", "usuarios", condition, User.class, pUser.getLogin());

      if (u_ == null) {
        return null;
      }

      // obtener la relacion del usuario con el perfil para tener el
      // idProfile
      String profileCondition = "login=?";

      // The link row is looked up by the login read back from the found bean, which gives the
      // profile id for the next step.
      ProfileUser userPro_ =
        (ProfileUser)DBUtil.find("*", "perfilUsuarios", profileCondition,
                                 ProfileUser.class, u_.getLogin());

      // recupero el perfil del usuario

      String idCondition = "id=" + userPro_.getIdprofile();
      // The profile id is placed into the condition text rather than bound; for example, idprofile
      // 3 gives "id=3", so this find passes no parameters.
      Profile pro_ =
        (Profile)DBUtil.find("*", "perfil", idCondition, Profile.class);
      // seteo el perfil en el user
      u_.setProfile(pro_);

      // The User is the bean DBUtil filled from usuarios, with its profile replaced by the one
      // just read.
      return u_;

    } catch (ConnectionFailedException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "findUser: " + "error " +
                             "localizando datasource", ex);
      throw new DatabaseAccessException(ex);
    } catch (DBAccessException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "findUser: " + "error " +
                             "accediendo bd ", ex);
      throw new DatabaseAccessException(ex);
    }

  }

  public User insertUser(User pUser) throws DatabaseAccessException {
    QueryRunner runQuery_ = new QueryRunner();

    Hashtable userNew_ = new Hashtable();
    userNew_.put("login", pUser.getLogin());
    userNew_.put("password", pUser.getPassword());
    userNew_.put("name", pUser.getName());
    userNew_.put("sname", pUser.getSname());
    userNew_.put("address", pUser.getAddress());
    userNew_.put("phone", pUser.getPhone());
    userNew_.put("numberid", pUser.getNumberId());
    userNew_.put("email", pUser.getEmail());
    userNew_.put("stateId", new Long(pUser.getStateUser().getId()));
    return null;
  }

  public RowSet selectUsersRS(User pUser) throws DatabaseAccessException {
    return null;
  }

  public List selectUsersVO() throws DatabaseAccessException {
    List users_ = null;

    try {
      // These beans come from usuarios only; no profile lookup is done, unlike in findUser.
      users_ = DBUtil.select("*", "usuarios", "", User.class);
      return users_;
    } catch (ConnectionFailedException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "selectUsersVO: " +
                             "error " + "localizando datasource", ex);
      throw new DatabaseAccessException(ex);
    } catch (DBAccessException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "findUser: " + "error " +
                             "accediendo bd ", ex);
      throw new DatabaseAccessException(ex);
    }
  }

  public List selectUsersVO(int pStartIndex, int pMaxIndex) throws
    DatabaseAccessException {
    List users_ = null;

    try {
      // Rows are ordered by login so that successive index ranges follow a stable order; both
      // indexes are passed to DBUtil unchanged.
      users_ =
          DBUtil.select("*", "usuarios", "", "login", User.class, pStartIndex,
                        pMaxIndex);
      return users_;
    } catch (ConnectionFailedException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "selectUsersVO: " +
                             "error " + "localizando datasource", ex);
      throw new DatabaseAccessException(ex);
    } catch (DBAccessException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "findUser: " + "error " +
                             "accediendo bd ", ex);
      throw new DatabaseAccessException(ex);
    }
  }

  public User updateUser(User pUser) throws DatabaseAccessException {

    Hashtable userNew_ = new Hashtable();
    userNew_.put("password", pUser.getPassword());
    userNew_.put("name", pUser.getName());
    userNew_.put("sname", pUser.getSname());
    userNew_.put("address", pUser.getAddress());
    userNew_.put("phone", pUser.getPhone());
    userNew_.put("numberid", pUser.getNumberId());
    userNew_.put("email", pUser.getEmail());
    userNew_.put("stateId", new Long(pUser.getStateUser().getId()));

    Hashtable perfUser_ = new Hashtable();
    perfUser_.put("idprofile", new Long(pUser.getProfile().getId()));

    return null;
  }

  public int selectCountUsers() throws DatabaseAccessException {
    try {
      // count(*) gives one row with one cell, and that cell becomes the result.
      Vector res_ = AccessDB.select("count(*)",
                     "usuarios", "");

      if (res_ != null){
        res_= (Vector)res_.get(0);
        // Concatenating with "" turns the cell into text whatever numeric type the driver returns;
        // for example, a Long 42 becomes "42" and then 42.
        return Integer.parseInt("" + res_.get(0));
      } else {
        // -1 marks a null select result, distinct from a real count of 0.
        return -1;
      }
    } catch (ConnectionFailedException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "selectCountUsers: " +
                             "error " + "localizando datasource", ex);
      throw new DatabaseAccessException(ex);
    } catch (DBAccessException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "findUser: " + "error " +
                             "accediendo bd ", ex);
      throw new DatabaseAccessException(ex);
    }
  }
}
