/*
 * Process-wide name-to-service registry backed by one lazily created Hashtable; putService
 * replaces any earlier entry under the same name, and getService returns null for unknown names.
 */
package org.brivovio.jwaf.patterns.objectpool;

import java.util.Hashtable;

/**
 * Pool to store Services by name.
 */
public class ServicePool {
	private static Hashtable aPool = null;

	private static synchronized Hashtable getPool() {
		if (aPool == null) {
			aPool = new Hashtable();
		}
		return aPool;
	}

	public static Service getService(String pName) {
		return (Service) getPool().get(pName); 
	}

	public static void putService(String pName,Service pService) {
		getPool().put(pName, pService);
	}
	
}
