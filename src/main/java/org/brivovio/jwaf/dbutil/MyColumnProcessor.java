/*
 * Reads one result set column as the Java type of the bean property it will fill. Numeric,
 * boolean, byte and short properties, both primitive and wrapper, get the value through the
 * matching typed JDBC getter, so the driver converts it instead of returning its own object type.
 * The nested tests check Integer, Boolean, Long, Double, Float, Short and Byte in that order. A
 * failed test drops one level deeper, and the return for each type sits just after the inner
 * block. Timestamp and Date use their own getters, and every other type uses getObject.
 */
package org.brivovio.jwaf.dbutil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.BeanProcessor;

public class MyColumnProcessor extends BeanProcessor {
	
	public MyColumnProcessor() {
		super();
	}
	
	/**
	 * Lee la columna con el tipo Java que corresponde a la propiedad destino.
	 */
	public Object processColumn(ResultSet rs, int index, Class propType) throws SQLException {
		
		// The typed getters return 0 or false for SQL NULL, so a property of any of these seven
		// types, wrapper or primitive, gets 0 or false here, never null.
		if (!propType.equals(Integer.TYPE) &&
				!propType.equals(Integer.class)) {
			
			if (!propType.equals(Boolean.TYPE) &&
					!propType.equals(Boolean.class)) {
				
				if (!propType.equals(Long.TYPE) &&
						!propType.equals(Long.class)) {
					
					if (!propType.equals(Double.TYPE) &&
							!propType.equals(Double.class)) {
						
						if (!propType.equals(Float.TYPE) &&
								!propType.equals(Float.class)) {
							
							if (!propType.equals(Short.TYPE) &&
									!propType.equals(Short.class)) {
								
								if (!propType.equals(Byte.TYPE) &&
										!propType.equals(Byte.class)) {
									
									if (propType.equals(java.sql.Timestamp.class)) {
										
										return rs.getTimestamp(index);
										
									} else if (propType.equals(java.sql.Date.class)) {
											
										return rs.getDate(index);
											
									} else {
										// Strings and any other unlisted type get whatever object
										// the driver maps the column to.
										return rs.getObject(index);
									}

									
								} else {
									return new Byte(rs.getByte(index));
								}
							}		
			
			
			            return new Short(rs.getShort(index));
		            }
						
						
		            return new Float(rs.getFloat(index));
	            }
				
				
	            return new Double(rs.getDouble(index));
            }
			
			
            return new Long(rs.getLong(index));
        }
        
        
        return new Boolean(rs.getBoolean(index));
	}
        
        
        // Only an int or Integer property reaches this line, because its test is the outermost
        // one.
        return new Integer(rs.getInt(index));
    }

}
