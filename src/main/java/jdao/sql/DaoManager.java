/*
 * Static entry points that call start on the record, build SQL text through DaoSQL, and run it
 * with a new DaoCommand for the named pool. insert, update and delete execute and close in one
 * call. Each find variant returns the DaoCommand with its result set still open. The caller must
 * then loop next until it returns false, which closes the command, or call close itself, so the
 * connection goes back to the pool.
 */
package jdao.sql;

import jdao.data.Data;

/**
 * operaciones de insercion, actualizacion, borrado y busqueda sobre objetos <code>Data</code>
 */
public class DaoManager
{
	
	public static void insert(Data data,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlInsert(data);
		
		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeUpdate(sql);
	}

	public static void update(Data data,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlUpdate(data, data.getFields());

		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeUpdate(sql);
	}
	
	public static void delete(Data data,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlDelete(data, data.getFields());

		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeUpdate(sql);
	}
	
	public static DaoCommand find(Data data,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlFind(data, data.getFields(), data.getKeyFields());

		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeQuery(sql);
		return daoCmd;
	}
	
	/**
	 * sqlAdd is appended right after the generated SQL with nothing in between, so any needed
	 * leading space must be part of sqlAdd.
	 */
	public static DaoCommand find(Data data,String sqlAdd,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlFind(data, data.getFields(), data.getKeyFields()) + sqlAdd;

		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeQuery(sql);
		return daoCmd;
	}
	
	/**
	 * Builds exactly the same SQL as find(data, poolName).
	 */
	public static DaoCommand findByPrimaryKey(Data data,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlFind(data, data.getFields(), data.getKeyFields());

		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeQuery(sql);
		return daoCmd;
	}

	/**
	 * Uses the columns with non-null values as the third argument instead of the key fields.
	 */
	public static DaoCommand findByFields(Data data,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlFind(data, data.getFields(), fieldsNotNull(data));

		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeQuery(sql);
		return daoCmd;
	}
	
	public static DaoCommand findByFields(Data data,String sqlAdd,String poolName) throws DaoException
	{
		data.start();

		String sql = DaoSQL.sqlFind(data, data.getFields(), fieldsNotNull(data)) + sqlAdd;

		DaoCommand daoCmd = new DaoCommand(poolName);
		daoCmd.executeQuery(sql);
		return daoCmd;
	}
	
	/**
	 * Keeps the fields order. With fields {A,B,C} and B null, the result is {A,C}. If no column is
	 * set, the result is an empty array.
	 */
	public static String[] fieldsNotNull(Data data)
	{
		String[] fields = new String[0];

		for (int i = 0; i < data.getFields().length; i++)
		{
			if (data.getValueField(data.getFields()[i]) != null)
			{
				String[] _fields = new String[fields.length + 1];
				System.arraycopy(fields, 0, _fields, 0, fields.length);

				_fields[fields.length] = data.getFields()[i];
				fields = _fields;
			}
		}

		return fields;
	}
}
