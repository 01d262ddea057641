/*
 * Static entry points that run a DataAdv record against a JDBC connection supplied by the caller.
 * Each method first calls data.start() and then asks DaoSQLAdv for the statement text, whose SET
 * items and conditions use ? placeholders. It passes that text, with the matching value list, to a
 * new DaoAdv bound to the connection. Write methods return the count from executeUpdate, and find
 * methods return the DaoAdv after executeQuery so the caller can read the results from it.
 */
package jdao.sql;

import java.sql.Connection;
import java.util.ArrayList;

import jdao.data.DataAdv;

public class DaoManagerAdv extends DaoManager
{

    static public int update(DataAdv data, Connection pConn)throws DaoException {
       
        data.start();

        String sql = DaoSQLAdv.sqlUpdate(data);

        DaoAdv daoCmd = new DaoAdv(pConn);
        return daoCmd.executeUpdate(sql, data.getFieldsListUpdate());

    }

     /**
      * The SET placeholders come first in the statement and pFilter's placeholders come after
      * them, so the parameter array is the update values followed by params. With two updated
      * fields and one filter value it is [v1, v2, p1]. A null params array throws
      * NullPointerException at params.length.
      */
     static public int update(DataAdv data,String pFilter, Object[] params, Connection pConn)throws DaoException {

        data.start();

        String sql = DaoSQLAdv.sqlUpdate(data,pFilter);

        DaoAdv daoCmd = new DaoAdv(pConn);

        Object[] listUpdate_ = data.getFieldsListUpdate();

        ArrayList join_ = new ArrayList();
        for (int i = 0; i<listUpdate_.length; i++)
        {
            join_.add(listUpdate_[i]);
        }

        for (int i = 0; i<params.length; i++)
        {
            join_.add(params[i]);
        }

        Object finalParams_[] = new Object[join_.size()];

        for (int i = 0; i<join_.size(); i++)
        {
            finalParams_[i] = join_.get(i);
        }

        return daoCmd.executeUpdate(sql, finalParams_);

     }

     static public int insert(DataAdv data, Connection pConn)throws DaoException {

        data.start();

        String sql = DaoSQLAdv.sqlInsert(data);

        DaoAdv daoCmd = new DaoAdv(pConn);
        return daoCmd.executeUpdate(sql, data.getFieldsListInsert());
     }

     static public int delete(DataAdv data, Connection pConn)throws DaoException {

        data.start();
        String sql = DaoSQLAdv.sqlDelete(data);

        DaoAdv daoCmd = new DaoAdv(pConn);

        return daoCmd.executeUpdate(sql, data.getFieldsListInsert());

     }

    public static DaoAdv find(DataAdv data, Connection pConn)throws DaoException   {

        data.start();
        String sql = DaoSQLAdv.sqlFind(data);

        DaoAdv daoCmd = new DaoAdv(pConn);

        // The WHERE clause has one placeholder per non-null field, in field order, so the list
        // passed here has to line up with those placeholders.
        daoCmd.executeQuery(sql, data.getFieldsListInsert());

        return daoCmd;

    }

    public static DaoAdv find(DataAdv data, Connection pConn, int startRow)throws DaoException
    {
        data.start();
        String sql = DaoSQLAdv.sqlFind(data,"*","");

        System.out.println("Query find SCROLL "+sql);

        DaoAdv daoCmd = new DaoAdv(pConn);

        // The statement is SELECT * with no WHERE and no parameters, and startRow is handed on to
        // DaoAdv with it.
        daoCmd.executeQuery(sql,startRow);

        return daoCmd;
    }

    public static DaoAdv find(DataAdv data, String sqlFilter, Connection pConn)throws DaoException
    {

        data.start();
        String sql = DaoSQLAdv.sqlFind(data, sqlFilter);

        DaoAdv daoCmd = new DaoAdv(pConn);

        daoCmd.executeQuery(sql);

        return daoCmd;
    }

    public static DaoAdv find(DataAdv data, String pFields, String sqlFilter, Connection pConn)throws DaoException
    {

        data.start();
        String sql = DaoSQLAdv.sqlFind(data, pFields,sqlFilter);

        DaoAdv daoCmd = new DaoAdv(pConn);

        daoCmd.executeQuery(sql);

        return daoCmd;
    }

    public static DaoAdv find(DataAdv data, String pFields, String pTables, String sqlFilter, Connection pConn)throws DaoException {
      
        data.start();
        String sql = DaoSQLAdv.sqlFind(data, pFields, pTables, sqlFilter) ;

        DaoAdv daoCmd = new DaoAdv(pConn);

        daoCmd.executeQuery(sql);

        return daoCmd;

    }

    /**
     * Conditions come only from the key fields whose values are not null, and getKeyFieldsList
     * supplies the values bound to those placeholders.
     */
    public static DaoAdv findByPrimaryKey(DataAdv data, Connection pConn)throws DaoException {
      
        data.start();
        String sql = DaoSQLAdv.sqlFind(data, data.getKeyFields()) ;

        DaoAdv daoCmd = new DaoAdv(pConn);

        daoCmd.executeQuery(sql, data.getKeyFieldsList());

        return daoCmd;

    }

  }
