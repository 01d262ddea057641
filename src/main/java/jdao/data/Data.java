/*
 * Abstract base for a table record whose column values are read and written by name through the
 * subclass methods setValueField and getValueField. The column names are kept in fields and the
 * primary key columns in keyFields. fill copies entries from a Properties object into the record.
 * toXML and toString render the record, and toString prints the tableName field rather than the
 * result of getTableName().
 */
package jdao.data;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

abstract public class Data implements Serializable
{
	/** campos de la tabla */
	protected String[]				fields;

	/** campos que son llave primaria dentro de todos los campos */
	protected String[]				keyFields;

	/** Nombre de la tabla */
	protected String					tableName;

	public String[] getFields()
	{
		return fields;
	}

	public String[] getKeyFields()
	{
		return keyFields;
	}

	abstract public String getTableName();

	abstract public void setValueField(String field, Object value);

	abstract public Object getValueField(String field);

	abstract public void start();

	abstract public int getSQLFieldType(String field);

	/**
	 * Each value is read with the Hashtable methods keys() and get(), so entries that exist only
	 * in the Properties defaults are not copied. A key that is not a String throws
	 * ClassCastException. What happens for a name that is not a column is up to the subclass's
	 * setValueField.
	 */
	public void fill(Properties prFields)
	{
		Enumeration enKeys = prFields.keys();
		while (enKeys.hasMoreElements())
		{
			String name = (String) enKeys.nextElement();
			setValueField(name, prFields.get(name));
		}
	}

	/**
	 * Values are joined in without escaping, and a null value prints as the text null. fields must
	 * be non-null here. For example, table T with fields {A} and A=5 gives "\n<T><A>5</A></T>".
	 */
	public String toXML()
	{
		StringBuffer xml = new StringBuffer("\n<" + getTableName() + ">");

		for (int i = 0; i < fields.length; i++)
		{
			xml.append("<" + fields[i] + ">" + getValueField(fields[i]) + "</" + fields[i] + ">");
		}

		xml.append("</" + getTableName() + ">");

		return xml.toString();
	}

	/**
	 * Null arrays are skipped, so an unstarted record prints empty braces.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("[Data:");

		buffer.append(" { ");
		for (int i = 0; (fields != null) && (i < fields.length); i++)
		{
			buffer.append(" fields[" + i + "]: ");
			buffer.append(fields[i]);
		}
		buffer.append(" } ");

		buffer.append(" { ");
		for (int i = 0; (keyFields != null) && (i < keyFields.length); i++)
		{
			buffer.append(" keyFields[" + i + "]: ");
			buffer.append(keyFields[i]);
		}
		buffer.append(" } ");

		buffer.append(" tableName: ");
		buffer.append(tableName);

		buffer.append("]");
		return buffer.toString();
	}

}
