package org.brivovio.jwaf.locator;

/**
 * Excepci&oacute;n a levantar en caso de falla leyendo propiedades.
 */

public class FailedLoadingPropertiesException extends Exception
{
    /**
     * Takes no message or cause; every instance carries the same fixed text.
     */
    public FailedLoadingPropertiesException()
    {
        super("Falla leyendo Propiedades");
    }
}
