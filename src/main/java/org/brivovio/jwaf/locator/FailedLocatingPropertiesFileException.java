package org.brivovio.jwaf.locator;

/**
 * Excepci&oacute;n a levantar cuando no se puede localizar
 * un archivo de propiedades.
 */
public class FailedLocatingPropertiesFileException extends Exception
{
    /**
     * Fixed message only; the file that could not be located is not recorded.
     */
    public FailedLocatingPropertiesFileException()
    {
        super("Falla localizando archivo de Propiedades");        
    }
}
