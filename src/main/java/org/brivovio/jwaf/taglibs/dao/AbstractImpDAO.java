package org.brivovio.jwaf.taglibs.dao;

/**
 * Base de los DAO de los tags: guarda el valor de retorno de exec().
 */
public abstract class AbstractImpDAO implements AbstractTagDAO {

	/**
	 * Holds whatever exec() stored through setReturnValue; null until then.
	 */
	private Object returnValue;

	public abstract void exec() throws Exception;

	public Object getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(Object value) {
		returnValue = value;
	}

	public void close() throws Exception {
	}

}
