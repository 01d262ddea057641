/*
 * Contract: run exec, read or set the return value, then close.
 */
package org.brivovio.jwaf.taglibs.dao;

public interface AbstractTagDAO{	
	public void exec() throws Exception;	
	public Object getReturnValue();
	public void setReturnValue(Object value);
	public void close() throws Exception;
}
