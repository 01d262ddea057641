/*
 * Keeps one connection pool per configuration prefix in the static pools table. Each pool holds
 * its open JDBC connections in a table that maps each connection to FALSE when free and TRUE when
 * handed out. initPool reads the prefix's settings through loadParams, builds and registers a
 * connected pool, and rebuilds it when the stored pool was started on a different day of the
 * month. getConnection first makes sure settings are loaded and the initial connections are open,
 * then hands out a free connection or opens more, and callers give connections back through
 * returnConnection. When loading settings or the first connect fails, initPool returns an
 * unregistered pool that retries on its first getConnection.
 */
package org.brivovio.jwaf.patterns.poolmanager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import org.brivovio.jwaf.locator.ResourceLocator;
import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.ConnectionFailedException;

/** class for connections pool
 **/
public class PoolManagerSrc
{
/**
 * Set at construction; initPool compares its day of month with today's to decide whether to
 * rebuild the pool.
 */
private java.util.Calendar startDate;
private static PoolManagerSrc aPool;

public static final String POOL_FILE = "db";
/**
 * Registered pools keyed by prefix; only initPool adds or removes entries, so the unconnected
 * pools it returns after a failure are never stored here.
 */
public static final java.util.Hashtable pools = new java.util.Hashtable();
/**
 * Setting names; loadParams looks each one up after the prefix and a dot, and the same names key
 * the table read by setProperties.
 */
public static String DB_URL_PARAM="dburl";
public static String USER_PARAM="user";
public static String PASSWORD_PARAM="password";
public static String DRIVER_PARAM="driver";
public static String INIT_CONNECTIONS_PARAM="initconnections";
public static String INCREMENT_PARAM="increment";
public static String DATASOURCE_PARAM="datasource";

/**
 * Maps each open Connection to Boolean.FALSE when free or Boolean.TRUE when in use; only these two
 * constants are stored, so the == checks below hold.
 */
private java.util.Hashtable connections;

//Connection.
private String dbURL= "";
private String user = "";
private String password = "";
private String driverClassName = "";
private int initialConnections = 0;
private int increment = 0;
private String dataSource = "";

/**
 * While false, checkProperties reloads the settings by prefix before the first connect.
 */
private boolean hasProperties = false;
/**
 * Set only after the initial connections were opened; checkConnection connects lazily while it is
 * false.
 */
private boolean connected = false;
/**
 * Used by checkProperties to reload settings; "default" maps to unprefixed keys.
 */
private String prefix="default";


/**
 * Builds a pool without settings or connections; its first getConnection loads the settings for
 * the prefix and connects.
 */
private PoolManagerSrc()
{
    LogWriter.getLog().log(this,LogWriter.FINE,"<cons>: <init> prefix:<default>");
    this.connected = false;
    this.hasProperties=false;
    this.connections = new java.util.Hashtable();
    //Calendar
    java.util.Calendar d=java.util.Calendar.getInstance();
    this.setStartDate(d);
}

/**
 * Throws when isConnected is true and the initial connections cannot be opened, so the caller
 * never gets a half-built pool.
 */
private PoolManagerSrc(Hashtable pParams,boolean isConnected,String pPrefix) throws SQLException,ClassNotFoundException
{
    LogWriter.getLog().log(this,LogWriter.FINE,"<cons>: <init>:prefix:<" + pPrefix + ">");
    init(pParams,isConnected,pPrefix);
}
/** method for init pool values
 */
private void init(Hashtable pParams,boolean isConnected,String pPrefix) throws SQLException,ClassNotFoundException 
{
    LogWriter.getLog().log(this,LogWriter.FINEST,"init: <init>");
    this.connections = new java.util.Hashtable();
    this.hasProperties=this.setProperties(pParams);
    if (isConnected)
    {
        // If connect throws, init exits before connected, prefix and start date are set.
        this.connect();
        this.connected = true;
    }
    this.prefix=pPrefix;
    //Calendar
    java.util.Calendar d=java.util.Calendar.getInstance();
    this.setStartDate(d);
}
/** method for setting values of pool
 */
private boolean setProperties(Hashtable pParams)
{
    // A null table comes from a failed loadParams; returning false keeps hasProperties false.
    if (pParams == null)
    {
        LogWriter.getLog().log(this,LogWriter.SEVERE,"setProperties: properties NULL");
        return(false);
    }
    this.dbURL=(String)pParams.get(DB_URL_PARAM);
    this.user=(String)pParams.get(USER_PARAM);
    this.password=(String)pParams.get(PASSWORD_PARAM);
    this.driverClassName=(String)pParams.get(DRIVER_PARAM);
    // The counts must be Integer objects, as loadParams stores them; a missing entry throws here.
    this.increment= ((Integer)pParams.get(INCREMENT_PARAM)).intValue();
    this.initialConnections = ((Integer)pParams.get(INIT_CONNECTIONS_PARAM)).intValue();
    this.dataSource=(String)pParams.get(DATASOURCE_PARAM);
    LogWriter.getLog().log(this,LogWriter.FINEST,"setProperties: properties: url:" + this.dbURL + " user:" + this.user + " passwd:****" + " driver:" + this.driverClassName + " incr:" + this.increment + " initconn:" + this.initialConnections);
    return(true);
}
/** Init connection to the database. Exceptions:SQLException
 */
private void connect() throws SQLException, ClassNotFoundException
{
    LogWriter.getLog().log(this,LogWriter.FINEST,"connect: start");
    // Loads the JDBC driver class by name before DriverManager is asked for connections.
    Class.forName(this.driverClassName);
    try
    {
        // Opens initialConnections connections, all marked free; with 0 none are opened until
        // getConnection grows the pool by increment.
        for (int i = 0; i < this.initialConnections; i++)
        {
            this.connections.put(DriverManager.getConnection(this.dbURL, this.user, this.password), Boolean.FALSE);
        }
    }
    catch (SQLException e)
    {
        // cierra las ya abiertas: un nuevo connect las vuelve a abrir
        this.purge();
        throw e;
    }
}
/**
 * Any connect failure becomes ConnectionFailedException and connected stays false, so the next
 * call retries.
 */
public void checkConnection()throws ConnectionFailedException
{
    if (!this.connected)
    {
        LogWriter.getLog().log(this,LogWriter.FINEST,"checkConnection: No Connected");
        try
        {
            LogWriter.getLog().log(this,LogWriter.INFO,"checkConnection: reConnecting");
            this.connect();
        }
        catch (Exception e)
        {
            throw new ConnectionFailedException();
        }
        this.connected=true;
    }
}
public void checkProperties()throws ConnectionFailedException
{
    if (!this.hasProperties)
    {
        LogWriter.getLog().log(this,LogWriter.FINEST,"checkProperties: No Loaded properties");
        LogWriter.getLog().log(this,LogWriter.INFO,"checkProperties: reLoading");
        // Reloads settings by the stored prefix; a null table from loadParams makes setProperties
        // return false and the request fail.
        if (!(this.setProperties(loadParams(this.prefix))))
        {
            throw new ConnectionFailedException();
        }
        this.hasProperties=true;
    }
}
/** returning connection
 */
public Connection getConnection() throws ConnectionFailedException
{
    // Settings must come first, because connect uses the driver, URL and credentials they set.
    this.checkProperties();
    this.checkConnection();
    Connection con = null;
    Boolean b;
    // Returns the first free connection the scan meets, under the table's lock.
    Enumeration cons = this.connections.keys();
    synchronized (connections)
    {
        while (cons.hasMoreElements())
        {
            con = (Connection)cons.nextElement();
            b = (Boolean)this.connections.get(con);
            if (b == Boolean.FALSE)
            {
               // free connection found
               try
               {
                   // Resetting auto-commit undoes a previous holder's setting and also probes the
                   // connection; on failure it is dropped and replaced by a fresh one.
                   con.setAutoCommit(true);
               }
               catch (SQLException e)
               {
                   // connection not usable: close it, leave it out and open a new one
                   this.connections.remove(con);
                   try { con.close(); } catch (SQLException c) { }
                   try
                   {
                       con = DriverManager.getConnection(dbURL, user, password);
                   }
                   catch (SQLException e1)
                   {
                       throw new ConnectionFailedException(e1);
                   }
               }
               // The handed-out connection, original or replacement, is marked in use before
               // returning.
               this.connections.put(con, Boolean.TRUE);
               return (con);
            }
        }
    }
    //Reserva nuevas conex
    for (int i = 0; i < this.increment; i++)
    {
        // Each new connection is added as free; with increment 2 and no free connection, two
        // entries are added and the recursive getConnection below hands out one of them. A failure
        // mid-loop keeps the connections opened so far.
        try
        {
             this.connections.put(DriverManager.getConnection(this.dbURL, this.user, this.password), Boolean.FALSE);
        }
        catch (SQLException e)
        {
            throw new ConnectionFailedException(e);
        }
    }
    //Hay nuevas conex libres recursividad.
    return (this.getConnection());

}


public int getFreeConnections()
{
    int cont = 0;
    Connection con = null;
    Boolean b;
    Enumeration cons = this.connections.keys();
    while (cons.hasMoreElements())
    {
        con = (Connection)cons.nextElement();
        b = (Boolean)this.connections.get(con);
        if (b == Boolean.FALSE)
                cont++;
    }
    return(cont);
}
/** Marks the returned connection as free again */
public void returnConnection(Connection returned)
{
    // A null argument is only logged.
    if (returned == null)
    {
        LogWriter.getLog().log(LogWriter.FINE,"PoolManagerSrc.returnConnection: conn returned is NULL.");
        return;
    }

    Enumeration cons = connections.keys();
    Connection con;
    while (cons.hasMoreElements())
    {
        con = (Connection)cons.nextElement();
        // Matches by reference rather than equals; a connection not found in this pool's table is
        // ignored.
        if (con == returned)
        {
            connections.put(con, Boolean.FALSE);
            return;
        }
    }
}
public void setPrefix(String pPrefix)
{
   this.prefix=pPrefix;
}
/**
 * Builds the parameter table for a prefix from the "db" resource; any exception while reading a
 * value or parsing the two counts makes it return null.
 */
public static Hashtable loadParams(String pPrefix)
{
 Hashtable params_=new Hashtable();
 pPrefix= (pPrefix==null) ? "default" : pPrefix ;
 // Example: null or "default" reads keys such as "dburl", while "reports" reads "reports.dburl".
 pPrefix= (pPrefix.equals("default")) ? "" : pPrefix + "." ;
	try
	{
	params_.put(DB_URL_PARAM,ResourceLocator.get(POOL_FILE).getString(pPrefix + DB_URL_PARAM));
	params_.put(USER_PARAM,ResourceLocator.get(POOL_FILE).getString(pPrefix + USER_PARAM));
	params_.put(PASSWORD_PARAM,ResourceLocator.get(POOL_FILE).getString(pPrefix + PASSWORD_PARAM));
	params_.put(DRIVER_PARAM,ResourceLocator.get(POOL_FILE).getString(pPrefix + DRIVER_PARAM));
	params_.put(INIT_CONNECTIONS_PARAM,new Integer(ResourceLocator.get(POOL_FILE).getString(pPrefix + INIT_CONNECTIONS_PARAM)));
	params_.put(INCREMENT_PARAM,new Integer(ResourceLocator.get(POOL_FILE).getString(pPrefix + INCREMENT_PARAM)));
	params_.put(DATASOURCE_PARAM,ResourceLocator.get(POOL_FILE).getString(pPrefix + DATASOURCE_PARAM));
	return(params_);
	}
	catch(Exception e)
	{
		 LogWriter.getLog().log(LogWriter.SEVERE,"PoolManagerSrc.loadParams: Prefix:" + pPrefix);
	     LogWriter.getLog().log(Class.class,LogWriter.SEVERE,"PoolManagerSrc.loadParams: Prefix:",e);
		 return(null);
    }
}
/** Returning the pool handler for the prefix, creating it or
* recreating it on a new day when needed.
*/
public static synchronized PoolManagerSrc initPool(String pPrefix,PoolManagerSrc pPool)
{
	// Starts as the caller's fallback pool, which stays the result if building a registered pool
	// throws.
	PoolManagerSrc pool_=pPool;
	Hashtable params_=null;

	params_=loadParams(pPrefix);
	// Without settings an unregistered pool is returned; its getConnection retries loading
	// settings for the prefix.
	if (params_==null) {

	   //Sin propiedades.
       pPool=new PoolManagerSrc();
       pPool.setPrefix(pPrefix);
		return(pPool);
	}

   try 
   {
	if (pools.get(pPrefix)!=null || params_==null) {
		//Creado y registrado.
		Calendar d=java.util.Calendar.getInstance();
		PoolManagerSrc storePool_ = (PoolManagerSrc)pools.get(pPrefix);
		
		// Only the day of month is compared: a pool started on the 5th is rebuilt on any call from
		// the 6th, but one started exactly a month earlier on the same day is kept.
		if (storePool_.getStartDate().get(java.util.Calendar.DAY_OF_MONTH)
                !=
                d.get(java.util.Calendar.DAY_OF_MONTH))
		{
		  //Renew pool.
		  LogWriter.getLog().log(LogWriter.INFO,"PoolManagerSrc.initPool: RECREATING POOL (new day):" + pPrefix);
		  try 
		  { 
		      // purge closes only free connections; connections still handed out stay in the old
		      // pool's table.
		      storePool_.purge();
		      // Removed before rebuilding, so if the new pool fails to connect, the outer catch
		      // leaves no pool registered and a later call creates it again.
		      pools.remove(pPrefix);
		  }
		  catch (Exception e) 
		  {
		      LogWriter.getLog().log(LogWriter.WARNING,"PoolManagerSrc.initPool: error recreating pool:" + pPrefix);
		 
		 }
		  pool_ = new PoolManagerSrc(params_,true,pPrefix);
		  pools.put(pPrefix,pool_);
		}
		return((PoolManagerSrc)pools.get(pPrefix));
	} else {
		//Creando pool.
		LogWriter.getLog().log(LogWriter.INFO,"PoolManagerSrc.initPool: CREATING NEW POOL:" + pPrefix);
		
		pool_ = new PoolManagerSrc(params_,true,pPrefix);
		pools.put(pPrefix,pool_);
	}
    } //try
    catch (Exception e)
    {
		LogWriter.getLog().log(LogWriter.SEVERE,"PoolManagerSrc.newInstance: Exp:" + e.getMessage(),e);
    }

	// Building a connected pool failed: return an unregistered pool that has settings and connects
	// on its first getConnection.
	if (pool_==null && params_!=null) 
	{
   	    LogWriter.getLog().log(Class.class,LogWriter.FINEST,"getPool: NO CONECTION");
		try  {
	      		pool_ = new PoolManagerSrc(params_,false,pPrefix); 
	     } catch (Exception e) {
			LogWriter.getLog().log(Class.class,LogWriter.SEVERE,"PoolManagerSrc.getPool: Exception Anormal creando Pool Sin CONEXION",e);
  	    }
	}
	if (params_==null) {
          LogWriter.getLog().log(Class.class,LogWriter.FINEST,"getPool: NO PROPERTIES");
	      try  {
	      		pool_ = new PoolManagerSrc();pool_.setPrefix(pPrefix); } catch (Exception e) {
			LogWriter.getLog().log(Class.class,LogWriter.SEVERE,"PoolManagerSrc.getPool: Exception Anormal creando Pool Sin PROPIEDADES",e);
	     }
	}
	return(pool_);
}//end method.
/** Returning the default pool handler.
*/
public static PoolManagerSrc getPool()
{
	// Reads the unprefixed setting keys.
	return(initPool("default",aPool));
}
/** Returning the prefixed pool handler. 
*/
public static PoolManagerSrc getPool(String pPrefix)
{
	//Lee propiedades del prefijo.
	return(initPool(pPrefix,null));
}
public String getUser() { return user;}
public String getPassword(){ return password;}
public String getDataSource() { return dataSource;}

/**
 * @return the startDate
 */
public java.util.Calendar getStartDate() {
    return startDate;
}
/**
 * @param startDate the startDate to set
 */
public void setStartDate(java.util.Calendar startDate) {
    this.startDate = startDate;
}

/**
 * Closes and removes every free connection, leaves in-use ones in the table, and logs the total,
 * free and in-use counts.
 */
private void purge() {
    java.util.Hashtable conns_=connections;
    Enumeration cons = conns_.keys();
    Connection con ;
    Boolean b;
    LogWriter.getLog().log(this,LogWriter.FINEST,"purge: init");
    int numConnFree=0;
    int numConnLocked=0;
    int numConnTotal=0;
    boolean connLocked=false;
    // Holding the table's lock keeps getConnection's scan from handing out a connection while this
    // loop closes it.
    synchronized (conns_)
    {
       while (cons.hasMoreElements())
       {
	      con = (Connection)cons.nextElement();
          b = (Boolean)conns_.get(con);
          if (b == Boolean.FALSE) {
			numConnFree++;
			connLocked=false;
		  } else {
			connLocked=true;
			numConnLocked++;
		  }
		  numConnTotal++;											
		  // en uso: queda en el pool hasta que se devuelva
		  if (connLocked) continue;
			try {conns_.remove(con);}
 		    catch (Exception e) 
			{ LogWriter.getLog().log(this,LogWriter.WARNING,"purge: conn remove error:" + e.getMessage()); }
		  // A close failure is only logged; the entry has already been removed.
		  try {con.close();}
		  catch (SQLException e) 
		  { 
			LogWriter.getLog().log(this,LogWriter.WARNING,"purge: conn locked:" + connLocked); 
			LogWriter.getLog().log(this,LogWriter.WARNING,"purge: closing conn error:" + e.getMessage());
		  }
	   }
    }
   LogWriter.getLog().log(this,LogWriter.INFO,"purge: conns total:" + numConnTotal + " free:" + numConnFree + " locked:" + numConnLocked);
}

}
