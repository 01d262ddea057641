package org.brivovio.jwaf.patterns.poolmanager;

/**
 * Pool con los datos de conexion por defecto de db.properties.
 */
public abstract class AbstractPoolManager implements PoolManagerIF {

	/**
	 * Connection settings come from PoolManager parameters, and subclasses may override them.
	 */
	public String getDbURL() {
		return PoolManager.getParameter(PoolManager.DB_URL_PARAM);
	}

	public String getUser() {
		return PoolManager.getParameter(PoolManager.USER_PARAM);
	}

	public String getPassword() {
		return PoolManager.getParameter(PoolManager.PASSWORD_PARAM);
	}

}
