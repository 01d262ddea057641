/*
 * Hands out one shared PoolConnection per strategy name. Each subclass is created on its first
 * request and cached in a static table, so later calls with the same name get the same instance.
 * Subclasses supply getConnection and setConnection.
 */
package jdao.sql;

import java.sql.Connection;
import java.util.Hashtable;

public abstract class PoolConnection {

    public PoolConnection() {
    }

    private static Hashtable hstPool = new Hashtable();

    public static PoolConnection getPoolConnection(String name){

        PoolConnection pool = null;

        // Only these three exact names are recognised. Any other name falls through and null is
        // returned, and a null name throws NullPointerException from equals.
        if (name.equals("BRConnection")) {

            pool =
                (BRConnection) hstPool.get(name);

            if (pool==null){
                pool = new BRConnection();
                hstPool.put(name, pool);

            }

        } else  if (name.equals("OpenCloseConnection")) {
            pool =
                (OpenCloseConnection) hstPool.get(name);

            if (pool==null){
                pool = new OpenCloseConnection();
                hstPool.put(name, pool);

            }

        } else  if (name.equals("UniqueConnection")) {
            pool =
                (UniqueConnection) hstPool.get(name);

            if (pool==null){
                pool = new UniqueConnection();
                hstPool.put(name, pool);

            }

        }

        return pool;

    }



    public abstract Connection getConnection(String name) throws DaoException;
    public abstract void setConnection(String name, Connection conn) throws DaoException;
   }
