/*
 * Holds one USUARIO row and exposes it to the DataAdv machinery by column name. The constructor
 * calls start, which declares the nine columns in order, makes ID the only key and sets dbProp to
 * false. getValueField, setValueField and getSQLFieldType all dispatch on the same name constants.
 * Adding a column therefore means changing the constant, the field, its accessors, the start
 * arrays and all three dispatch methods together.
 */
package com.selsavik;

import java.sql.Timestamp;

import jdao.data.DataAdv;

/**
 * Value object de la tabla USUARIO.
 */
public class USUARIO_VO extends DataAdv implements USUARIO {

	/* Constants */
	public final static String NAME	= "USUARIO";
	/**
	 * Each constant serves as both the column name and the key that the dispatch methods compare
	 * against; matching is case-sensitive.
	 */
	public final static String ID	= "ID";
	public final static String LOGIN	= "LOGIN";
	public final static String PASSWORD	= "PASSWORD";
	public final static String NOMBRE	= "NOMBRE";
	public final static String APELLIDO	= "APELLIDO";
	public final static String EMAIL	= "EMAIL";
	public final static String ESTADO	= "ESTADO";
	public final static String INGRDATE	= "INGRDATE";
	public final static String RETIDATE	= "RETIDATE";

	/**
	 * A null field means the column has no value.
	 */
	private Integer	_ID;
	private String	_LOGIN;
	private String	_PASSWORD;
	private String	_NOMBRE;
	private String	_APELLIDO;
	private String	_EMAIL;
	private String	_ESTADO;
	private Timestamp	_INGRDATE;
	private Timestamp	_RETIDATE;

	public USUARIO_VO() {
		// Calling start here sets fields and keyFields as soon as the object exists, before any
		// DAO method reads them.
		start();
	}

	public Integer getID() {
		return _ID;
	}

	public void setID(Integer newID) {
		_ID = newID;
	}

	public String getLOGIN() {
		return _LOGIN;
	}

	public void setLOGIN(String newLOGIN) {
		_LOGIN = newLOGIN;
	}

	public String getPASSWORD() {
		return _PASSWORD;
	}

	public void setPASSWORD(String newPASSWORD) {
		_PASSWORD = newPASSWORD;
	}

	public String getNOMBRE() {
		return _NOMBRE;
	}

	public void setNOMBRE(String newNOMBRE) {
		_NOMBRE = newNOMBRE;
	}

	public String getAPELLIDO() {
		return _APELLIDO;
	}

	public void setAPELLIDO(String newAPELLIDO) {
		_APELLIDO = newAPELLIDO;
	}

	public String getEMAIL() {
		return _EMAIL;
	}

	public void setEMAIL(String newEMAIL) {
		_EMAIL = newEMAIL;
	}

	public String getESTADO() {
		return _ESTADO;
	}

	public void setESTADO(String newESTADO) {
		_ESTADO = newESTADO;
	}

	public Timestamp getINGRDATE() {
		return _INGRDATE;
	}

	public void setINGRDATE(Timestamp newINGRDATE) {
		_INGRDATE = newINGRDATE;
	}

	public Timestamp getRETIDATE() {
		return _RETIDATE;
	}

	public void setRETIDATE(Timestamp newRETIDATE) {
		_RETIDATE = newRETIDATE;
	}

	public String getTableName() {
		return NAME;
	}

	public void start() {
		// The order of this array sets the order of the names in fields.
		String[] _fields = {ID,LOGIN,PASSWORD,NOMBRE,APELLIDO,EMAIL,ESTADO,INGRDATE,RETIDATE};
		fields = _fields;
		String[] _keyFields = {ID};
		keyFields = _keyFields;
		// With false, the constants are used as column names directly. This differs from a value
		// object with dbProp true, whose names are mapped through fields-db.properties.
		dbProp = false;
	}

	/**
	 * Returns null both for an unknown name, such as "id" in lower case, and for a column that is
	 * unset, so callers cannot tell the two apart.
	 */
	public Object getValueField(String field) {
		if (field.equals(ID)) {
			return _ID;
		}
		if (field.equals(LOGIN)) {
			return _LOGIN;
		}
		if (field.equals(PASSWORD)) {
			return _PASSWORD;
		}
		if (field.equals(NOMBRE)) {
			return _NOMBRE;
		}
		if (field.equals(APELLIDO)) {
			return _APELLIDO;
		}
		if (field.equals(EMAIL)) {
			return _EMAIL;
		}
		if (field.equals(ESTADO)) {
			return _ESTADO;
		}
		if (field.equals(INGRDATE)) {
			return _INGRDATE;
		}
		if (field.equals(RETIDATE)) {
			return _RETIDATE;
		}
		return null;
	}

	public void setValueField(String field,Object value) {
		// A null value is ignored, so a column that is already set keeps its old value. An unknown
		// name is ignored too.
		if (value!=null) {
			if (field.equals(ID)) {
				// The cast throws ClassCastException when the value is not an Integer.
				setID((Integer) value);
			}
			else
			if (field.equals(LOGIN)) {
				setLOGIN((String) value);
			}
			else
			if (field.equals(PASSWORD)) {
				setPASSWORD((String) value);
			}
			else
			if (field.equals(NOMBRE)) {
				setNOMBRE((String) value);
			}
			else
			if (field.equals(APELLIDO)) {
				setAPELLIDO((String) value);
			}
			else
			if (field.equals(EMAIL)) {
				setEMAIL((String) value);
			}
			else
			if (field.equals(ESTADO)) {
				setESTADO((String) value);
			}
			else
			if (field.equals(INGRDATE)) {
				// Both date columns must be given a java.sql.Timestamp, or the cast throws.
				setINGRDATE((Timestamp) value);
			}
			else
			if (field.equals(RETIDATE)) {
				setRETIDATE((Timestamp) value);
			}
		}
	}

	public int  getSQLFieldType(String field) {
		if (field.equals(ID)) {
			return java.sql.Types.INTEGER;
		}
		if (field.equals(INGRDATE) || field.equals(RETIDATE)) {
			return java.sql.Types.TIMESTAMP;
		}
		if (field.equals(LOGIN) || field.equals(PASSWORD) || field.equals(NOMBRE)
				|| field.equals(APELLIDO) || field.equals(EMAIL) || field.equals(ESTADO)) {
			return java.sql.Types.VARCHAR;
		}
		// Names outside the nine columns are reported as java.sql.Types.NULL.
		return java.sql.Types.NULL;
	}

}
