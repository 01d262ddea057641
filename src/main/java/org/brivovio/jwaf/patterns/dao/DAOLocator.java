package org.brivovio.jwaf.patterns.dao;

import java.util.Hashtable;
import java.util.ResourceBundle;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * Locate a dao object
 * 
 * 
 */
public class DAOLocator {
	
	/**
	 * Cache keyed by the requested class name, holding one shared instance per key.
	 */
	public static Hashtable aDaos;
	
	   
	/**
     * Returns the dao configured in dao.properties for the given class,
     * creating and caching it on first use.
     * @return An AbstractDAO object.
     */
	public static synchronized AbstractDAO getDAO(Class pClassNameDao ) throws DAOClassNotFoundException, DAOCreationException
	{
		// dao.properties maps the requested class name to the implementation class name, which is
		// trimmed.
		if (pClassNameDao==null){
			throw new DAOClassNotFoundException();
		}
		String className_ ="";
		try{
			// The mapping is read on every call, even for cached entries, so a missing entry
			// always fails with DAOClassNotFoundException.
			ResourceBundle resource = ResourceBundle.getBundle("dao");
			className_ = resource.getString(pClassNameDao.getName()).trim();
		} catch (Exception e){
			LogWriter.getLog().log(new Object(),LogWriter.WARNING,"exec  getDAO: no pudo cargar dao.properties "+pClassNameDao.getName()+"  mess: "+e.getMessage());
			throw new DAOClassNotFoundException();
		}

		AbstractDAO serv_ = (AbstractDAO) getDaos().get(pClassNameDao.getName());
		// Load, instantiation or cast failures become DAOCreationException, and nothing is cached
		// then.
		if (serv_==null){
			try {
				Class class_ =  Class.forName(className_);
				serv_ = (AbstractDAO) class_.newInstance();
				getDaos().put(pClassNameDao.getName(),serv_);
			} catch (Exception e) {
				LogWriter.getLog().log(DAOLocator.class,LogWriter.WARNING,"exec  getDAO: "+className_,e);
				throw new DAOCreationException();
			}
		}

		return serv_;
	}

	/*
	 * Cache of created daos
	 */
	private static Hashtable getDaos(){
		if (aDaos==null){
			 aDaos = new Hashtable();
		}
		return aDaos;
	}

	

}
