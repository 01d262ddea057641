package org.brivovio.jwaf.admin.dao;

import java.util.Hashtable;
import java.util.Vector;

import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.patterns.poolmanager.PoolManager;

/**
 * UpdateUserState.
 *
 */
public class UpdateUserStateDAO {

	private boolean active;
	private String loginStateUser;
	
	
	
	/**
	 * Verifica que el login exista y actualiza el estado
	 * del usuario (1 activo, 2 inactivo).
	 * @throws Exception
	 */
	public void exec() throws Exception {
	    //seteao el pool para acceder a la base de datos.
		AccessDB.setAPool(PoolManager.getPool("dbjwaf"));
		
		Hashtable up_=new Hashtable();
		// True stores state 1 and false stores 2; 1 is also the state CreateUserDAO gives new
		// users by default.
		if(isActive())
			up_.put("id_state",new Long(1));
		else
			up_.put("id_state",new Long(2));
		Vector res_=AccessDB.select("login","usuarios","login='"+escapeSql(getLoginStateUser())+"'");
		// A missing login throws before the update, so no update runs for an unknown user.
		if(res_==null)
			throw new QueryLoginNotFoundException();
		AccessDB.update("usuarios",up_,"login='"+ escapeSql(getLoginStateUser())+"'");
		
	}

	/**
	 * Duplica las comillas simples para usar el valor dentro de un literal SQL.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getLoginStateUser() {
		return loginStateUser;
	}

	public void setLoginStateUser(String loginStateUser) {
		this.loginStateUser = loginStateUser;
	}

	
}
