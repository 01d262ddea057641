package org.brivovio.jwaf.admin.dao;

import java.util.Iterator;
import java.util.Vector;

import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.poolmanager.PoolManager;

/**
 * DeleteUser.
 *
 */
public class DeleteUserDAO {
	
	
	private String loginDelete;
	private Vector listUsers;
	
	/**
	 * Verifica que el login exista en ambas tablas,
	 * lo elimina de la base de datos y de la lista de usuarios.
	 * @throws Exception
	 */
	public void exec() throws Exception {
		//seteo el pool para acceder a la base de datos.
		AccessDB.setAPool(PoolManager.getPool("dbjwaf"));
		// Both tables are checked before anything is deleted, so a login missing from either
		// throws and neither row is removed.
		Vector res_=AccessDB.select("login","PerfilUsuarios","login='"+escapeSql(getLoginDelete())+"'");
		if(res_==null)
			throw new QueryLoginNotFoundException();
		res_=AccessDB.select("login","usuarios","login='"+escapeSql(getLoginDelete())+"'");
		if(res_==null)
			throw new QueryLoginNotFoundException();
		//elimino de las 2 tablas
		AccessDB.delete("PerfilUsuarios","login='"+ escapeSql(getLoginDelete())+"'");
		AccessDB.delete("usuarios", "login='"+ escapeSql(getLoginDelete())+"'");
        //para no tener que volver a hacer la consulta elimino el 
		//objeto de la lista de usuarios.
        deleteObjectList();
	
	}

	/**
	 * Duplica las comillas simples para usar el valor dentro de un literal SQL.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Elimina objetos del la lista de usuarios.
	 * @throws Exception
	 */
	public void deleteObjectList() throws Exception{
	   //fetch the list to update
       Iterator iter = getListUsers().iterator();
       // The list must be set before this runs; only the first User with a matching login is
       // removed.
       while(iter.hasNext()) {
         User element=(User)iter.next();
         // Every element needs a non-null login, or equals is called on null and throws.
         if(element.getLogin().equals(getLoginDelete())) {
	        // Removing through the Vector invalidates the iterator, so the break right after is
	        // required to avoid a ConcurrentModificationException.
	        getListUsers().remove(element);
	        break;
         }
      }
	}

	/**
	 * Getter del Login del Usuario a eliminar.
	 * @return String
	 */
	public String getLoginDelete() {
		return loginDelete;
	}
	/**
	 * Setter del Login del Usuario a eliminar.
	 * @param loginDelete
	 */
	public void setLoginDelete(String loginDelete) {
		this.loginDelete = loginDelete;
	}

	/**
	 * Getter de la lista de usuarios.
	 * @return Vector
	 */
	public Vector getListUsers() {
		return listUsers;
	}
	/**
	 * Setter de la lista de usuarios.
	 * @param listUsers
	 */
	public void setListUsers(Vector listUsers) {
		this.listUsers = listUsers;
	}

}
