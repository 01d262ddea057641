package org.brivovio.jwaf.locator;

/**
 * Excepci&oacute;n a levantar en caso de falla por Valor NULL para una clave.
 */
public class ValueNotFoundException extends Exception
{
    /**
     * Fixed message only; the key whose value was missing is not kept.
     */
    public ValueNotFoundException()
    {
        super("Value NULL");
    }
}
