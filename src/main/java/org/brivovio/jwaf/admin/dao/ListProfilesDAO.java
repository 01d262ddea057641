package org.brivovio.jwaf.admin.dao;

import java.util.Iterator;
import java.util.Vector;

import org.brivovio.jwaf.dbaccess.AccessDB;
import org.brivovio.jwaf.model.Profile;
import org.brivovio.jwaf.taglibs.dao.AbstractImpDAO;

/**
 * ListProfiles.
 *
 */
public class ListProfilesDAO extends AbstractImpDAO{
    
     /**
      * Ejecuta la lectura de los profiles de la base de
      * datos.
      * @throws Exception
      */
	public void exec() throws Exception {
		// select returns null when there are no rows, and then no return value is set.
		Vector res_=AccessDB.select("*","perfil","");
		if(res_!=null) {
			setReturnValue(profileList(res_));
		}
	}
    /**
     * Devuelve una lista de objetos de Perfil en base a 
     * los valores leídos en la Lista de perfiles.
     * @throws Exception
     */
    public Iterator profileList(Vector pRows) throws Exception{
    	 Vector profileList=new Vector();
    	 Iterator iter = pRows.iterator();
    	 while(iter.hasNext()){
    		 Vector element=(Vector)iter.next();
    		 Profile prof_=new Profile();
 			 // Column 0 must be a numeric id and column 1 the description. With "*" this depends
 			 // on the column order of the perfil table.
 			 prof_.setId(Integer.parseInt(element.get(0).toString()));
 			 prof_.setDescription(element.get(1).toString());
 			 profileList.add(prof_);
    	 }
    	 // An iterator is returned, so the list can be walked only once.
    	 return profileList.iterator();
    }
    
}
