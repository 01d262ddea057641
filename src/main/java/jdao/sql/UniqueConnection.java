/*
 * Serves one JDBC connection for the whole JVM, built from settings in an XML file named by the
 * dao-conn.file system property. getConnection first refreshes those settings through
 * loadConnections. Only if no connection exists yet does it look up the settings for the given
 * name and open one through DriverManager. That static connection is then returned on every later
 * call, whatever name is passed.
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

public class UniqueConnection extends PoolConnection {

    public UniqueConnection() {
    }

    /**
     * Static, so all instances share it; once it is non-null it is returned as is and never
     * reopened here.
     */
    public static Connection uniqueConn;

    public synchronized Connection getConnection(String name) throws DaoException{

        loadConnections();

        if (uniqueConn==null){
            InfoConnection info =
                (UniqueConnection.InfoConnection)
                hstInfoConnection.get(name);
            if (info == null)
                throw new DaoException("Conexion no configurada: " + name);

            uniqueConn = info.getConnection();
        }

        return uniqueConn;
    }

    public synchronized void setConnection(String name, Connection conn) throws DaoException{}

    /**
     * Holds one entry parsed from a connection element: a name attribute plus url, driver, login,
     * password, min-size and max-size children. A missing child or a non-numeric size makes the
     * constructor throw.
     */
    private class InfoConnection{

        private String name;
        private String url;
        private String driver;
        private String login;
        private String password;
        public int minsize;
        public int maxsize;

        public InfoConnection(Element el){

            name = el.getAttribute("name").getValue();
            url = el.getChild("url").getText();
            driver = el.getChild("driver").getText();
            login = el.getChild("login").getText();
            password = el.getChild("password").getText();
            minsize = Integer.parseInt(el.getChild("min-size").getText());
            maxsize = Integer.parseInt(el.getChild("max-size").getText());
        }

        public String getName(){
            return name;
        }


        public Connection getConnection() throws DaoException{

            try{
                // Loading the driver class lets it register with DriverManager before the connect
                // call.
                Class.forName(driver);

                Connection connection =
                    DriverManager.getConnection(url, login, password);

                return connection;

            }catch (SQLException e) {
                throw new DaoException("No se pudo conectar a la BD " +
                                       e.getMessage());
            } catch (ClassNotFoundException e) {
                throw new DaoException("El driver de acceso a la BD no se encuentra");
            }

        }
    }

    private static Hashtable hstInfoConnection = new Hashtable();
    private static Hashtable hstConnections = new Hashtable();
    private static long lastModified = 0;

    private void loadConnections() throws DaoException {

        try {

            File fileDao = new File(System.getProperty("dao-conn.file"));

            // The file is parsed only when its timestamp is newer than the last one seen. A
            // missing file reports 0, so nothing is read and no error is raised.
            if (lastModified < fileDao.lastModified()) {

                lastModified = fileDao.lastModified();

                DOMBuilder domBuilder = new DOMBuilder();

                Document doc = domBuilder.build(fileDao);

                Iterator itJDBC =
                    doc.getRootElement().getChildren("connection").iterator();

                while (itJDBC.hasNext()) {

                    Object o = itJDBC.next();

                    if (o instanceof Element) {

                        InfoConnection info = new InfoConnection( (Element) o);

                        // Entries are keyed by name, so a repeated name overwrites the earlier
                        // entry. Entries removed from the file stay in the table.
                        hstInfoConnection.put(info.getName(), info);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure becomes a DaoException, including an unset property, since new
            // File(null) throws.
            throw new DaoException("No se pudo leer dao-conn.file: " + e);
        }
    }
}
