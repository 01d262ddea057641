package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;
import org.brivovio.jwaf.locator.ResourceLocator;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/**
 * <p>
 * Implementaci&oacute;n del pool de conexiones.
 * </p>
 */
public class PoolManager
{

	/**
	 * <p>
	 * Pool de conexiones inicial.
	 * </p>
	 */
	private Hashtable connections;

	/**
	 * Empty until setProperties copies values from a parameter table.
	 */
	private String dbURL = "", user = "", password = "", driverClassName = "";

	private int initialConnections = 0, increment = 0;

	private String dataSource = "";

	/**
	 * hasProperties turns true only when a parameter table is accepted. connected turns true only
	 * after connect finishes opening every initial connection.
	 */
	private boolean hasProperties = false, connected = false;

	private String prefix = "default";

	/**
	 * initPool compares the day of month of this date with today's to decide whether the cached
	 * pool is rebuilt.
	 */
	private Calendar startDate;

	private static PoolManager aPool;
	
	/**
	 * Fichero de properties donde se encuentran las conexiones.
	 */
	public static final String POOL_FILE = "db";

	/**
	 * Pool de conexiones
	 */
	public static final Hashtable pools = new Hashtable();

	/**
	 * url para jdbc.
	 */
	public static String DB_URL_PARAM = "dburl";

	/**
	 * nombre de usuario.
	 */
	public static String USER_PARAM = "user";

	/**
	 * password de usuario.
	 */
	public static String PASSWORD_PARAM = "password";

	/**
	 * driver JDBC.
	 */
	public static String DRIVER_PARAM = "driver";

	/**
	 * N&uacute;mero de conexiones iniciales.
	 */
	public static String INIT_CONNECTIONS_PARAM = "initconnections";

	/**
	 * Incremento.
	 */
	public static String INCREMENT_PARAM = "increment";

	/**
	 * Nombre del datasource.
	 */
	public static String DATASOURCE_PARAM = "datasource";

	/** Constructor sin propiedades. */
	private PoolManager()
	{
		// Builds a pool with no properties and no connections. hasProperties stays false, so
		// checkProperties reloads from the "db" resource later.
		LogWriter.getLog().log(this, LogWriter.FINE,
				"<cons>: <init> prefix:<" + PoolFactory.DEFAULT_PREFIX + ">");
		// No hay properties.
		connected = false;
		hasProperties = false;
		this.connections = new Hashtable();
		Calendar d = Calendar.getInstance();
		this.setStartDate(d);
	}

	/**
	 * <p>
	 * Funci&oacute;n Privada que Rellena los par&aacute;metros del pool.
	 * </p>
	 */
	private void init(Hashtable pParams, boolean isConnected, String pPrefix)
			throws SQLException, ClassNotFoundException
	{
		LogWriter.getLog().log(this, LogWriter.FINEST, "init: <init>");

		// The map holds Connection keys with Boolean.FALSE for free and any other value for in
		// use. A new map means entries of any earlier map are no longer tracked.
		this.connections = new Hashtable();

		hasProperties = this.setProperties(pParams);

		if (isConnected)
		{
			// If connect throws, connected stays false and the exception leaves the constructor.
			this.connect();
			connected = true;
		}

		this.prefix = pPrefix;

		Calendar d = Calendar.getInstance();
		this.setStartDate(d);
	}

	/**
	 * <p>
	 * Establece los par&aacute;metros del pool.
	 * </p>
	 * <p>
	 * Si est&aacute;n bien devolver&aacute; un true.
	 * </p>
	 */
	private boolean setProperties(Hashtable pParams)
	{
		if (pParams == null)
		{
			LogWriter.getLog().log(this, LogWriter.SEVERE,
					"setProperties: properties NULL");
			return false;
		}

		dbURL = (String) pParams.get(DB_URL_PARAM);
		user = (String) pParams.get(USER_PARAM);
		password = (String) pParams.get(PASSWORD_PARAM);
		driverClassName = (String) pParams.get(DRIVER_PARAM);
		// Both counts must be Integer values. A missing one throws NullPointerException and
		// another type throws ClassCastException. loadParams always supplies Integers.
		increment = ((Integer) pParams.get(INCREMENT_PARAM)).intValue();
		initialConnections = ((Integer) pParams.get(INIT_CONNECTIONS_PARAM))
				.intValue();
		dataSource = (String) pParams.get(DATASOURCE_PARAM);
		// The password itself is never written to the log.
		LogWriter
				.getLog()
				.log(
						this,
						LogWriter.FINEST,
						"setProperties: properties: url:"
								+ dbURL + " user:" + user 
								+ " passwd:****" + " driver:"
								+ driverClassName + " incr:" + increment
								+ " initconn:" + initialConnections);
		return true;
	}

	/**
	 * <p>
	 * Rellena el Pool de Conexiones.
	 * </p>
	 * 
	 * @exception SQLException
	 *                Error de Conexi&oacute;n.
	 * @exception ClassNotFoundException
	 *                No se encuentra la clase del driver.
	 */
	private void connect() throws SQLException, ClassNotFoundException
	{
		LogWriter.getLog().log(this, LogWriter.FINEST, "connect: start");

		// Loads the driver class so it can register with DriverManager before the first connection
		// is opened.
		Class.forName(driverClassName);

		try
		{
			// Opens initialConnections connections, all marked free. For example,
			// initconnections=5 gives five FALSE entries, while 0 or a negative value opens none.
			for (int i = 0; i < initialConnections; i++)
				this.connections.put(
						DriverManager.getConnection(dbURL, user, password),
						Boolean.FALSE);
		}
		catch (SQLException e)
		{
			// cierra las ya abiertas: un nuevo connect las vuelve a abrir
			this.purge();
			// Rethrown so connected stays false and the caller sees the failure.
			throw e;
		}
	}

	/** Reconnect en caliente si se ha perdido la conexi&oacute;n. */
	public void checkConnection() throws ConnectionFailedException
	{
		// Runs only while not connected. connect adds initialConnections new entries to the
		// current map, and connected is set only after it succeeds.
		if (connected == false)
		{
			LogWriter.getLog().log(this, LogWriter.FINEST,
					"checkConnection: No Connected");
			try
			{
				LogWriter.getLog().log(this, LogWriter.INFO,
						"checkConnection: reConnecting");
				this.connect();
			}
			catch (Exception e)
			{
				throw new ConnectionFailedException(e);
			}
			connected = true;
		}
	}

	/** Vuelve a cargar las properties en dbURL, user, password y driverClassName. */
	public void checkProperties() throws FailedLoadingDBPropertiesException
	{
		// On failure the flag stays false, so the next call tries loading again.
		if (hasProperties == false)
		{
			LogWriter.getLog().log(this, LogWriter.FINEST,
					"checkProperties: No Loaded properties");
			LogWriter.getLog().log(this, LogWriter.INFO,
					"checkProperties: reLoading");
			if (this.setProperties(this.loadParams(prefix)))
				hasProperties = true;
			else
				throw new FailedLoadingDBPropertiesException();
		}
	}

	/**
	 * <p>
	 * Obtiene una conexi&oacute;n nueva directamente del DriverManager.
	 * </p>
	 * 
	 * @return Connection
	 * @exception ConnectionFailedException
	 *                Error de Conexi&oacute;n
	 */
	public Connection getConnection() throws ConnectionFailedException
	{
		try
		{
			// Opens a new physical connection on every call. It is never put in the connections
			// map or counted by getFreeConnections, so the caller must close it, for example with
			// returnConnection.
			Connection conn_ = DriverManager.getConnection(dbURL, user,
					password);
			return conn_;
		}
		catch (SQLException e)
		{
			throw new ConnectionFailedException(e);
		}
		catch (Exception e)
		{
			throw new ConnectionFailedException(e);
		}
	}

	/**
	 * <p>
	 * Devuelve el n&uacute;mero de conexiones libres.
	 * </p>
	 * 
	 * @return int con el n&uacute;mero de conexiones libres.
	 */
	public int getFreeConnections()
	{
		// The identity comparison below works because only the shared Boolean.FALSE and
		// Boolean.TRUE constants are stored as values.
		int cont = 0;
		Connection con = null;

		for (Enumeration cons = this.connections.keys(); cons.hasMoreElements();)
		{
			con = (Connection) cons.nextElement();
			Boolean b = (Boolean) connections.get(con);

			if (b == Boolean.FALSE)
			{
				cont++;
			}
		}
		return cont;
	}

	/**
	 * <p>
	 * Cierra la conexi&oacute;n devuelta.
	 * </p>
	 * 
	 * @param returned
	 *            conn devuelta.
	 */
	public void returnConnection(Connection returned)
	{
		// Closes the connection for good. This matches getConnection, whose connections are not
		// pooled.
		if (returned != null)
		{
			try
			{
				returned.close();
			}
			catch (SQLException e)
			{
				LogWriter.getLog().log(this, LogWriter.WARNING,
						"returnConnection: error closing CONN:", e);
			}
		}
		else
		{
			LogWriter.getLog().log(this, LogWriter.WARNING,
					"returnConnection: Conn Null:");
		}
	}
	
	/**
	 * <p>
	 * Marca la Conexi&oacute;n como no usada para reutilizar.
	 * </p>
	 * 
	 * @param returned
	 *            conn devuelta.
	 */
	public void returnConnectionBack(Connection returned)
	{
		// Null is logged and ignored.
		if (returned == null)
		{
			LogWriter.getLog().log(LogWriter.FINE,
					"PoolManager.returnConnection: conn returned is NULL.");
			return;
		}

		/**
		 * Busco cual es para cambiarla.
		 */
		for (Enumeration cons = this.connections.keys(); cons.hasMoreElements();)
		{
			Connection con = (Connection) cons.nextElement();
			// Matches by identity, not equals. A connection that is not a key in the map is
			// ignored and left open.
			if (con == returned)
			{
				this.connections.put(con, Boolean.FALSE);
				// Only the value of an existing key changes, so the map's keys stay the same
				// during the enumeration.
				return;
			}
		}

	}

	public void setPrefix(String pPrefix)
	{
		this.prefix = pPrefix;
	}

	/**
	 * <p>
	 * Devuelve el valor del par&aacute;metro solicitado del fichero de
	 * propiedades de la bbdd.
	 * </p>
	 * 
	 * @param pName
	 *            el nombre del par&aacute;mtero a solicitar.
	 * @return el valor solicitado.
	 */
	public static String getParameter(String pName)
	{
		// A missing properties file gives "" with a warning. A missing key throws
		// MissingResourceException to the caller.
		try {
			LogWriter.getLog().log(Class.class, LogWriter.FINEST,
				"getParameter:" + pName);
			String value_ = ResourceLocator.get(
					PoolFactory.POOL_FILE).getString(pName);
			LogWriter.getLog().log(Class.class, LogWriter.FINEST,
					"getParameter:" + pName + " value:" + value_);
			return value_;
		}
		catch (FailedLocatingPropertiesFileException e)
		{
			LogWriter.getLog().log(Class.class, LogWriter.WARNING,
				"getParameter Err:" + pName);
		}
		return "";
	}

	/**
	 * Carga sobre un hashtable que se devuelve todos los par&aacute;metros
	 * del fichero de propiedades para una conexi&oacute;n determinada (url,
	 * usuario, password, driver, n&uacute;mero de conexiones iniciales,
	 * incremento y datasource).
	 * 
	 * @return Hashtable con todas las opciones para las conexiones. null si hay
	 *         error.
	 */
	public static Hashtable loadParams(String pPrefix)
	{
		Hashtable params_ = new Hashtable();

		// Null means default, and the default prefix uses bare keys. For example, "sales" reads
		// "sales.dburl", "sales.user" and so on.
		pPrefix = pPrefix == null ? PoolFactory.DEFAULT_PREFIX : pPrefix;
		pPrefix = pPrefix.equals(PoolFactory.DEFAULT_PREFIX) ? ""
				: pPrefix + ".";
		try
		{

			params_.put(DB_URL_PARAM, ResourceLocator.get(POOL_FILE).getString(
					pPrefix + DB_URL_PARAM));
			params_.put(USER_PARAM, ResourceLocator.get(POOL_FILE).getString(
					pPrefix + USER_PARAM));
			params_.put(PASSWORD_PARAM, ResourceLocator.get(POOL_FILE)
					.getString(pPrefix + PASSWORD_PARAM));
			params_.put(DRIVER_PARAM, ResourceLocator.get(POOL_FILE).getString(
					pPrefix + DRIVER_PARAM));

			// The counts are parsed as integers. A non-numeric value throws NumberFormatException,
			// which the catch below turns into a null result.
			params_.put(INIT_CONNECTIONS_PARAM, new Integer(ResourceLocator
					.get(POOL_FILE).getString(pPrefix + INIT_CONNECTIONS_PARAM)));
			params_.put(INCREMENT_PARAM, new Integer(ResourceLocator.get(
					POOL_FILE).getString(pPrefix + INCREMENT_PARAM)));
			params_.put(DATASOURCE_PARAM, ResourceLocator.get(POOL_FILE)
					.getString(pPrefix + DATASOURCE_PARAM));

			// All seven keys must be present. One missing key or one bad number makes the whole
			// result null.
			return params_;
		}
		catch (Exception e)
		{
			LogWriter.getLog().log(
					LogWriter.SEVERE,
					"PoolManager.loadParams: Prefix:"
							+ pPrefix);
			LogWriter.getLog().log(Class.class, LogWriter.SEVERE,
					"PoolManager.loadParams: Prefix:", e);
		}
		return null;
	}

	/**
	 * Synchronized on the class to guard the shared pools map. If no pool is cached, a connected
	 * one is built and stored. A cached pool is reused unless its start day of month differs from
	 * today's, in which case it is rebuilt.
	 */
	public static synchronized PoolManager initPool(String pPrefix, PoolManager pPool)
			throws ConnectionFailedException
	{
		/** En principio parte del pool recibido. */
		String prefix_ = pPrefix;
		PoolManager pool_ = pPool;
		Hashtable params_ = null;

		params_ = loadParams(prefix_);
		if (params_ == null)
		{
			// With no properties, a fresh pool without connections is returned and not cached, so
			// every such call builds a new one.
			pool_ = new PoolManager();
			pool_.setPrefix(prefix_);
			return pool_;
		}

		try
		{
			/**
			 * Si no lo tiene, lo creo nuevo y lo devuelvo. pero si lo tiene y
			 * la fecha de creaci&oacute;n no coincide con la de hoy, lo creo de
			 * nuevo y lo devuelvo
			 */
			if (pools.get(prefix_) == null || params_ == null)
			{
				LogWriter.getLog().log(LogWriter.INFO,
						"PoolManager.initPool: CREATING NEW POOL:"
								+ prefix_);
				// The constructor opens the initial connections. If it throws, nothing is stored
				// and the outer catch wraps the exception.
				pool_ = new PoolManager(params_, true, prefix_);
				pools.put(prefix_, pool_);
			}
			else
			{
				Calendar d = Calendar.getInstance();

				PoolManager storePool_ = (PoolManager) pools.get(prefix_);
				// Only the day of month is compared. A pool started on the 3rd is rebuilt on the
				// 4th, but reused when next asked for on the 3rd of a later month.
				if (storePool_.getStartDate().get(Calendar.DAY_OF_MONTH) != d
						.get(Calendar.DAY_OF_MONTH))
				{
					LogWriter.getLog().log(LogWriter.INFO,
							"PoolManager.initPool: RECREATING POOL (new day):"
									+ prefix_);
					try
					{
						// purge closes only free connections. Those in use stay open in the old
						// pool and are not carried into the new one.
						storePool_.purge();
						// The old entry is removed before the new pool is built. If the
						// constructor then throws, no pool is cached and the next call creates
						// one.
						pools.remove(prefix_);
					}
					catch (Exception e)
					{
						LogWriter.getLog().log(LogWriter.WARNING,
								"PoolManager.initPool: error recreating pool:"
										+ prefix_);
						// If purge or remove fails, the old entry may still be cached.
						throw new ConnectionFailedException(e);
					}

					pool_ = new PoolManager(params_, true, prefix_);
					pools.put(prefix_, pool_);
				}

				// This is the new pool when it was just rebuilt, otherwise the cached one.
				return (PoolManager) pools.get(prefix_);
			}
		}
		catch (ConnectionFailedException e)
		{
			// Rethrown unchanged so it is not wrapped a second time.
			throw e;
		}
		catch (Exception e)
		{
			LogWriter.getLog().log(LogWriter.SEVERE,
					"PoolManager.newInstance: Exp:" + e.getMessage(), e);
			throw new ConnectionFailedException(e);
		}

		if ((pool_ == null) && (params_ != null))
		{
			LogWriter.getLog().log(Class.class, LogWriter.FINEST,
					"getPool: NO CONECTION");
			try
			{
				pool_ = new PoolManager(params_, false, prefix_);
			}
			catch (Exception e)
			{
				LogWriter.getLog().log(Class.class, LogWriter.SEVERE,
						"PoolManager.getPool: Exception Anormal creando Pool Sin CONEXION",
						e);
			}
		}
		if (params_ == null)
		{
			LogWriter.getLog().log(Class.class, LogWriter.FINEST,
					"getPool: NO PROPERTIES");
			try
			{
				pool_ = new PoolManager();
				pool_.setPrefix(prefix_);
			}
			catch (Exception e)
			{
				LogWriter.getLog().log(Class.class, LogWriter.SEVERE,
						"PoolManager.getPool: Exception Anormal creando Pool Sin PROPIEDADES",e);
				throw new ConnectionFailedException(e);
			}
		}
		return pool_;
	}

	/**
	 * <p>
	 * Obtiene el pool del prefijo por defecto.
	 * </p>
	 * 
	 * @return el pool de conexiones.
	 */
	public static PoolManager getPool() throws ConnectionFailedException
	{
		return initPool(PoolFactory.DEFAULT_PREFIX, aPool);
	}

	/**
	 * <p>
	 * Obtiene el pool con los par&aacute;metros definidos en el fichero de
	 * propiedades para el prefijo dado.
	 * </p>
	 * 
	 * @param pPrefix
	 *            el prefijo del pool.
	 * @return el pool de conexiones.
	 */
	public static PoolManager getPool(String pPrefix)
			throws ConnectionFailedException
	{
		return initPool(pPrefix, null);
	}

	/**
	 * <p>
	 * Obtiene el nombre de usuario para la conexi&oacute;n.
	 * </p>
	 * 
	 * @return el nombre de usuario para la conexi&oacute;n.
	 */
	public String getUser()
	{
		return user;
	}

	/**
	 * <p>
	 * Obtiene la contrase&ntilde;a de usuario para la conexi&oacute;n.
	 * </p>
	 * 
	 * @return la contrase&ntilde;a de usuario para la conexi&oacute;n.
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * <p>
	 * Obtiene el nombre del datasource de la conexi&oacute;n.
	 * </p>
	 * 
	 * @return el nombre del datasource de la conexi&oacute;n.
	 */
	public String getDataSource()
	{
		return dataSource;
	}

	/**
	 * <p>
	 * Obtiene la fecha de inicio del pool.
	 * </p>
	 * 
	 * @return la fecha de inicio del pool.
	 */
	public Calendar getStartDate()
	{
		return startDate;
	}

	/**
	 * <p>
	 * Establece la fecha de inicio del pool.
	 * </p>
	 * 
	 * @param startDate
	 *            la fecha de inicio del pool.
	 */
	public void setStartDate(Calendar startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * <p>
	 * Cierra y elimina las conexiones libres del pool; las que est&aacute;n en uso quedan hasta que se devuelven.
	 * </p>
	 */

	private void purge()
	{
		// The keys are enumerated from, and locked on, this same map instance.
		Hashtable conns_ = this.connections;
		Enumeration cons = conns_.keys();
		LogWriter.getLog().log(this, LogWriter.FINEST, "purge: init");

		int numConnFree = 0;
		int numConnLocked = 0;
		int numConnTotal = 0;
		boolean connLocked = false;

		synchronized (conns_)
		{
			while (cons.hasMoreElements())
			{
				Connection con = (Connection) cons.nextElement();
				Boolean b = (Boolean) conns_.get(con);
				if (b == Boolean.FALSE)
				{
					numConnFree++;
					connLocked = false;
				}
				else
				{
					connLocked = true;
					numConnLocked++;
				}
				numConnTotal++;
				// en uso: queda en el pool hasta que se devuelva
				if (connLocked) continue;
				try
				{
					conns_.remove(con);
				}
				catch (Exception e)
				{
					LogWriter.getLog().log(this, LogWriter.WARNING,
							"purge: conn remove error:" + e.getMessage());
				}
				try
				{
					// Closing happens after removal, so a close failure still leaves the
					// connection out of the map.
					con.close();
				}
				catch (SQLException e)
				{
					LogWriter.getLog().log(this, LogWriter.WARNING,
							"purge: conn locked:" + connLocked);
					LogWriter.getLog().log(this, LogWriter.WARNING,
							"purge: closing conn error:" + e.getMessage());
				}
			}
		}

		// For example, five entries with two in use log total 5, free 3, locked 2.
		LogWriter.getLog().log(
				this,
				LogWriter.INFO,
				"purge: conns total:" + numConnTotal + " free:"
						+ numConnFree + " locked:" + numConnLocked);
	}

	/**
	 * <p>
	 * Constructor del pool. Rellena los par&aacute;metros del pool.
	 * </p>
	 */
	private PoolManager(Hashtable pParams, boolean isConnected, String pPrefix)
			throws SQLException, ClassNotFoundException
	{
		LogWriter.getLog().log(this, LogWriter.FINE,
				"<cons>: <init>:prefix:<"
						+ pPrefix + ">");
		// Throws SQLException or ClassNotFoundException only when isConnected is true and connect
		// fails.
		this.init(pParams, isConnected, pPrefix);
	}

}
