package org.brivovio.jwaf.util.web.upload;

public class FileNotFoundException
    extends java.lang.Exception
{
    public FileNotFoundException()
    {
        super("Archivo no encontrado");
    }
}
