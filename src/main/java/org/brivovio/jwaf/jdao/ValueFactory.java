/*
 * Looks up the class name stored in the dao bundle under the given interface's full name and
 * creates a fresh instance on every call. Any failure, including a missing key, is logged with
 * both names and rethrown as DBAccessException.
 */
package org.brivovio.jwaf.jdao;

import java.util.ResourceBundle;

import org.brivovio.jwaf.logger.LogWriter;
import org.brivovio.jwaf.sql.DBAccessException;

/**
 * Crea el value object configurado en dao.properties para una interfaz de valores.
 */
public class ValueFactory {

	public static Object getVO(Class pValueClass) throws DBAccessException {
		String className_ = "";
		try {
			className_ = ResourceBundle.getBundle("dao").getString(pValueClass.getName()).trim();
			return Class.forName(className_).newInstance();
		} catch (Exception e) {
			LogWriter.getLog().log(ValueFactory.class, LogWriter.WARNING, "getVO: " + pValueClass.getName() + " -> " + className_, e);
			throw new DBAccessException(e);
		}
	}

}
