/*
 * Bean processor whose processColumn picks a typed ResultSet getter from the bean property's
 * class, checking each primitive and its wrapper in turn. DBUtil passes it to BasicRowProcessor,
 * so every find and select converts columns this way before the values are set on the bean.
 */
package org.brivovio.jwaf.dbutil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.BeanProcessor;

/**
 * Reads a column with the ResultSet getter that matches the bean property
 * type; java.sql.Timestamp and java.sql.Date are read explicitly.
 */
public class ExtendedColumnProcessor extends BeanProcessor {
	
	public Object processColumn(ResultSet rs, int index, Class propType)
	    throws SQLException {

	    // Each pair of nested negative checks reaches the return just after it only when the type
	    // is one of that pair; e.g. Short.class passes the short test, fails the Short test, skips
	    // the inner block and returns a Short.
	    if (!propType.equals(int.class)) {
	      if (!propType.equals(Integer.class)) {

	        if (!propType.equals(boolean.class)) {
	          if (!propType.equals(Boolean.class)) {

	            if (!propType.equals(long.class)) {
	              if (!propType.equals(Long.class)) {

	                if (!propType.equals(double.class)) {
	                  if (!propType.equals(Double.class)) {

	                    if (!propType.equals(float.class)) {
	                      if (!propType.equals(Float.class)) {

	                        if (!propType.equals(short.class)) {
	                          if (!propType.equals(Short.class)) {

	                            if (!propType.equals(byte.class)) {
	                              if (!propType.equals(Byte.class)) {
	                                if (propType.equals(java.sql.Timestamp.class)) {
	                                  return rs.getTimestamp(index);
	                                }
	                                if (propType.equals(java.sql.Date.class)) {
	                                  return rs.getDate(index);
	                                }

	                                // Any other type, such as String or BigDecimal, gets whatever
	                                // the driver's getObject returns.
	                                return rs.getObject(index);

	                              }

	                            }

	                            return new Byte(rs.getByte(index));

	                          }

	                        }

	                        return new Short(rs.getShort(index));

	                      }

	                    }

	                    return new Float(rs.getFloat(index));

	                  }

	                }

	                return new Double(rs.getDouble(index));

	              }

	            }

	            return new Long(rs.getLong(index));

	          }

	        }

	        return new Boolean(rs.getBoolean(index));

	      }

	    }

	    // Primitive and wrapper types share one getter, so an SQL NULL becomes 0 here (and false
	    // or 0 in the other branches) instead of null, even for Integer properties.
	    return new Integer(rs.getInt(index));

	  }


}
