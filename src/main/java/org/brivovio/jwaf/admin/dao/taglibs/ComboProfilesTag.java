package org.brivovio.jwaf.admin.dao.taglibs;

import org.brivovio.jwaf.admin.dao.ListProfilesDAO;
import org.brivovio.jwaf.model.Profile;
import org.brivovio.jwaf.taglibs.AbstractComboTag;
import org.brivovio.jwaf.taglibs.dao.AbstractTagDAO;

/**
 * ComboProfilesTag. Tag Handler. retorna la etiqueta select con
 * los profiles que se listan de la base de datos.
 *
 */

public class ComboProfilesTag extends AbstractComboTag {
	  
	   /**
	    * Valor de la opción: id del perfil.
	    */
	   public String getNewValue() throws Exception {
	        Profile profile_=(Profile)getNextValue();
	        // The option value is the numeric profile id as text.
	        return String.valueOf(profile_.getId());
	   }
	   /**
	    * Texto de la opción: descripción del perfil en mayúsculas.
	    */
	   public String getNewName() throws Exception {
	        Profile profile_=(Profile)getNextValue();
	        // The upper-casing uses the default locale, and a null description throws
	        // NullPointerException.
	        return profile_.getDescription().toUpperCase();
	   }
	
	   /**
	    * DAO que lista los perfiles.
	    */
	   public AbstractTagDAO getMasterView() {
		   // A new DAO is created on every call and kept in the inherited masterViewDBBean field.
		   masterViewDBBean = new ListProfilesDAO();
		   return masterViewDBBean;
	   }

}
