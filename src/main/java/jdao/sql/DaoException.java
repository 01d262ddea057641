package jdao.sql;

/**
 * Error al ejecutar una sentencia SQL o al obtener una conexion.
 */
public class DaoException extends Exception {

	/**
	 * Only the message is kept. Callers build it from the text of the underlying exception.
	 */
	public DaoException(String pMessage) {
		super(pMessage);
	}

}
