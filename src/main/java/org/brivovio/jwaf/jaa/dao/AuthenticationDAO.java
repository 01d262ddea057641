package org.brivovio.jwaf.jaa.dao;

import java.util.Vector;

import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.objectpool.Service;
import org.brivovio.jwaf.patterns.poolmanager.PoolManager;
import org.brivovio.jwaf.sql.ConnectionFailedException;
import org.brivovio.jwaf.sql.DBAccessException;
import org.brivovio.jwaf.taglibs.dao.AbstractImpDAO;

/**
 * Kept in ServicePool and shared, so login and password live in fields between setParams and exec.
 */
public class AuthenticationDAO extends AbstractImpDAO implements Service{

  private String aLogin;
  
  private String aPassword;
  
  /**
   * Autentica al usuario con el login y password recibidos y deja el
   * usuario con su perfil como valor de retorno.
   */
  public void exec() throws LoginNotFoundException, 
                            InvalidPasswordException,
    ConnectionFailedException, DBAccessException{

    // Reads login and password from the fields, so setParams must run first.
    String login_ = getLogin();
    String password_ = getPassword();
    
    User user_ = new User();

    // obtengo el usuario y su perfil
    Vector res_ = null;
    // pido los datos del usuario
    AccessDB.setAPool(PoolManager.getPool("dbjwaf"));
    res_ =
      AccessDB.select("name,sname,Perfil.description,passwd," + "address,phone,numberId,email", "Usuarios,PerfilUsuarios,Perfil", "Usuarios.login=?" +
                      " AND " + "Usuarios.login=PerfilUsuarios.login AND " +
                      "PerfilUsuarios.id_profile=Perfil.id_profile", getLogin());
    // A null result means no row matched the login. Only the first row is used, so if a login has
    // several profiles the first one returned wins.
    if (res_ != null) {
      res_ = (Vector)res_.get(0);
      //TODO: verificar si el usuario y/o perfil existen y estan activos
      String passwd = (String)res_.get(3);
      // A plain string comparison with the stored value.
      if (passwd.equals(getPassword())) {
        // hay datos, asi que seteo el objeto usuario con sus datos y su
        // perfil
        String name = (String)res_.get(0);
        String sname = (String)res_.get(1);
        String perfilDesc = (String)res_.get(2);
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
        user_.setLogin(getLogin());

        // asigno el usuario con su profile como valor de retorno
        setReturnValue(user_);
      } else {
        throw new InvalidPasswordException();
      }
      
    } else {
      throw new LoginNotFoundException();
    }

    
  }

  /**
   * Autentica y devuelve el usuario. El DAO del ServicePool es compartido
   * entre peticiones: parametros, ejecucion y valor de retorno van juntos.
   */
  public synchronized User authenticate(String pLogin, String pPassword)
    throws LoginNotFoundException, InvalidPasswordException,
    ConnectionFailedException, DBAccessException {
    // The three steps share one lock, so concurrent callers never see each other's login or
    // returned user.
    setParams(pLogin, pPassword);
    exec();
    return (User)getReturnValue();
  }

  public String getLogin() {
    return aLogin;
  }

  public String getPassword() {
    return aPassword;
  }

  public void setLogin(String newLogin) {
    aLogin = newLogin;
  }

  public void setParams(String pLogin, String pPassword){
    setLogin(pLogin);
    setPassword(pPassword);
  }

  public void setPassword(String newPassword) {
    aPassword = newPassword;
  }
  
}
