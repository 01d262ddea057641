package org.brivovio.jwaf.locator;

/**
 * Excepci&oacute;n a levantar en caso de falla por Key Nula.
 */
public class KeyNullException extends Exception
{
    /**
     * Fixed message only; callers cannot attach the offending key or a cause.
     */
    public KeyNullException()
    {
        super("Key NULL");
    }    
}
