package org.brivovio.jwaf.patterns.objectpool;

/**
 * Defines basic funcitionality for all services. 
 */
public abstract class AbstractService implements Service {

    /**
     * Subclasses do the service work here and may throw any exception.
     */
    public abstract Object exec() throws Exception;

}
