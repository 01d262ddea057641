package org.brivovio.jwaf;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ResourceBundle;

/** Plain JDBC on the app's database (the dburl of db.properties), to set up and check what the jobs wrote. */
public class Db {

    /**
     * The app's database URL with user sa and an empty password.
     */
    public static Connection connect() throws Exception {
        return DriverManager.getConnection(ResourceBundle.getBundle("db").getString("dburl"), "sa", "");
    }

    /** First column of the first row, null when no row. */
    public static String query(String sql) throws Exception {
        // Both the result set and the connection are closed here; no row gives null.
        try (Connection conn = connect(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Name of the seeded admin user, read through the given connection (left open). */
    public static String adminName(Connection conn) throws Exception {
        // Only the result set is closed. With no admin row, getString throws after the failed
        // next.
        try (ResultSet rs = conn.createStatement().executeQuery("select name from usuarios where login='admin'")) {
            rs.next();
            return rs.getString(1);
        }
    }

    public static void execute(String... sqls) throws Exception {
        // The statements run in order on one connection, and the first failure stops the rest.
        try (Connection conn = connect()) {
            for (String sql : sqls)
                conn.createStatement().execute(sql);
        }
    }
}
