package org.brivovio.jwaf.patterns.poolmanager;

import java.util.Hashtable;
import java.util.MissingResourceException;

import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;
import org.brivovio.jwaf.locator.ResourceLocator;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * El factory de pools.
 */
public class PoolFactory
{

	public static final String DEFAULT_PREFIX = "default";

	public static final String POOL_FILE = "db";

	public static String POOL_CLASS_PARAM = "pool";

	public static String DB_URL_PARAM = "dburl";

	public static String USER_PARAM = "user";

	public static String PASSWORD_PARAM = "password";

	public static String DRIVER_PARAM = "driver";

	public static String INIT_CONNECTIONS_PARAM = "initconnections";

	public static String INCREMENT_PARAM = "increment";

	public static String DATASOURCE_PARAM = "datasource";

	public static String OWNER_PARAM = "owner";

	public static String CONFIG_CLASS = "config_class";

	/**
	 * One ConnectionPoolFactory per prefix. It is created on first request and kept for the life
	 * of the class.
	 */
	private static Hashtable poolFactories = new Hashtable();

	/**
	 * Obtiene el pool del prefijo por defecto.
	 * 
	 * @return el pool solicitado.
	 * @exception ConnectionFailedException
	 *                problemas obteniendo el pool.
	 */
	public static ConnectionPool getPool() throws ConnectionFailedException
	{
		return getPool(DEFAULT_PREFIX);
	}

	/**
	 * Obtiene un pool de un prefijo dado.
	 * 
	 * @param pPrefix
	 *            el prefijo del pool.
	 * @return el pool solicitado.
	 * @exception ConnectionFailedException
	 *                problemas obteniendo el pool.
	 */
	public static synchronized ConnectionPool getPool(String pPrefix)
			throws ConnectionFailedException
	{
		String prefix_ = pPrefix;
		// Null and "" both mean the default prefix, so they share one cache entry.
		if (prefix_ == null || prefix_.equals(""))
		{
			prefix_ = DEFAULT_PREFIX;
		}
		ConnectionPoolFactory poolFactory_ = (ConnectionPoolFactory) poolFactories
				.get(prefix_);
		if (poolFactory_ == null)
		{
			poolFactory_ = createPoolFactory(prefix_);
			poolFactories.put(prefix_, poolFactory_);
		}
		// The factory gets the already normalized prefix, so its own cache key matches the one
		// used here.
		return poolFactory_.getPool(prefix_);
	}

	/**
	 * Crea el poolFactory solicitado.
	 * 
	 * @param pPrefix
	 *            el prefijo del pool solicitado.
	 * @return el poolFactory.
	 * @exception ConnectionFailedException
	 *                Algún problema creando la clase fabricadora.
	 */
	private static ConnectionPoolFactory createPoolFactory(String pPrefix)
			throws ConnectionFailedException
	{
		try
		{
			String className_ = "";
			try
			{
				// Reads "<prefix>.pool", or plain "pool" for the default prefix. For example,
				// prefix "sales" reads "sales.pool".
				className_ = ResourceLocator.get(POOL_FILE).getString(
						getPoolPrefix(pPrefix) + POOL_CLASS_PARAM);
			}
			catch (MissingResourceException e1)
			{
				// Falls back to the unprefixed "pool" key. If that key is missing too,
				// MissingResourceException is unchecked and propagates unwrapped.
				className_ = ResourceLocator.get(POOL_FILE).getString(
						POOL_CLASS_PARAM);
				LogWriter.getLog().log(PoolFactory.class, LogWriter.WARNING,
						"No existe pool para prefijo:<" + pPrefix
								+ ">, utilizando clase poolFactory por defecto:"
								+ className_, e1);
			}
			// The named class must implement ConnectionPoolFactory and have an accessible
			// no-argument constructor. Any other type fails with an unwrapped ClassCastException.
			Class class_ = Class.forName(className_);
			ConnectionPoolFactory pool_ = (ConnectionPoolFactory) class_
					.newInstance();
			return pool_;
		}
		catch (FailedLocatingPropertiesFileException e)
		{
			throw new ConnectionFailedException(e);
		}
		catch (ClassNotFoundException e)
		{
			throw new ConnectionFailedException(e);
		}
		catch (InstantiationException e)
		{
			throw new ConnectionFailedException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new ConnectionFailedException(e);
		}
	}

	/**
	 * Obtiene la configuraci&oacute;n para el prefijo solicitado.
	 * 
	 * @param pPrefix
	 *            el prefijo del pool solicitado.
	 * @return la configuraci&oacute;n solicitada.
	 * @exception MissingResourceException
	 *                Alg&uacute;n problema localizando la clave de
	 *                configuraci&oacute;n.
	 * @exception FailedLocatingPropertiesFileException
	 *                Alg&uacute;n problema localizando el fichero de
	 *                propiedades de configuraci&oacute;n de conexiones.
	 */
	public static ConnectionConfig getConfig(String pPrefix)
			throws MissingResourceException,
			FailedLocatingPropertiesFileException
	{
		ConnectionConfig config_ = new ConnectionConfig();
		// This lookup is outside the try below, so a missing config_class key throws
		// MissingResourceException to the caller instead of falling back.
		String configClassName_ = ResourceLocator.get(POOL_FILE).getString(
				getPoolPrefix(pPrefix) + CONFIG_CLASS);
		Class class_ = null;
		ConnectionConfigLoader configLoader_ = null;
		try
		{
			class_ = Class.forName(configClassName_);
			configLoader_ = (ConnectionConfigLoader) class_.newInstance();
			// Any failure loading, casting or running the named loader, including an exception
			// inside its getConfig, falls back to DefaultConnectionConfigLoader for the same
			// prefix.
			return configLoader_.getConfig(pPrefix);
		}
		catch (Exception e)
		{
			LogWriter.getLog().log(PoolFactory.class, LogWriter.WARNING,
					"getConfig:ex", e);
			configLoader_ = new DefaultConnectionConfigLoader();
			config_ = configLoader_.getConfig(pPrefix);
			return config_;
		}
	}

	/**
	 * Obtiene el prefijo del pool para una configuracion determinada.
	 * 
	 * @param pPrefix
	 *            el prefijo de configuracion.
	 * @return el prefijo para el pool.
	 */
	public static String getPoolPrefix(String pPrefix)
	{
		// "default" gives "", and "sales" gives "sales.". A null prefix throws
		// NullPointerException.
		String poolPrefix_ = "";
		if (!pPrefix.equals(DEFAULT_PREFIX))
		{
			poolPrefix_ = pPrefix + ".";
		}
		return poolPrefix_;
	}

}
