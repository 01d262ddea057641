package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/*******************************************************************************
Generic Connection Pool  Handler.

	* This class maintain the connection Pool
	* <hr>
	* <p>
	* <b>Parameters / properties </b>
	* </p>
    	*
			  dbURL: URL for connection
				user: DB user
				password: user password
				driverClassName: driver class name
				increment: increment for connection pool
				initialConnections: initial size for connection pool
				dataSource: datasource to return the connection
				<p>
				@see LogWriter
				</p>
*/
public class PoolManagerImp {

/*******************************************************************************
Contains the start date for the system. This is used for reinit the connection Pool each day
*/
private java.util.Calendar startDate;

/*******************************************************************************
Pool instance handed to initPool by getPool()
*/
private static PoolManagerImp aPool;

/*******************************************************************************
Name of the resource that contains the init parameters
*/
public static final String POOL_FILE="db";

/*******************************************************************************
Hashtable to keep the connections Pools
*/
public static final Hashtable pools = new Hashtable();

/*
DB_URL_PARAM		dbURL: URL for connection
USER_PARAM 			user: DB user
PASSWORD_PARAM 		password: user password
DRIVER_PARAM 		driverClassName: driver class name
INIT_CONNECTIONS_PARAM initialConnections: initial size for connection pool
INCREMENT_PARAM		increment: increment for connection pool
DATASOURCE_PARAM	dataSource: datasource to return the connection
*/
public static String DB_URL_PARAM="dburl";
/**
 * Keys of the "db" resource. With prefix "x" they are read as "x.user", "x.driver" and so on, and
 * with the default prefix they are read bare.
 */
public static String USER_PARAM="user";
public static String PASSWORD_PARAM="password";
public static String DRIVER_PARAM="driver";
public static String INIT_CONNECTIONS_PARAM="initconnections";
public static String INCREMENT_PARAM="increment";
public static String DATASOURCE_PARAM="datasource";

/*******************************************************************************
Hashtable that contains the connections
*/
private Hashtable connections;

/*******************************************************************************
DB paramteres
*/
private String dbURL, user, password, driverClassName;
/**
 * increment is how many new connections getConnection adds when no free one is left.
 */
private int initialConnections, increment;
private String dataSource;
/*******************************************************************************
Whether the connection parameters have been loaded
*/
private boolean hasProperties=false;
/*******************************************************************************
Conectado a la base (tiene conexion a la base)
*/
private boolean connected=false;
/*******************************************************************************
prefix de la conexion del properties
*/
private String prefix;

/****************************************************************************
default constructor
*/
private PoolManagerImp() {

	dbURL="";
	user="";
	password="";
	driverClassName="";
	initialConnections =0;
	increment=0;
	dataSource="";
	// The default prefix makes checkProperties reload the unprefixed keys.
	prefix="default";
	LogWriter.getLog().log(this,LogWriter.FINE,"<cons>: <init> prefix:<default>");
	connected=false;
	hasProperties=false;
	connections=new Hashtable();
	java.util.Calendar d=java.util.Calendar.getInstance();
	setStartDate( d );

	} //>  end of constructor

/****************************************************************************
constructor that returns a PM with a connection
@param pParams properties to init the connection
@param isConnected flag para connect
@param pPrefix prefijo del pool
*/
private PoolManagerImp(java.util.Hashtable pParams,boolean isConnected,String pPrefix) throws SQLException,ClassNotFoundException {
	LogWriter.getLog().log(this,LogWriter.FINE,"<cons>: <init>:prefix:<" + pPrefix + ">");
        // Throws SQLException or ClassNotFoundException only when isConnected is true and opening
        // the initial connections fails.
        init(pParams,isConnected,pPrefix);
	} //> end of constructor

/****************************************************************************
Init the pool
*/
private void init(java.util.Hashtable pParams,boolean isConnected,String pPrefix) throws SQLException,ClassNotFoundException {
	LogWriter.getLog().log(this,LogWriter.FINEST,"init: <init>");
	// The map holds Connection keys with Boolean.FALSE for free and Boolean.TRUE for handed out. A
	// new map drops track of any earlier entries.
	connections = new Hashtable();
  hasProperties=setProperties(pParams);
	if (isConnected) {
		// connected is set only after every initial connection is open.
		connect();
		connected=true;
	}//endif
  prefix=pPrefix;
	java.util.Calendar d=java.util.Calendar.getInstance();
	setStartDate( d );
	}

/*****************************************************************************
Sets the intance attributes from the parameter
@param pParams properties to init the connection
*/
private boolean setProperties(java.util.Hashtable pParams) {
	/** properties == null  - no hay conexion */
	if ( pParams == null ) {
		LogWriter.getLog().log(this, LogWriter.SEVERE, "setProperties: properties NULL");
		return false;
		}
	/** **************** CARGA PROPIEDADES ************************ */
	dbURL=(String)pParams.get(DB_URL_PARAM);
	user=(String)pParams.get(USER_PARAM);
	password=(String)pParams.get(PASSWORD_PARAM);
	driverClassName=(String)pParams.get(DRIVER_PARAM);
	// Both counts must be Integer values. A missing one throws NullPointerException.
	increment=((Integer)pParams.get(INCREMENT_PARAM)).intValue();
	initialConnections=((Integer)pParams.get(INIT_CONNECTIONS_PARAM)).intValue();
	dataSource=(String)pParams.get(DATASOURCE_PARAM);
	LogWriter.getLog().log(this,LogWriter.FINEST,
		"setProperties: properties: url:" + dbURL
		+ " user:" + user
		+ " passwd:****"
		+ " driver:" + driverClassName
		+ " incr:" + increment
		+ " initconn:" + initialConnections);
	return true;
	/** ********************* FIN CARGA PROPIEDADES **************** */
	} //> end of setProperties method

/*****************************************************************************
Connect to database
*/
private void connect() throws SQLException,ClassNotFoundException {
	LogWriter.getLog().log(this,LogWriter.FINEST,"connect: start");
	// Loads the driver class so it can register with DriverManager before the connections below
	// are opened.
	Class.forName(driverClassName);
	try {
		// For example, initconnections=3 gives three free entries, and 0 opens none.
		for(int i=0; i<initialConnections; i++)
			connections.put(java.sql.DriverManager.getConnection(dbURL, user, password), Boolean.FALSE);
		}
	catch (SQLException e) {
		// cierra las ya abiertas: un nuevo connect las vuelve a abrir
		purge();
		throw e;
		}
	}

/*****************************************************************************
Check if there is connection to DB
*/
public void checkConnection() throws ConnectionFailedException {
	if (!connected) {
		/**
		connecting ...
		*/
		LogWriter.getLog().log(this,LogWriter.FINEST,"checkConnection: No Connected");
		try {
			LogWriter.getLog().log(this,LogWriter.INFO,"checkConnection: reConnecting");
			// Adds initialConnections new entries to the current map. connected is set only if all
			// of them open.
			connect();
			}
		catch ( Exception e ) {
			throw new ConnectionFailedException(e);
			}
		connected=true;
		}
	}

/*****************************************************************************
Check if there is properties
*/
public void checkProperties() throws ConnectionFailedException {
	if (!hasProperties) {
		/**
		reLoad properties
		*/
		LogWriter.getLog().log(this,LogWriter.FINEST,"checkProperties: No Loaded properties");
		LogWriter.getLog().log(this,LogWriter.INFO,"checkProperties: reLoading");
        // setProperties returns false for the null that loadParams gives on any error. The flag
        // then stays false, so the next call retries.
        if (!setProperties(loadParams(prefix)))
			throw new ConnectionFailedException("Error en reintento de carga de parametros del pool");
		hasProperties=true;
		}
	}

/*****************************************************************************
Method that retorns a connection from the Pool
*/
public Connection getConnection() throws ConnectionFailedException {
	// Properties come first because checkConnection opens connections with the url, user and
	// driver loaded here.
	checkProperties();
	checkConnection();
	Connection con = null;
	Boolean b = null;
	Enumeration cons = connections.keys();

	// The scan and the marking happen under one lock, so two threads never take the same free
	// connection.
	synchronized(connections) {
		while (cons.hasMoreElements()) {
			con =(Connection)cons.nextElement();
			if ( ((b=(Boolean)connections.get(con)) == Boolean.FALSE)) {
			        // Turn on autocommit to verify if it's alive
				try {
				   // Used as a liveness probe. As a result, every connection handed out has
				   // autocommit on.
				   con.setAutoCommit(true);
				} catch (SQLException e) {
					// There was a problem. The connection must be dead: close it and leave it out.
					connections.remove(con);
					try { con.close(); } catch (SQLException c) { }
					try {
						// The dead entry is already removed. If opening its replacement fails, the
						// pool is one connection smaller and the caller gets
						// ConnectionFailedException.
						con = java.sql.DriverManager.getConnection(dbURL, user, password);
					} catch ( SQLException f  ) {
						throw new ConnectionFailedException(f);
					} //endcatch
				} // endcatch
				// TRUE keeps the connection out of later scans until returnConnection marks it
				// free again.
				connections.put(con,Boolean.TRUE);
				return con;
			}//endif
		}//while
	//>no free connection in the pool
	}//synchronized

//>agregando n conexiones
	for (int i=0; i < increment; i++) // increment
		try {
			// No free connection was found, so increment new free connections are opened. For
			// example, increment=2 opens two, the retry takes one and one stays free. increment
			// must be 1 or more: with 0 nothing is added and the retry finds no free connection
			// again.
			connections.put(java.sql.DriverManager.getConnection(dbURL, user, password),Boolean.FALSE);
			} // trycatch
			catch ( SQLException e ) {
				// Connections opened before the failure stay in the map as free entries.
				throw new ConnectionFailedException(e);
			}//endcatch
	// The retry runs the checks again and rescans the whole map.
	return this.getConnection();
	} //> end of getConnection method

/*****************************************************************************
Return the number of free connection in the pool
@return int
*/
public int getFreeConnections() {
	int cont=0;
	Connection con=null;
	Boolean b=null;
	Enumeration cons=connections.keys();
	while (cons.hasMoreElements()) {
		con =(Connection)cons.nextElement();
		b=((Boolean)connections.get(con));
		// The identity comparison works because only the shared Boolean.FALSE and Boolean.TRUE
		// constants are stored.
		if (b == Boolean.FALSE) cont++;
		}
	return cont;
	}

/*****************************************************************************
Marks the connection as free again in the pool
@param returned Connection to release
*/
public void returnConnection(Connection returned) {
	// Null is logged and ignored.
	if (returned == null ) {
		LogWriter.getLog().log(LogWriter.FINE,"PoolManagerImp.returnConnection: conn returned is NULL.");
		return;
		}
	Enumeration cons=connections.keys();
	Connection con=null;
	while (cons.hasMoreElements()) {
		con=(Connection)cons.nextElement();

		// Matches by identity. A connection that is not a key here is ignored and left open.
		if (con == returned) {
			connections.put(con,Boolean.FALSE);
			break;
			}
		}
	}

/*****************************************************************************
Sets the properties prefix
@param pPrefix prefix
*/
public void setPrefix(String pPrefix) {
	prefix=pPrefix;
	}

/*****************************************************************************
Load the connection properties
@param pPrefix prefix
*/
public static Hashtable loadParams(String pPrefix) {
	java.util.Hashtable params_ = new java.util.Hashtable();
	pPrefix=pPrefix==null?"default":pPrefix;
	// Null means default, and the default prefix uses bare keys. For example, "sales" reads
	// "sales.dburl".
	pPrefix=pPrefix.equals("default")?"":pPrefix + ".";
	try {
		/*************************************************************************************************
		CARGA PROPIEDADES 
		*/
		params_.put(DB_URL_PARAM, org.brivovio.jwaf.locator.ResourceLocator.get(POOL_FILE).getString( pPrefix + DB_URL_PARAM ));
		params_.put(USER_PARAM, org.brivovio.jwaf.locator.ResourceLocator.get(POOL_FILE).getString( pPrefix + USER_PARAM ));
		params_.put(PASSWORD_PARAM, org.brivovio.jwaf.locator.ResourceLocator.get(POOL_FILE).getString( pPrefix + PASSWORD_PARAM ));
		params_.put(DRIVER_PARAM, org.brivovio.jwaf.locator.ResourceLocator.get(POOL_FILE).getString( pPrefix + DRIVER_PARAM ));
		// A non-numeric count throws NumberFormatException and makes the whole result null.
		params_.put(INIT_CONNECTIONS_PARAM, new Integer( org.brivovio.jwaf.locator.ResourceLocator.get(POOL_FILE).getString( pPrefix + INIT_CONNECTIONS_PARAM )));
		params_.put(INCREMENT_PARAM, new Integer( org.brivovio.jwaf.locator.ResourceLocator.get(POOL_FILE).getString( pPrefix + INCREMENT_PARAM )));
		params_.put(DATASOURCE_PARAM, org.brivovio.jwaf.locator.ResourceLocator.get(POOL_FILE).getString( pPrefix + DATASOURCE_PARAM ));
		}
		catch ( Exception e ) {
		LogWriter.getLog().log(LogWriter.SEVERE,"PoolManagerImp.loadParams: Prefix:" + pPrefix);
		LogWriter.getLog().log(Class.class,LogWriter.SEVERE,"PoolManagerImp.loadParams: Prefix:",e);
		// One missing key or bad number discards every value already read.
		params_=null;
		} //>catch
	return params_;
	}//end of loadParams

/*****************************************************************************
Return the pool for the given prefix
@param pPrefix prefix for the connection
@param pPool pool instance
*/
public static synchronized PoolManagerImp initPool(String pPrefix, PoolManagerImp pPool) {
    // Declares no exception. Failures are logged and a fallback pool is returned instead.
    PoolManagerImp pool_ = pPool ;
    java.util.Hashtable params_ = null;
    /*****************************************************************************
    Read the properties
    */
    params_=loadParams(pPrefix);
    
    // With no properties, a new unconnected pool is returned and not cached. Its getConnection
    // retries loading through checkProperties.
    if ( params_ == null ) { pool_ = new PoolManagerImp(); pool_.setPrefix(pPrefix); return pool_; }
    
    try {   
        /*****************************************************************************
        CHECK ISTANCE PROPERTIES AND FECHA
        */
        if ( pools.get(pPrefix) != null || params_ == null ) 
            {
            /*****************************************************************************
            OBTAIN A POOL and returns
            */
			java.util.Calendar d=java.util.Calendar.getInstance();
			PoolManagerImp storePool_=(PoolManagerImp)pools.get(pPrefix);
			// Calendar.DATE is the day of month. A pool started on the 3rd is rebuilt on the 4th,
			// but reused on the 3rd of a later month.
			if (storePool_.getStartDate().get(java.util.Calendar.DATE) != d.get(java.util.Calendar.DATE) )
            		{
				LogWriter.getLog().log(LogWriter.INFO,"PoolManagerImp.initPool: RECREATING POOL (new day):" + pPrefix);
				try {
					// purge closes only free connections. Those in use stay open outside any map.
					storePool_.purge();
					pools.remove(pPrefix); 
}
				catch (Exception e) {
					// Only logged. The new pool is still built below and replaces the cached
					// entry.
					LogWriter.getLog().log(LogWriter.WARNING,"PoolManagerImp.initPool: error recreating pool:" + pPrefix);
					}//catch
	    			pool_=new PoolManagerImp(params_,true,pPrefix);
				pools.put(pPrefix,pool_);
                		} // if day  change
            return (PoolManagerImp)pools.get(pPrefix);
            }//if
    	    /*****************************************************************************
            CREATING A NEW POOL
            */
            LogWriter.getLog().log(LogWriter.INFO,"PoolManagerImp.initPool: CREATING NEW POOL:" + pPrefix);
            // If the constructor throws, nothing is stored and the catch below only logs it.
            pool_=new PoolManagerImp(params_,true,pPrefix);
        	pools.put(pPrefix,pool_);
        }//try
    catch ( Exception e ) {
    	LogWriter.getLog().log(LogWriter.SEVERE,"PoolManagerImp.newInstance: Exp:" + e.getMessage(),e);
    	}
    
    if ( pool_ == null && params_ != null ) {
        // ERROR
        LogWriter.getLog().log(Class.class,LogWriter.FINEST,"getPool: NO CONECTION");
        try {
            // The pool gets the loaded parameters but no connections. Its getConnection connects
            // on first use through checkConnection. If building it fails, null is returned.
            pool_=new PoolManagerImp(params_,false,pPrefix);
            }
        catch ( Exception e ) {
            LogWriter.getLog().log(Class.class,LogWriter.SEVERE,"PoolManagerImp.getPool: Exception Anormal creando Pool Sin CONEXION",e);
            }
    }//if ( pool_ == null && params_ != null ) 
    
    if ( params_ == null ) {
        // ERROR
        LogWriter.getLog().log(Class.class,LogWriter.FINEST,"getPool: NO PROPERTIES");
        try {
            pool_=new PoolManagerImp();
            pool_.setPrefix(pPrefix);
            }
        catch ( Exception e ) {
            LogWriter.getLog().log(Class.class,LogWriter.SEVERE,"PoolManagerImp.getPool: Exception Anormal creando Pool Sin PROPIEDADES",e);
        }
    }//if ( params_ == null ) 
    return pool_;
}

/*****************************************************************************
Return the pool
*/
public static PoolManagerImp getPool() {
	return initPool("default", aPool);
	}//end of getPool

/*****************************************************************************
Return the pool for the given prefix
@param pPrefix prefix for the connection
*/
public static PoolManagerImp getPool(String pPrefix) {
	return initPool(pPrefix, null);
	}//end of getPool

/*****************************************************************************
Return the connection user
@return String
*/
public String getUser() { return user; }

/*****************************************************************************
Return the connection password
@return String
*/
public String getPassword() { return password; }

/*****************************************************************************
Return the connection data source
@return String
*/
public String getDataSource() { return dataSource; }

/*****************************************************************************
Return the start date
@return Calendar
*/
public java.util.Calendar getStartDate() { return startDate; }

/*****************************************************************************
Sets the start date for the object
@param startDate start date for the object
*/
public void setStartDate(java.util.Calendar startDate) {
	this.startDate = startDate;
	}

/*****************************************************************************
Closes and removes the free connections of the pool; the ones in use stay until returned
*/
private void purge() {
                 // The keys are enumerated from, and locked on, this same map instance.
                 Hashtable conns_=connections;
		 Enumeration cons = conns_.keys();
		 Connection con=null;
		 Boolean b=null;
		 LogWriter.getLog().log(this,LogWriter.FINEST,"purge: init");
		 int numConnFree=0;
		 int numConnLocked=0;
		 int numConnTotal=0;
		 boolean connLocked=false;
		 synchronized (conns_) {			 
			 while (cons.hasMoreElements()) {
				con = (Connection)cons.nextElement();
				b =((Boolean)conns_.get(con));
				if (b == Boolean.FALSE) {
					numConnFree++;
					connLocked=false;
					}
				else {
					connLocked=true;
					numConnLocked++;
					}
				numConnTotal++;
				// en uso: queda en el pool hasta que se devuelva
				if (connLocked) continue;
				try { 
					conns_.remove( con );
					}
				catch( Exception e ) {
					LogWriter.getLog().log(this,LogWriter.WARNING,"purge: conn remove error:" + e.getMessage());
					}//end of try
				// Closing happens after removal, so a close failure still leaves the connection
				// out of the map.
				try {con.close(); }
				catch (SQLException e) {
					LogWriter.getLog().log(this,LogWriter.WARNING,"purge: conn locked:" + connLocked);
					LogWriter.getLog().log(this,LogWriter.WARNING,"purge: closing conn error:" + e.getMessage());
					}//endcatch 
				}//while
			}//synchronized
		 // For example, five entries with two in use log total 5, free 3, locked 2.
		 LogWriter.getLog().log(this,LogWriter.INFO,"purge: conns total:" + numConnTotal + " free:" + numConnFree + " locked:" + numConnLocked);
		 }
}
