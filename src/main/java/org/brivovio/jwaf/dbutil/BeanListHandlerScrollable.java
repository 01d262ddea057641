/*
 * Bean-list handler with an added handle(rs, pMaxIndex) that passes the result set, the stored
 * bean class and pMaxIndex to its BasicRowProcesorScrollable; DBUtil's paged selects build it and
 * hand it to QueryRunnerScrollable.
 */
package org.brivovio.jwaf.dbutil;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.RowProcessor;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class BeanListHandlerScrollable extends BeanListHandler{
	
	private Class type = null;
	private BasicRowProcesorScrollable convert = new BasicRowProcesorScrollable();

	public BeanListHandlerScrollable(Class type){
		super(type);
		this.type = type;
	}

	public BeanListHandlerScrollable(Class type, RowProcessor convert) {
		super(type, convert);
		this.type = type;
		this.convert = new BasicRowProcesorScrollable(convert);
	}

	public Object handle(ResultSet rs, int pMaxIndex) throws SQLException {
		return this.convert.toBeanList(rs, this.type, pMaxIndex);
	}
	
}
