package org.brivovio.jwaf.dbutil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.BasicColumnProcessor;

/**
 * Reads a column with the ResultSet getter that matches the bean property
 * type; java.sql.Timestamp and java.sql.Date are read explicitly.
 */
public class ExtendedColumnProcessor extends BasicColumnProcessor {
	
	 static Class integerClassCache = null;
	 static Class booleanClassCache = null;
	 static Class longClassCache = null;
	 static Class doubleClassCache = null;
	 static Class floatClassCache = null;
	 static Class shortClassCache = null;
	 static Class byteClassCache = null;
	 static Class timestampClassCache = null;
	 static Class dateClassCache = null;
	
	
	public Object process(ResultSet rs, int index, Class propType)
	    throws SQLException {

	    if (!propType.equals(int.class)) {

	      Class integerClass = integerClassCache;
	      if (integerClass == null) {
	        try {
	          integerClass = Class.forName("java.lang.Integer");
	        } catch (ClassNotFoundException ex) {
	          throw new NoClassDefFoundError(ex.getMessage());
	        }
	        integerClassCache = integerClass;
	      }
	      if (!propType.equals(integerClass)) {

	        if (!propType.equals(boolean.class)) {

	          Class booleanClass = booleanClassCache;
	          if (booleanClass == null) {
	            try {
	              booleanClass = Class.forName("java.lang.Boolean");
	            } catch (ClassNotFoundException ex) {
	              throw new NoClassDefFoundError(ex.getMessage());
	            }
	            booleanClassCache = booleanClass;
	          }
	          if (!propType.equals(booleanClass)) {

	            if (!propType.equals(long.class)) {

	              Class longClass = longClassCache;
	              if (longClass == null) {
	                try {
	                  longClass = Class.forName("java.lang.Long");
	                } catch (ClassNotFoundException ex) {
	                  throw new NoClassDefFoundError(ex.getMessage());
	                }
	                longClassCache = longClass;
	              }
	              if (!propType.equals(longClass)) {

	                if (!propType.equals(double.class)) {

	                  Class doubleClass = doubleClassCache;
	                  if (doubleClass == null) {
	                    try {
	                      doubleClass = Class.forName("java.lang.Double");
	                    } catch (ClassNotFoundException ex) {
	                      throw new NoClassDefFoundError(ex.getMessage());
	                    }
	                    doubleClassCache = doubleClass;
	                  }
	                  if (!propType.equals(doubleClass)) {

	                    if (!propType.equals(float.class)) {

	                      Class floatClass = floatClassCache;
	                      if (floatClass == null) {
	                        try {
	                          floatClass = Class.forName("java.lang.Float");
	                        } catch (ClassNotFoundException ex) {
	                          throw new NoClassDefFoundError(ex.getMessage());
	                        }
	                        floatClassCache = floatClass;
	                      }
	                      if (!propType.equals(floatClass)) {

	                        if (!propType.equals(short.class)) {

	                          Class shortClass = shortClassCache;
	                          if (shortClass == null) {
	                            try {
	                              shortClass = Class.forName("java.lang.Short");
	                            } catch (ClassNotFoundException ex) {
	                              throw new NoClassDefFoundError(ex.getMessage());
	                            }
	                            shortClassCache = shortClass;
	                          }
	                          if (!propType.equals(shortClass)) {

	                            if (!propType.equals(byte.class)) {

	                              Class byteClass = byteClassCache;
	                              if (byteClass == null) {
	                                try {
	                                  byteClass = Class.forName("java.lang.Byte");
	                                } catch (ClassNotFoundException ex) {
	                                  throw new NoClassDefFoundError(ex.getMessage());
	                                }
	                                byteClassCache = byteClass;
	                              }
	                              if (!propType.equals(byteClass)) {

	                                Class timestampClass = timestampClassCache;
	                                if (timestampClass == null) {
	                                  try {
	                                    timestampClass = Class.forName("java.sql.Timestamp");
	                                  } catch (ClassNotFoundException ex) {
	                                    throw new NoClassDefFoundError(ex.getMessage());
	                                  }
	                                  timestampClassCache = timestampClass;
	                                }
	                                if (propType.equals(timestampClass)) {
	                                  return rs.getTimestamp(index);
	                                }

	                                Class dateClass = dateClassCache;
	                                if (dateClass == null) {
	                                  try {
	                                    dateClass = Class.forName("java.sql.Date");
	                                  } catch (ClassNotFoundException ex) {
	                                    throw new NoClassDefFoundError(ex.getMessage());
	                                  }
	                                  dateClassCache = dateClass;
	                                }
	                                if (propType.equals(dateClass)) {
	                                  return rs.getDate(index);
	                                }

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

	    return new Integer(rs.getInt(index));

	  }


}
