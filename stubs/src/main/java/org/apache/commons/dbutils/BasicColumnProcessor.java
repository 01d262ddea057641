/*
 * Stand-in for org.apache.commons.dbutils.BasicColumnProcessor, a class of an old
 * commons-dbutils release that no registry serves. Written from its callers
 * (ExtendedColumnProcessor, MyColumnProcessor): a BeanProcessor whose column
 * conversion goes through process(ResultSet, int, Class), which subclasses override.
 */
package org.apache.commons.dbutils;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BasicColumnProcessor extends BeanProcessor {

	public BasicColumnProcessor() {
		super();
	}

	protected Object processColumn(ResultSet rs, int index, Class<?> propType) throws SQLException {
		return process(rs, index, propType);
	}

	public Object process(ResultSet rs, int index, Class propType) throws SQLException {
		return super.processColumn(rs, index, propType);
	}

}
