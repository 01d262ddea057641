package org.brivovio.jwaf.admin.dao;

import java.util.Iterator;
import java.util.Vector;

import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.model.User;
import org.brivovio.jwaf.patterns.poolmanager.PoolManager;
import org.brivovio.jwaf.taglibs.dao.AbstractImpDAO;

/**
 * ListUsers.
 *
 */
public class ListUsersDAO extends AbstractImpDAO{
    
	/**
     * Ejecuta la lectura de los Usuarios de la base de
     * datos.
     * @throws Exception
     */
	public void exec() throws Exception {
	   //obtengo el pool para acceso a la base de datos.
	   //de paso seteo el pool a usar específico a toda la transaccion
	   AccessDB.setAPool(PoolManager.getPool("dbjwaf"));
	   // The pool set just above is a static field of AccessDB, so it stays in effect for every
	   // later AccessDB call. The order of this column list fixes the indexes read in
	   // listObjecUsers.
	   Vector res_=AccessDB.select("usuarios.login,name,sname,Perfil.id_profile,Perfil.description,passwd,address,phone,numberId,email","Usuarios,PerfilUsuarios,Perfil",
	           "Usuarios.login=PerfilUsuarios.login AND PerfilUsuarios.id_profile=Perfil.id_profile");
	   // No users means null, and then no return value is set.
	   if(res_!=null) {
		   setReturnValue(listObjecUsers(res_));
	   }
	}
	
    /**
     * Devuelve una lista de objetos de Usuario en base a 
     * los valores leídos en la Lista de usuarios.
     * @throws Exception
     */
    public Vector listObjecUsers(Vector pRows) throws Exception{
        // This builds one User per row. Indexes 0 to 9 follow the select list order, login first
        // and email last.
        Vector usersList_=new Vector();
        Iterator iter = pRows.iterator();
        while(iter.hasNext()){
        	 Vector element=(Vector)iter.next();
        	 // extreaigo campos del resultado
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
	         User user_=new User();
	         user_.setName(name);
	         user_.setSname(sname);
	         user_.setAddress(address);
	         user_.setNumberId(numberId);
	         user_.setPhone(phone);
	         user_.setEmail(email);
	         user_.getProfile().setDescription(perfilDesc);
	         // A null or non-numeric id_profile throws NumberFormatException and drops the whole
	         // list.
	         user_.getProfile().setId(Integer.parseInt(idProfile));
	         user_.setPassword(passwd);
	         user_.setLogin(login);
	         usersList_.add(user_);            
        }
        return usersList_;
     }
    
}
