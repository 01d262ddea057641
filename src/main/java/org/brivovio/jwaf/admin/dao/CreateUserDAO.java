package org.brivovio.jwaf.admin.dao;

import java.util.Hashtable;
import java.util.Vector;

import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.poolmanager.PoolManager;

/**
 * Createuser.
 *
 */
public class CreateUserDAO {

	/**
	 * The constructor gives only this default user state id 1; a user passed to setUser keeps
	 * whatever state it already has.
	 */
	private User user = new User();
	
	
	/**
	 * postcondicion se setea el estado con el id=1(state active)
	 */
	public CreateUserDAO() {
        user.getStateUser().setId(1L);
	}
	
	/**
	 * Escribe el usuario en BD.
	 * @throws Exception
	 */
	public void exec() throws Exception {
       // Hashtable rejects null values, so any null user field makes exec throw before the pool is
       // used.
       Hashtable userNew_= new Hashtable();
       userNew_.put("login",getUser().getLogin());
       userNew_.put("passwd",getUser().getPassword());
       userNew_.put("name",getUser().getName());
       userNew_.put("sname",getUser().getSname());
       userNew_.put("address",getUser().getAddress());
       userNew_.put("phone",getUser().getPhone());
       userNew_.put("numberid",getUser().getNumberId());
       userNew_.put("email",getUser().getEmail());
       userNew_.put("id_state",new Long(getUser().getStateUser().getId()));
       
       //obtengo el pool para llevar a cabo las transacciones con la base de datos.
      
       AccessDB.setAPool(PoolManager.getPool("dbjwaf"));
       // A non-null result means the login is taken; the check runs before both inserts, so
       // nothing is written for a duplicate.
       Vector user_=AccessDB.select("login","usuarios","login='"+escapeSql(getUser().getLogin())+"'");
       if(user_!=null)
    	   throw new LoginExistException();
       Hashtable perfUser_=new Hashtable();
       perfUser_.put("login",getUser().getLogin());
       perfUser_.put("id_profile",new Long(getUser().getProfile().getId()));
       AccessDB.insert("usuarios",userNew_);
       AccessDB.insert("perfilUsuarios",perfUser_);
	}

	/**
	 * Duplica las comillas simples para usar el valor dentro de un literal SQL.
	 */
	private static String escapeSql(String value) {
		// Example: O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Getter del Usuario.
	 * @return User
	 */
	public User getUser() {
		return user;
	}
	/**
	 * Setter del Usuario.
	 * @param user
	 */
	public void setUser(User user) {
		this.user = user;
	}

}
