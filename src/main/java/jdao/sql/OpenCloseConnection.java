/*
 * Hands out JDBC connections described in an XML file named by the system property dao-conn.file.
 * loadConnections parses each connection element into an InfoConnection keyed by its name
 * attribute. It re-reads the file only when the file's modification time is newer than the last
 * one seen. getConnection opens a new connection through DriverManager on every call, and
 * setConnection closes the connection it is given.
 */
package jdao.sql;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;

public class OpenCloseConnection extends PoolConnection
{
    /**
     * Holds one configured connection. The constructor needs name, url, driver, login, password,
     * min-size and max-size, and a missing child or a non-numeric size throws, which
     * loadConnections wraps in a DaoException.
     */
    private class InfoConnection 
    {

        private String name   ;
        private String url    ;
        private String driver  ;
        private String login  ;
        private String password ;

        public int minsize ;
        public int maxsize ;

        public InfoConnection(Element el)
        {
            this.name     = el.getAttribute("name").getValue();
            this.url      = el.getChild("url").getText();

            this.driver   =  el.getChild("driver").getText();
            this.login    =  el.getChild("login").getText();
            this.password =  el.getChild("password").getText();

            this.minsize  =  Integer.parseInt( el.getChild("min-size").getText() );
            this.maxsize  =  Integer.parseInt( el.getChild("max-size").getText() );
        }

        public String getName()
        {
            return this.name;
        }

        /**
         * Loads the driver class each time and then opens a fresh connection; SQL and
         * driver-lookup failures become DaoException.
         */
        public Connection getConnection() throws DaoException
        {
            try
            {
                Class.forName(this.driver);
                Connection connection = DriverManager.getConnection(this.url, this.login, this.password);
                return connection;

            }
            catch (SQLException e)
            {
                throw new DaoException("No se pudo conectar a la BD "+e.getMessage());
            }
            catch (ClassNotFoundException e)
            {
                throw new DaoException("El driver de acceso a la BD no se encuentra");
            }
        }
    }


    private static Hashtable hstInfoConnection = new Hashtable();

    private static Hashtable hstConnections    = new Hashtable();

    /**
     * Starting at 0 makes the first call load any existing file. File.lastModified returns 0 for a
     * missing file, so in that case nothing is loaded and getConnection reports the name as not
     * configured.
     */
    private static long lastModified = 0;



    public synchronized Connection getConnection(String name) throws DaoException
    {
        loadConnections();

        InfoConnection info = (InfoConnection)hstInfoConnection.get(name);
        if (info == null)
            throw new DaoException("Conexion no configurada: " + name);

        return info.getConnection();
    }

    /**
     * A failure while closing is printed and not rethrown.
     */
    public synchronized void setConnection(String name,Connection conn) throws DaoException
    {
        try
        {
            conn.close();
        }catch(SQLException e)
        {
            e.printStackTrace();
        }
    }

    private void loadConnections() throws DaoException
    {
        File fileDao = null;
        try
        {
            // An unset property makes new File(null) throw NullPointerException, which the catch
            // below turns into a DaoException.
            fileDao = new File(System.getProperty("dao-conn.file"));

            if (lastModified < fileDao.lastModified())
            {
                lastModified = fileDao.lastModified();

                DOMBuilder domBuilder = new DOMBuilder();
                Document doc = domBuilder.build(fileDao);
                Iterator itJDBC = doc.getRootElement().getChildren("connection").iterator();

                while (itJDBC.hasNext())
                {
                    Object o = itJDBC.next();

                    if(o instanceof Element)
                    {
                        InfoConnection info = new InfoConnection((Element)o);
                        // A reload replaces entries with the same name and keeps the rest.
                        hstInfoConnection.put(info.getName(),info);
                    }

                }
            }

        }
        catch(Exception e)
        {
            throw new DaoException("No se pudo leer dao-conn.file: " + e);
        }
    }
}
