package org.brivovio.jwaf.admin.dao;

import java.util.Iterator;
import java.util.Vector;

import org.brivovio.jwaf.model.User;

/**
 * EditUser.
 *
 */
public class EditUserDAO {

	private String loginEditUser;
	private Vector listUsers;
	
	
	/**
	 * Recorre la lista de usuarios hasta encontrar el login a editar.
	 * @throws Exception
	 */
	public void exec() throws Exception {
	    //fetch the list to update
	    Iterator iter = getListUsers().iterator();
	    // Stops at the first User whose login matches; the list must be set and every login
	    // non-null, or iteration throws.
	    while(iter.hasNext()) {
	        User element=(User)iter.next();
	       // Matching uses equals, so it is case-sensitive.
	       if(element.getLogin().equals(getLoginEditUser())) {
		      break;
	       }
	   }
	
	}
	
	/**
	 * Getter del Login del Usuario a editar.
	 * @return String
	 */
	public String getLoginEditUser() {
		return loginEditUser;
	}

	/**
	 * Setter del Login del Usuario a editar.
	 * @param loginEditUser
	 */
	public void setLoginEditUser(String loginEditUser) {
		this.loginEditUser = loginEditUser;
	}

	/**
	 * Getter de la Lista de Usuarios.
	 * @return Vector.
	 */
	public Vector getListUsers() {
		return listUsers;
	}
	/**
	 * Setter de la Lista de Usuarios.
	 * @param listUsers
	 */
	public void setListUsers(Vector listUsers) {
		this.listUsers = listUsers;
	}

}
