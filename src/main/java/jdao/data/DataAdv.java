/*
 * Extends the record with helpers that build the parts of parameterized INSERT and UPDATE
 * statements from its current values. A column whose getValueField returns null is treated as
 * absent. Each name or placeholder string and its matching value array come from the same scan
 * over fields in the same order. So the n-th "?" binds to the n-th value only if no value changes
 * between the calls. dbProp is a flag that DaoAdv.next reads to decide whether column names are
 * mapped to field names.
 */
package jdao.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

abstract public class DataAdv extends Data
{
	protected boolean	dbProp;

	/**
	 * Values come out with non-key columns first and key columns after, each group in fields
	 * order. This matches getNameFieldsUpdate's "a=?,b=?" list followed by the key placeholders.
	 * For example, with fields {ID, NAME, AGE}, key ID=7, NAME="x" and AGE null, the result is
	 * ["x", 7].
	 */
	public Object[] getFieldsListUpdate()
	{
		ArrayList list = new ArrayList();

		// campo no llave que no este en null
		for (int i = 0; i < fields.length; i++)
		{
			if (!isKeyfield(fields[i]) && !isNull(fields[i]))
			{
				list.add(getValueField(fields[i]));
			}
		}

		// campo llave que no este en null
		for (int i = 0; i < fields.length; i++)
		{
			if (isKeyfield(fields[i]) && !isNull(fields[i]))
			{
				list.add(getValueField(fields[i]));
			}
		}

		Object[] fieldsListUpdate = new Object[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
			fieldsListUpdate[i] = list.get(i);
		}
		return fieldsListUpdate;
	}

	public String getNameFieldsUpdate()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < fields.length; i++)
		{
			if (!isKeyfield(fields[i]) && !isNull(fields[i]))
			{
				buffer.append(fields[i] + "=?,");
			}
		}
		// If no non-key column is set, the buffer is empty and deleteCharAt(-1) throws
		// StringIndexOutOfBoundsException. The same holds for the two insert builders below.
		buffer.deleteCharAt(buffer.length() - 1);

		return buffer.toString();
	}

	public Object[] getKeyFieldsList()
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < fields.length; i++)
		{
			if (isKeyfield(fields[i]) && !isNull(fields[i]))
			{
				System.out.println(" key : " + fields[i]);
				list.add(getValueField(fields[i]));
			}
		}

		Object[] keyFieldsList = new Object[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
			keyFieldsList[i] = list.get(i);
		}

		return keyFieldsList;
	}

	public Object[] getFieldsListInsert()
	{
		ArrayList list = new ArrayList();

		// campo que no este en null
		for (int i = 0; i < fields.length; i++)
		{
			if (!isNull(fields[i]))
			{
				list.add(getValueField(fields[i]));
			}
		}

		Object[] fieldsListInsert = new Object[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
			fieldsListInsert[i] = list.get(i);
		}
		return fieldsListInsert;
	}

	/**
	 * Writes one "?" per non-null column, so two set columns give "?,?". It pairs with
	 * getNamesFieldsInsert and getFieldsListInsert.
	 */
	public String getFieldsInsert()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < fields.length; i++)
		{
			if (!isNull(fields[i]))
			{
				buffer.append("?,");
			}
		}
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	public String getNamesFieldsInsert()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < fields.length; i++)
		{
			if (!isNull(fields[i]))
			{
				buffer.append(fields[i] + ",");
			}
		}
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	/**
	 * The match is exact and case-sensitive, and the result is false whenever keyFields is null.
	 */
	public boolean isKeyfield(String field)
	{
		if (!isKeyNull())
		{
			for (int i = 0; i < keyFields.length; i++)
			{
				if (field.equals(keyFields[i]))
				{
					return true;
				}
			}
		}

		return false;
	}

	public boolean isNull(String field)
	{
		if (getValueField(field) == null)
		{
			return true;
		}
		return false;
	}

	public boolean isKeyNull()
	{
		if (getKeyFields() == null)
		{
			return true;
		}
		return false;
	}

	public void load(Map map)
	{
		Iterator it = map.keySet().iterator();

		while (it.hasNext())
		{
			String field = (String) it.next();
			Object value = map.get(field);

			setValueField(field, value);
		}
	}

	/**
	 * Column names are lowercased, for example " [id] 7 [name] x".
	 */
	public String toString()
	{
		String buffer = "";

		for (int i = 0; (fields != null) && (i < fields.length); i++)
		{
			buffer = buffer + " [" + fields[i].toLowerCase() + "] " + getValueField(fields[i]);
		}

		return buffer;
	}

	public boolean isDbProp()
	{
		return dbProp;
	}

	public void setDbProp(boolean dbProp)
	{
		this.dbProp = dbProp;
	}
}
