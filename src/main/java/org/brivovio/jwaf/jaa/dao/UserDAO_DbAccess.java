/*
 * Implements UserDAO through the static AccessDB select, insert, update and delete calls, joining
 * Usuarios, PerfilUsuarios and Perfil so each User comes back with its profile. Each write touches
 * two tables in sequence: the user row and its profile link. insertUser and updateUser then
 * re-read the record through findUser, so the caller gets what the database now holds. Raw rows
 * from the listing select go through listObjecUsers, which depends on that select's column order.
 * Every AccessDB failure is logged as a warning and rethrown wrapped in DatabaseAccessException.
 */
package org.brivovio.jwaf.jaa.dao;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.sql.RowSet;

import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;
import org.brivovio.jwaf.sql.DatabaseAccessException;

/**
 * Tiene la implementacion basada en DbAccess del UserDAO
 */
public class UserDAO_DbAccess implements UserDAO {

  public UserDAO_DbAccess() {
    super();
  }

  public void deleteUser(User pUser) throws DatabaseAccessException {
    try {
      // The PerfilUsuarios link row is removed first and then the Usuarios row; both match the
      // login bound to the ? placeholder.
      AccessDB.delete("perfilUsuarios", "login=?", pUser.getLogin());
      AccessDB.delete("usuarios", "login=?", pUser.getLogin());

    } catch (ConnectionFailedException ex) {
      // Both AccessDB failure types are logged and wrapped, because DatabaseAccessException is the
      // only checked exception the UserDAO methods may throw.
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
   * Only pUser's login is read, and its other fields are ignored. The result is a new User built
   * from the join, or null when the select returns null.
   */
  public User findUser(User pUser) throws DatabaseAccessException {
    Vector res_ = null;

    User user_ = new User();

    try {
      // pido los datos del usuario
      res_ =
          AccessDB.select("name,sname,Perfil.description," + "password," +
                          "address,phone,numberId,email", "Usuarios," +
                          "PerfilUsuarios,Perfil",
                          "Usuarios.login=? AND Usuarios.login=PerfilUsuarios.login AND " +
                          "PerfilUsuarios.idprofile=Perfil.id", pUser.getLogin());

      // obtuve algo como resultado?
      if (res_ != null) {
        // Only the first row is used; a login linked to several profiles would give several joined
        // rows, and all but the first are dropped.
        res_ = (Vector)res_.get(0);
        // hay datos, asi que seteo el objeto usuario con sus datos y su
        // perfil
        String name = (String)res_.get(0);
        // Indexes follow the select list: 0 name, 1 sname, 2 profile description, 3 password, 4
        // address, 5 phone, 6 numberId, 7 email. Reordering the select means renumbering these.
        String sname = (String)res_.get(1);
        String perfilDesc = (String)res_.get(2);
        String passwd = (String)res_.get(3);
        String address = (String)res_.get(4);
        String phone = (String)res_.get(5);
        String numberId = (String)res_.get(6);
        String email = (String)res_.get(7);

        // setteo el usuario con los datos obtenidos.
        user_.setName(name);
        user_.setSname(sname);

        user_.setAddress(address);
        user_.setNumberId(numberId);

        user_.setPhone(phone);
        user_.setEmail(email);

        user_.getProfile().setDescription(perfilDesc);
        user_.setPassword(passwd);

        // The login is taken from the argument because the select list does not return it.
        user_.setLogin(pUser.getLogin());

        // asigno el usuario con su profile como valor de retorno
        return user_;
      } else {
        return null;
      }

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

    // Keys are the Usuarios column names that AccessDB.insert writes; every User field except the
    // profile goes into this row.
    Hashtable userNew_ = new Hashtable();
    userNew_.put("login", pUser.getLogin());
    userNew_.put("password", pUser.getPassword());
    userNew_.put("name", pUser.getName());
    userNew_.put("sname", pUser.getSname());
    userNew_.put("address", pUser.getAddress());
    userNew_.put("phone", pUser.getPhone());
    userNew_.put("numberid", pUser.getNumberId());
    userNew_.put("email", pUser.getEmail());
    // The state is stored as its id, boxed as a Long because a Hashtable holds objects.
    userNew_.put("stateId", new Long(pUser.getStateUser().getId()));

    try {
      // TODO: incluir un tag en el xml de configuracion para DaoFactory
      // que indique si tiene o no perfiles

      Hashtable perfUser_ = new Hashtable();
      // Link row pairing the new login with the profile id, stored in PerfilUsuarios.
      perfUser_.put("login", pUser.getLogin());
      perfUser_.put("idprofile", new Long(pUser.getProfile().getId()));

      // The user row is inserted before the link row that refers to its login. findUser then
      // re-reads it, so the returned User carries stored values and is null if that select returns
      // null.
      AccessDB.insert("usuarios", userNew_);
      AccessDB.insert("perfilUsuarios", perfUser_);

      // recupero el usuario recien insertado
      return findUser(pUser);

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

  public RowSet selectUsersRS(User pUser) throws DatabaseAccessException {
    return null;
  }

  public List selectUsersVO() throws DatabaseAccessException {
    // Unlike findUser, this select returns the login. It is qualified as Usuarios.login because
    // PerfilUsuarios also has a login column, as the join condition shows.
    try {
      // los usuarios con su perfil (id y descripcion) y su estado
      Vector res_ =
          AccessDB.select("Usuarios.login,name,sname,Perfil.id,Perfil.description," +
                          "password,address,phone,numberId,email,stateid",
                          "Usuarios,PerfilUsuarios,Perfil",
                          "Usuarios.login=PerfilUsuarios.login AND " +
                          "PerfilUsuarios.idprofile=Perfil.id");
      // A null select result becomes an empty Vector, so callers can iterate without checking for
      // null.
      return res_ == null ? new Vector() : listObjecUsers(res_);
    } catch (ConnectionFailedException ex) {
      LogWriter.getLog().log(this, LogWriter.WARNING, "selectUsersVO: " +
                             "error " + "localizando datasource", ex);
      throw new DatabaseAccessException(ex);
    } catch (Exception ex) {
      // This catches Exception, not only DBAccessException, because listObjecUsers declares throws
      // Exception; a bad id that fails to parse lands here too.
      LogWriter.getLog().log(this, LogWriter.WARNING, "selectUsersVO: " + "error " +
                             "accediendo bd ", ex);
      throw new DatabaseAccessException(ex);
    }
  }

  /**
   * The login is the WHERE key and is not in the map, so it cannot be changed through this method.
   */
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

    try {
      // The user columns and the profile link are updated by two calls matched on the same login,
      // and the result is re-read through findUser.
      AccessDB.update("usuarios", userNew_, "login=?", pUser.getLogin());
      AccessDB.update("perfilUsuarios", perfUser_,
                      "login=?", pUser.getLogin());

      // recupero el usuario recien actualizado
      return findUser(pUser);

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
   * Crea una lista de objetos User partiendo de un
   * Vector con los datos suministrados por el query de seleccion.
   */
  public List listObjecUsers(Vector pRows) throws Exception {
    // Each row must hold the eleven columns in the order of the selectUsersVO select; a Vector is
    // returned as the List.
    List usersList_ = new Vector();
    // TODO: pasar esto al base object
    Iterator iter = pRows.iterator();
    while (iter.hasNext()) {
      Vector element = (Vector)iter.next();
      // Index map: 0 login, 1 name, 2 sname, 3 profile id, 4 profile description, 5 password, 6
      // address, 7 phone, 8 numberId, 9 email, 10 state id.
      String login = (String)element.get(0);
      String name = (String)element.get(1);
      String sname = (String)element.get(2);
      String idProfile = (String)element.get(3);
      String perfilDesc = (String)element.get(4);
      String passwd = (String)element.get(5);
      String address = (String)element.get(6);
      String phone = (String)element.get(7);
      String numberId = (String)element.get(8);
      String email = (String)element.get(9);

      User user_ = new User();

      // setteo el usuario con los datos obtenidos.
      user_.setName(name);
      user_.setSname(sname);

      user_.setAddress(address);
      user_.setNumberId(numberId);

      user_.setPhone(phone);
      user_.setEmail(email);

      user_.getProfile().setDescription(perfilDesc);
      // Every cell is cast to String, so the ids arrive as text and are parsed here. For example,
      // "3" becomes 3, while a null or non-numeric id throws and ends the whole list.
      user_.getProfile().setId(Integer.parseInt(idProfile));

      user_.setPassword(passwd);

      user_.setLogin(login);
      // State id at column 10 is parsed as a long; for example, "2" becomes 2L.
      user_.setStateId(Long.parseLong((String)element.get(10)));

      usersList_.add(user_);

    }
    return usersList_;
  }


  /**
   * The UserDAO_DbUtil made here holds no fields and its constructor does nothing, so each call
   * only adds an allocation; a -1 result comes through from it unchanged.
   */
  public int selectCountUsers() throws DatabaseAccessException {
    // UserDAO_DbUtil ya cuenta las filas de usuarios con AccessDB
    return new UserDAO_DbUtil().selectCountUsers();
  }


  public List selectUsersVO(int pStartIndex, int pMaxIndex) throws DatabaseAccessException {
    return null;
  }
}
