/*
 * Builds complete SQL text from a Data record, writing the values into the statement as literals
 * through format instead of binding them as parameters. Column lists follow data.getFields()
 * order, and fields whose value is null are left out of the INSERT, SET and WHERE lists. WHERE
 * clauses are built by doWhere over the key fields or over a given list.
 */
package jdao.sql;

import com.br.util.Date;

import java.math.BigDecimal;

import jdao.data.Data;

public class DaoSQL {

    /**
     * Both loops skip null values, so the column list and the VALUES list keep the same order and
     * count, and setLength trims the trailing ", " after each.
     */
    public static String sqlInsert(Data data) 
    {
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO " + data.getTableName() + " (");

        String[] fieldsName = data.getFields();

        for (int i = 0; i < fieldsName.length; i++) {
            if(data.getValueField(fieldsName[i]) != null)
            {
                sql.append( fieldsName[i] + ", ");
            }

        }
        sql.setLength(sql.length()-2);
        sql.append(") VALUES (");

        for (int i = 0; i < fieldsName.length; i++) {

            Object value = data.getValueField(fieldsName[i]);
            if(value != null)
            {
                sql.append( format(value) + ", ");
            }
        }

        sql.setLength(sql.length()-2);
        sql.append(")");

        return sql.toString();

    }

     /**
      * SET items are the fields that are not keys, appear in fields and have a non-null value,
      * followed by a WHERE on the non-null keys. With key A=1, B="x", C=null and fields {B, C},
      * the result is "UPDATE T SET B = 'x' where A = 1".
      */
     public static String sqlUpdate(Data data, String[] fields)
     {
        StringBuffer sql = new StringBuffer();

        sql.append("UPDATE " + data.getTableName() + " SET ");

        boolean llave;
        boolean existe;
        Object value;

        // The array is sized for every field and filled from the front, so the first null slot
        // marks the end of the used part.
        String[] camposQuery = new String[data.getFields().length];

        int ncampos = 0;
        boolean flagcoma = true;

        for (int i = 0; i < data.getFields().length; i++)
        {

            String field = data.getFields()[i];
            llave = exists(field, data.getKeyFields());

            if (!llave)
            {
                existe = exists(field, fields);

                if(existe)
                {
                    value = data.getValueField(data.getFields()[i]);
                    if (value != null)
                    {
                        camposQuery[ncampos] = field+" = "+format(value);
                        ncampos++;
                    }
                }
            }
        }

        for (int i = 0; i < camposQuery.length; i++)
        {

            if(camposQuery[i] == null)
            {
                break;
            }
            
            sql.append(camposQuery[i]);

            // A comma is written only when the next slot holds an item, so no trailing comma is
            // left.
            if( i + 1 < camposQuery.length && camposQuery[i+1] != null)
            {
                sql.append( ", ");
            }
        }

        sql.append(doWhere(data, data.getKeyFields()));

        return sql.toString();
     }


    /**
     * Linear search that stops at the first equal name; keys must not be null.
     */
    public static boolean exists(String field, String[] keys)
    {
        boolean exists = false;
        for(int j=0; j<keys.length && exists == false; j++)
        {
            if(field.equals(keys[j]))
               exists = true;
        }
        
        return exists;
    }

     /**
      * The WHERE uses the key fields with non-null values, as in sqlUpdate.
      */
     public static String sqlDelete(Data data, String[] fields)
     {
        data.start();

        StringBuffer sql = new StringBuffer();

        sql.append("DELETE FROM " + data.getTableName() + " ");
        sql.append(doWhere(data, data.getKeyFields()));

        return sql.toString();
     }

   public static final String sqlFind(Data data, String[] fields, String[] fieldsWhere)
   {

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ");

        for (int i = 0; i < fields.length ; i++) 
        {
            sql.append(fields[i] + ", ");
        }
        sql.setLength(sql.length()-2);
        sql.append(" FROM " + data.getTableName());

        sql.append(doWhere(data, fieldsWhere));


        return sql.toString();

    }

   /**
    * pFilter is appended after " WHERE " as given, so it has to be a complete condition.
    */
   public static final String sqlFind(Data data, String[] fields, String pFilter)
   {

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ");

        for (int i = 0; i < fields.length ; i++)
        {
            sql.append(fields[i] + ", ");
        }

        sql.setLength(sql.length() - 2);
        sql.append(" FROM " + data.getTableName());

        sql.append(" WHERE " + pFilter);

        return sql.toString();

    }
    /**
     * Conditions are joined with " and ", and only fields with a non-null value take part. For
     * fields {A, B} with A=5 and B=null the result is " where A = 5". A null array, or no non-null
     * value, gives an empty string and so no WHERE clause.
     */
    public static final String doWhere(Data data, String[] fields)
    {
        StringBuffer whereString = new StringBuffer();

        boolean where = false;

        if (fields != null)
        {
            for(int i=0; i < fields.length; i++)
            {

                Object value = data.getValueField(fields[i]);

                if (value != null)
                {
                    if(!where)
                    {
                        whereString.append(" where ");
                        where = true;
                    }
                    else
                    {
                        whereString.append(" and ");
                    }
                    whereString.append(fields[i] + " = " + format(value));

                }

            }
        }

        return whereString.toString();
    }

    /**
     * Turns one value into SQL literal text, choosing the case by exact class, so an instance of a
     * subclass of Date or BigDecimal falls through to the last branch and is written with
     * toString.
     */
    public static String format(Object value)
    {

        String result = null;

        if (value == null)
        {
            return "NULL";
        }

        if (value.getClass() == String.class) 
        {
            // single quotes are doubled so the value stays inside the SQL literal
            result = "'" + value.toString().replace("'", "''") + "'";
        }
        else
        {

            if (value.getClass() == Date.class)
            {
                result = "'" + ((Date) value).toString(18, "-") +
                        "'";
            }
            else
            {

                if (value.getClass() == BigDecimal.class) 
                {
                    BigDecimal bd = (BigDecimal)value;

                    // todas sus cifras, con punto decimal y sin exponente
                    result = bd.toPlainString();
                }
                else 
                {

                    if (value.getClass() == Boolean.class) 
                    {
                        result = "" + (((Boolean) value).booleanValue() ? 1 : 0);
                    }
                    else if (value instanceof byte[])
                    {

                        if (((byte[]) value).length == 0)
                        {
                            result = "0x00";
                        } 
                        else
                        {
                            StringBuffer hex_ = new StringBuffer("0x");
                            for (int i = 0; i < ((byte[]) value).length; i++)
                            {
                                // OR-ing with 0x100 forces three hex digits and substring(1) drops
                                // the first, so each byte gives exactly two lowercase digits. Byte
                                // 0x0A becomes 0x10a, then "10a", then "0a".
                                hex_.append(Integer.toHexString((((byte[]) value)[i] & 0xff) | 0x100).substring(1));
                            }
                            result = hex_.toString();
                        }

                    }
                    else 
                    {
                        // Any other type, such as the Integer 42, is written through string
                        // concatenation as 42.
                        result = "" + value;
                    }

                }
                
            }
        }

        return result;
    }
   
}
