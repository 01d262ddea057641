package org.brivovio.jwaf.patterns.dao;

/**
 * Marker interface for Data Access Objects (DAOs).
 * The DAOs implementation must implement this interface.
 * 
 */
public interface AbstractDAO {

}
