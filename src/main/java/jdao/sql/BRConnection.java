package jdao.sql;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;

/**
 * Pool de conexiones configurado por el archivo XML indicado en la propiedad de sistema dao-conn.file.
 * 
 * <connections> <connection name="..."> <url>...</url> <driver>...</driver> <login>...</login>
 * <password>...</password> <min-size>...</min-size> <max-size>...</max-size> </connection> </connections>
 */
public class BRConnection extends PoolConnection
{

	/**
	 * encara el xml que contiene la informacion importante de cada pool de conexiones
	 */
	private class InfoConnection
	{

		/**
		 * constructor
		 * 
		 * @param el elemento XML con la informacion del radio de conexion
		 */
		public InfoConnection(Element el)
		{
			// A missing attribute or child element makes JDOM return null, which throws
			// NullPointerException here. Non-numeric sizes throw NumberFormatException.
			// loadConnections wraps both in DaoException.
			name = el.getAttribute("name").getValue();

			url = el.getChild("url").getText();
			driver = el.getChild("driver").getText();
			login = el.getChild("login").getText();
			password = el.getChild("password").getText();

			minsize = Integer.parseInt(el.getChild("min-size").getText());
			maxsize = Integer.parseInt(el.getChild("max-size").getText());

		}

		/**
		 * obtiene el nombre del radio de conexiones
		 * 
		 * @return <code>String</code> nombre del radio de conexiones
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * obtiene el nuevo objeto <code>Connection</code> de acuerdo a la informacion almacenada dentro del objeto
		 * <code>InfoConnection</code>
		 * 
		 * @return <code>Connection</code>
		 * @exception DaoException lanza esta excepcion si ocurre algun error al crear la conexion con la BD.
		 */
		public Connection getConnection() throws DaoException
		{
			Connection connection = null;

			try
			{
				// Loading the driver class registers it with DriverManager before the URL is
				// opened.
				Class.forName(driver);
				connection = DriverManager.getConnection(url, login, password);

			}
			catch (SQLException e)
			{
				throw new DaoException("No se pudo conectar a la BD " + e.getMessage());
			}
			catch (ClassNotFoundException e)
			{
				throw new DaoException("El driver de acceso a la BD no se encuentra");
			}

			return (connection);
		}

		/** nombre del radio de conexiones */
		private String	name;

		/** url que contiene direccion del server y base de datos */
		private String	url;

		/** clase que hace referencia al driver (paquete.clase) */
		private String	driver;

		/** nombre del usuario */
		private String	login;

		/** password del usuario */
		private String	password;

		/** cantidad minima de conexiones dentro del pool */
		public int		minsize;

		/** cantidad maxima de conexiones dentro del pool */
		public int		maxsize;
	}

	/** hastable de objetos <code>InfoConnection</code> */
	private static Hashtable	hstInfoConnection		= new Hashtable();

	/** hastable de objetos <code>Connection</code>, son la que estan disponibles para ser usado */
	private static Hashtable	hstConnections			= new Hashtable();

	/** variables que determinan la ultima fecha de modificacion */
	private static long		lastModified			= 0L;

	/**
	 * obtiene un objeto <code>Connection</code> del radio de conexiones especificada
	 * 
	 * @param name nombre del radio de conexiones
	 * @return <code>Connection</code>
	 * @exception DaoException lanza esta excepcion si ocurre algun error al crear la conexion con la BD.
	 */
	synchronized public Connection getConnection(String name) throws DaoException
	{
		//verificar el archivo
		loadConnections();

		Connection conn = null;

		// The first request for a name opens min-size connections. With min-size 0 the list is
		// empty, and the caller waits until a connection is returned under this name.
		Vector vConnection = (Vector) hstConnections.get(name);
		if (vConnection == null)
		{
			vConnection = new Vector();
			InfoConnection info = (InfoConnection) hstInfoConnection.get(name);
			if (info == null)
				throw new DaoException("Conexion no configurada: " + name);

			for (int i = 0; i < info.minsize; i++)
			{
				vConnection.addElement(info.getConnection());
			}
		}

		// wait() releases this monitor so setConnection can run. Every waiter is woken by
		// notifyAll and checks the list again.
		while (vConnection == null || vConnection.size() == 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// The interrupt flag is restored before failing so callers can still see it.
				Thread.currentThread().interrupt();
				throw new DaoException("Espera de conexion interrumpida: " + name);
			}

			vConnection = (Vector) hstConnections.get(name);
		}

		// The oldest connection is handed out. The put stores a newly built list so later calls
		// reuse it.
		conn = (Connection) vConnection.remove(0);
		hstConnections.put(name, vConnection);

		return (conn);
	}

	/**
	 * medoto que resta la conexion cuando se a dejado de usar y la gregga nuevamente al hastable de conexiones
	 * disponibles
	 * 
	 * @param name nombre del radio de conexiones
	 * @param conn se a dejado de usar y sera restituida
	 */
	synchronized public void setConnection(String name, Connection conn) throws DaoException
	{
		// Returned connections are appended with no size cap and no duplicate check, even under a
		// name that never lent one.
		Vector vConnection = (Vector) hstConnections.get(name);
		if (vConnection == null)
		{
			vConnection = new Vector();
		}

		vConnection.addElement(conn);

		hstConnections.put(name, vConnection);

		notifyAll();
	}

	/**
	 * metodo que lee el archivo de configuracion
	 */
	private void loadConnections() throws DaoException
	{
		try
		{
			// The system property must be set. A null path makes new File throw
			// NullPointerException, which is reported as DaoException.
			File fileDao = new File(System.getProperty("dao-conn.file"));

			// solo se vuelve a leer si el archivo fue modificado
			if (lastModified < fileDao.lastModified())
			{
				// The time is stored before parsing. A file that fails to parse is not read again
				// until it changes.
				lastModified = fileDao.lastModified();

				// Leera el XML con los registro y
				// adicionarlos en el hash
				DOMBuilder domBuilder = new DOMBuilder();
				Document doc = domBuilder.build(fileDao);

				Iterator itJDBC = doc.getRootElement().getChildren("connection").iterator();

				while (itJDBC.hasNext())
				{
					Object o = itJDBC.next();
					if (o instanceof Element)
					{
						InfoConnection info = new InfoConnection((Element) o);
						// Entries are added or replaced by name. Names dropped from the file keep
						// their earlier settings, and connections already pooled are not rebuilt.
						hstInfoConnection.put(info.getName(), info);
					}
				}
			}
		}
		catch (Exception e)
		{
			throw new DaoException("No se pudo leer dao-conn.file: " + e);
		}

	}

}
