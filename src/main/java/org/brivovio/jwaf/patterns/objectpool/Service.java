package org.brivovio.jwaf.patterns.objectpool;

/**
 * This view must be implemented by all classes that execute a servicie
 * that must be stored into the Service Pool
 */
public interface Service {
}
