package org.brivovio.jwaf.dbutil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.RowProcessor;

/**
 * Convierte en beans las filas de un ResultSet ya posicionado,
 * desde la fila actual y hasta pMaxIndex filas.
 */
public class BasicRowProcesorScrollable extends BasicRowProcessor {

	/** convierte cada fila; por defecto este mismo procesador */
	private RowProcessor rowProcessor = this;

	public BasicRowProcesorScrollable() {
		super(new ExtendedColumnProcessor());
	}

	public BasicRowProcesorScrollable(RowProcessor pRowProcessor) {
		this();
		rowProcessor = pRowProcessor;
	}

	/**
	 * rs must already sit on the first wanted row, because that row is converted before any
	 * next(). Zero or negative pMaxIndex gives an empty list.
	 */
	public List toBeanList(ResultSet rs, Class type, int pMaxIndex) throws SQLException {
		List results_ = new ArrayList();
		if (pMaxIndex <= 0)
			return results_;
		do {
			results_.add(rowProcessor.toBean(rs, type));
		} while (results_.size() < pMaxIndex && rs.next());
		return results_;
	}

}
