/*
 * Checked exception with a fixed Spanish message and no arguments.
 */
package org.brivovio.jwaf.util.web.upload;

public class FileNotFoundException
    extends Exception
{
    public FileNotFoundException()
    {
        super("Archivo no encontrado");
    }
}
