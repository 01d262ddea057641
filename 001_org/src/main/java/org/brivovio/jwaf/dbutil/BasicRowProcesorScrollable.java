package org.brivovio.jwaf.dbutil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.BasicRowProcessor;

/**
 * Convierte en beans las filas de un ResultSet ya posicionado,
 * desde la fila actual y hasta pMaxIndex filas.
 */
public class BasicRowProcesorScrollable extends BasicRowProcessor {

	public BasicRowProcesorScrollable() {
		super(new ExtendedColumnProcessor());
	}

	public List toBeanList(ResultSet rs, Class type, int pMaxIndex) throws SQLException {
		List results_ = new ArrayList();
		if (pMaxIndex <= 0)
			return results_;
		do {
			results_.add(toBean(rs, type));
		} while (results_.size() < pMaxIndex && rs.next());
		return results_;
	}

}
