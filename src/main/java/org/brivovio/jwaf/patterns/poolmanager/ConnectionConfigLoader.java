package org.brivovio.jwaf.patterns.poolmanager;

import java.util.MissingResourceException;

import org.brivovio.jwaf.locator.FailedLocatingPropertiesFileException;

/**
 * Knows how to load the needed properties to connect to DB.
 */

public interface ConnectionConfigLoader {

	/**
	 * pPrefix picks the pool whose connection settings are loaded.
	 */
	public ConnectionConfig getConfig(String pPrefix) throws MissingResourceException,FailedLocatingPropertiesFileException ;
	
}
