/*
 * Builds parameterized SQL for DataAdv records, where each SET item and each condition is a ?
 * placeholder and the caller binds the values in field order. When data.isDbProp() is true, field
 * names are turned into database column names through the "fields-db" resource bundle. That bundle
 * is loaded lazily into the static fieldsProperties and mirrored into attributesHash, and both are
 * shared by every caller. doWhere is an overload taking DataAdv, so calls in this class with a
 * DataAdv argument pick it and choose conditions by isNull.
 */
package jdao.sql;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jdao.data.DataAdv;

public class DaoSQLAdv extends DaoSQL
{

    /**
     * Loaded on first use by getFieldsProperties; it maps "table.field" keys to values whose text
     * after the last dot is the column name.
     */
    public static ResourceBundle fieldsProperties;

    /**
     * The reverse of fieldsProperties, from bundle value to bundle key, filled only by
     * updateProperties.
     */
    public static Hashtable attributesHash;

   /**
    * The column list comes from the bundle mapping or from the record itself, and the VALUES
    * content from data.getFieldsInsert(), so both sources have to list the same fields in the same
    * order.
    */
   static public String sqlInsert(DataAdv data)
   {

         StringBuffer sql = new StringBuffer();
         sql.append("INSERT INTO " + data.getTableName() + " (");

        if(data.isDbProp())
        {
            sql.append(getNamesFieldsInsert(data));
        }
        else
        {
            sql.append(data.getNamesFieldsInsert());
        }
        
        sql.append(") VALUES (");

        sql.append(data.getFieldsInsert());

        sql.append(")");

        return sql.toString();
    }

    /**
     * SET lists the non-key, non-null fields as column=?, and the WHERE adds one placeholder per
     * non-null key field, so the SET values are bound before the key values.
     */
    static public String sqlUpdate(DataAdv data)
    {

        StringBuffer sql = new StringBuffer();

        data.getFields();

        sql.append("UPDATE " + data.getTableName() + " SET ");

        if(data.isDbProp())
        {
            sql.append(getNamesFieldsUpdate(data));
        }
        else
        {
            sql.append(data.getNameFieldsUpdate());
        }

        sql.append(doWhere(data, data.getKeyFields()));

        System.out.println("Query : "+sql);

        return sql.toString();
    }

    static public String sqlUpdate(DataAdv data, String pFilter)
    {

        StringBuffer sql = new StringBuffer();

        data.getFields();

        sql.append("UPDATE " + data.getTableName() + " SET ");

        if(data.isDbProp())
        {
            sql.append(getNamesFieldsUpdate(data));
        }
        else
        {
            sql.append(data.getNameFieldsUpdate());
        }

        // An empty filter adds no WHERE; otherwise the filter is appended as given and its own ?
        // placeholders follow the SET ones. This is why DaoManagerAdv binds the update values
        // before the filter parameters.
        sql.append(pFilter.equals("")?"":" WHERE "+pFilter);

        System.out.println("Query : "+sql);

        return sql.toString();
    }

  static public String sqlDelete(DataAdv data)
  {

        data.start();

        StringBuffer sql = new StringBuffer();

        sql.append("DELETE FROM " + data.getTableName() + " ");
        // Every non-null field, not only the keys, becomes an equality condition.
        sql.append(doWhere(data, data.getFields()));

        System.out.println("Query : "+sql);

        return sql.toString();
     }


    public static final String sqlFind(DataAdv data, String pFields, String pFilter)
    {

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ");

        // An empty pFields selects all columns, so with both strings empty the result is "SELECT
        // *  FROM T".
        sql.append(pFields.equals("")? " * " : pFields);

        sql.append(" FROM " + data.getTableName());

        sql.append(pFilter.equals("")?"":" WHERE " + pFilter);

        return sql.toString();

    }


    public static final String sqlFind(DataAdv data, String pFields, String pTables, String pFilter)
    {

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ");

        sql.append(pFields);

        // pTables is written straight after the table name with no separator, so it has to start
        // with its own comma or join text; ", B" gives "FROM A, B".
        sql.append(" FROM " + data.getTableName() + (pTables.equals("")?"":pTables));

        sql.append(pFilter.equals("")?"":" WHERE " + pFilter);


        return sql.toString();

    }

    /**
     * Selects every field and filters on every non-null one, so the caller binds the non-null
     * values in field order.
     */
    public static final String sqlFind(DataAdv data)
    {

        StringBuffer sql = new StringBuffer();

        String[] fields = data.getFields();

        sql.append("SELECT ");

        if (data.isDbProp())
        {
            for (int i = 0; i < fields.length ; i++) {

                sql.append(getFieldNameDB(data.getTableName(), fields[i]) + ", ");

            }
        }
        else
        {
            for (int i = 0; i < fields.length ; i++) {
                sql.append(fields[i] + ", ");
            }
        }

        sql.setLength(sql.length()-2);

        sql.append(" FROM " + data.getTableName());

        sql.append(doWhere(data, fields));

        return sql.toString();

    }
   /**
    * findByPrimaryKey calls this with the key fields: all fields are selected, and conditions come
    * only from the non-null fields in fieldsWhere.
    */
   public static final String sqlFind(DataAdv data, String[] fieldsWhere)
   {

        StringBuffer sql = new StringBuffer();

        String[] fields = data.getFields();

        sql.append("SELECT ");

        if (data.isDbProp()) 
        {
            for (int i = 0; i < fields.length ; i++) 
            {
                sql.append(getFieldNameDB(data.getTableName(),fields[i]) + ", ");
            }
        }
        else
        {
            for (int i = 0; i < fields.length ; i++) {
                sql.append(fields[i] + ", ");
            }
        }

        sql.setLength(sql.length()-2);

        sql.append(" FROM " + data.getTableName());

        sql.append(doWhere(data, fieldsWhere));

        return sql.toString();

    }
   public static final String sqlFind(DataAdv data, String[] fields, String[] fieldsWhere)
   {

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ");

        if (data.isDbProp()) 
        {
            for (int i = 0; i < fields.length ; i++) 
            {
                sql.append(getFieldNameDB(data.getTableName(),fields[i]) + ", ");
            }
        }
        else
        {
            for (int i = 0; i < fields.length ; i++) {
                sql.append(fields[i] + ", ");
            }
        }
        
        sql.setLength(sql.length()-2);

        sql.append(" FROM " + data.getTableName());

        sql.append(doWhere(data, fieldsWhere));


        return sql.toString();

    }
   
   /**
    * pFilter is always appended after WHERE, so it has to be a full condition.
    */
   public static final String sqlFind(DataAdv data, String pFilter)
    {

        StringBuffer sql = new StringBuffer();

        String[] fields = data.getFields();

        sql.append("SELECT ");

        if (data.isDbProp()) {
            for (int i = 0; i < fields.length ; i++) {

                sql.append(getFieldNameDB(data.getTableName(), fields[i]) + ", ");

            }
        }
        else
        {
            for (int i = 0; i < fields.length ; i++)
            {
                sql.append(fields[i] + ", ");
            }
        }

        sql.setLength(sql.length()-2);

        sql.append(" FROM " + data.getTableName());

        sql.append(" WHERE " + pFilter);

        return sql.toString();

    }
   
   public static final String sqlFind(DataAdv data, String[] fields, String pFilter)
   {

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ");

        if (data.isDbProp()) {
            for (int i = 0; i < fields.length ; i++) {

                sql.append(getFieldNameDB(data.getTableName(),fields[i]) + ", ");

            }
        }
        else
        {
            for (int i = 0; i < fields.length ; i++) {
                sql.append(fields[i] + ", ");
            }
        }

        sql.setLength(sql.length()-2);

        sql.append(" FROM " + data.getTableName());

        sql.append(" WHERE " + pFilter);

        return sql.toString();

    }
    /**
     * With isDbProp set, returns a new array of column names in the same order; otherwise returns
     * pFields itself.
     */
    public static String[] getFields(DataAdv data, String[] pFields)
    {

        if(data.isDbProp())
        {
            String[] fields_ = new String[pFields.length];

            for (int i = 0; i < pFields.length; i++) {
                fields_[i] = getFieldNameDB(data.getTableName(), pFields[i]);
            }

            return fields_;
        }
        else
        {
            return pFields;
        }
       
    }

    /**
     * Looks up "table.field" and keeps the text after the last dot, so a value "S.T.COL_X" gives
     * "COL_X" and a value with no dot is returned whole. A missing key makes ResourceBundle throw
     * MissingResourceException.
     */
    public static String getFieldNameDB(String tableName, String fieldName) 
    {
        String value_ = getFieldsProperties().getString(tableName+"."+fieldName);
        value_ = value_.substring(value_.lastIndexOf(".")+1);
        return value_;
    }

    /**
     * Reverse lookup keyed by the bundle value, so attributesHash must already have been filled by
     * updateProperties. An unknown key gives null from the Hashtable, which substring cannot take.
     */
    public static String getFieldName(String tableName, String fieldName) 
    {
        String value_ = (String) attributesHash.get(tableName+"."+fieldName);
        value_ = value_.substring(value_.lastIndexOf(".")+1);

        return value_;
    }

    public static String getNamesFieldsInsert(DataAdv data)
    {
        StringBuffer buffer =new StringBuffer();
        String fields_[] = data.getFields();
        
        for (int i = 0; i < fields_.length; i++) {
            
            if(!data.isNull(fields_[i]))
            {
                buffer.append(getFieldNameDB(data.getTableName(),fields_[i]) + ",");
            }
        }
        
        // deleteCharAt drops the trailing comma; if no field is non-null the buffer is empty and
        // this throws StringIndexOutOfBoundsException.
        buffer.deleteCharAt(buffer.length()-1);
      
        return buffer.toString();
    }

    public static String getNamesFieldsUpdate(DataAdv data) 
    {
        StringBuffer buffer = new StringBuffer();
        String[] fields_ = data.getFields();

        for (int i = 0; i < fields_.length; i++)
        {

            // Key fields are left for the WHERE clause, so no field appears in both, and the
            // output looks like "NAME=?,AGE=?".
            if (data.isKeyfield(fields_[i]) == false && !data.isNull(fields_[i]))
            {
                buffer.append(getFieldNameDB(data.getTableName(), fields_[i]) + "=?,");
            }
        }

        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }
   
    public static ResourceBundle getFieldsProperties()
    {

        if (fieldsProperties == null)
        {
            updateProperties();
        }

        return fieldsProperties;

    }

    /**
     * Reloads the bundle and rebuilds the reverse map; when two keys share a value, the key
     * enumerated last wins.
     */
    public static void updateProperties()
    {
        
        fieldsProperties = null;
        attributesHash = null;
        
        fieldsProperties = ResourceBundle.getBundle("fields-db");
        attributesHash = new Hashtable();

        String key_;
        String value_;
        
        Enumeration keys = fieldsProperties.getKeys();

        while (keys.hasMoreElements())
        {

            key_ = (String)keys.nextElement();
            value_ = fieldsProperties.getString(key_);
            attributesHash.put(value_, key_);
        }
    }
   
    public static final String doWhere(DataAdv data, String[] fields)
    {
        StringBuffer whereString = new StringBuffer();

        boolean where = false;

        if (fields != null)
        {
            for(int i=0; i < fields.length; i++)
            {
                // isNull decides which fields become conditions, so the number and order of
                // placeholders follow the non-null fields.
                if(!data.isNull(fields[i]))
                {
                    if(!where)
                    {
                        whereString.append(" WHERE ");
                        where = true;
                    }
                    else
                    {
                        whereString.append(" AND ");
                    }

                    if (data.isDbProp()) 
                    {
                        whereString.append(getFieldNameDB(data.getTableName(), fields[i]) + " =?");
                    }
                    else
                    {
                        whereString.append(fields[i]+" =?");
                    }
                }
            }
        }

        return whereString.toString();
    }
    
}
