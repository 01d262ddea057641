/*
 * Describes one row of the INDICES table, naming its columns, its key column and the SQL type of
 * each column for the generic data layer.
 */
package org.brivovio.jwaf.sql.seq;

import jdao.data.DataAdv;

public class INDICES extends DataAdv {

	/* Constants */
	public final static String NAME	= "INDICES";
	public final static String NOMBRE	= "NOMBRE";
	public final static String VALOR	= "VALOR";

	private String	_NOMBRE;
	private Integer	_VALOR;

	/**
	 * Only this constructor runs start(), which fills the column and key lists; the other two only
	 * set values.
	 */
	public INDICES() {
		start();
	}

	public INDICES(String _NOMBRE) {
		this._NOMBRE = _NOMBRE;
	}

	public INDICES(String pNOMBRE,Integer pVALOR) {
		this._NOMBRE = pNOMBRE;
		this._VALOR = pVALOR;
	}

	public String getNOMBRE() {
		return _NOMBRE;
	}

	public void setNOMBRE(String newNOMBRE) {
		_NOMBRE = newNOMBRE;
	}

	public Integer getVALOR() {
		return _VALOR;
	}

	public void setVALOR(Integer newVALOR) {
		_VALOR = newVALOR;
	}


	public String getTableName() {
		return NAME;
	}

	/**
	 * NOMBRE is the only key column, so updates and lookups match rows by name alone.
	 */
	public void start() {
		String[] _fields = {NOMBRE,VALOR};
		fields = _fields;
		String[] _keyFields = {NOMBRE};
		keyFields = _keyFields;
		dbProp = false;
	}

	public Object getValueField(String field) {
		if (field.equals(NOMBRE)) {
			return _NOMBRE;
		}

		if (field.equals(VALOR)) {
			return _VALOR;
		}

		return null;
	}

	/**
	 * Null values are ignored, so a column cannot be cleared through this method; the value must
	 * be a String for NOMBRE and an Integer for VALOR, or the cast fails.
	 */
	public void setValueField(String field,Object value) {
		if (value!=null) {
			if (field.equals(NOMBRE)) {
				setNOMBRE((String) value);
			}
			else
			if (field.equals(VALOR)) {
				setVALOR((Integer) value);
			}
		}
	}

	/**
	 * Unknown column names give Types.NULL.
	 */
	public int  getSQLFieldType(String field) {
		if (field.equals(NOMBRE)) {
			return java.sql.Types.CHAR;
		}
		if (field.equals(VALOR)) {
			return java.sql.Types.INTEGER;
		}
		return java.sql.Types.NULL;
	}

}
