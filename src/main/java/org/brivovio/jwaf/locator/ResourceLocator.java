package org.brivovio.jwaf.locator;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import org.brivovio.jwaf.logger.LogWriter;

/**
 * Resource Locator
 *
 * Especializado en este caso en archivos .properties
 */
public class ResourceLocator
{
    /**
     * Bundles are cached by base name and never removed, so a properties file is read once per
     * process.
     */
    private static Hashtable locators = new Hashtable(); // Esta tabla asocia nombres de archivo y Propiertes ResourceBundle

    // Devuelve el ResourceBundle para un nombre base, guard&aacute;ndolo en cache.
    public static ResourceBundle get(String baseName) throws FailedLocatingPropertiesFileException 
    {
        ResourceBundle resource = (ResourceBundle) locators.get(baseName);

        if (resource == null) {
            // This is the root locale, so the base .properties file is chosen ahead of any
            // locale-specific variant.
            Locale localizacion_ = new Locale("", "");
            try {
                resource = ResourceBundle.getBundle(baseName, localizacion_);
                locators.put(baseName, resource);
            }
            catch (Exception ex_) {
                // A failed load is not cached, so the next call tries again.
                throw new FailedLocatingPropertiesFileException();
            }

        }
        return resource;
    }

    
    /**
     * Obtiene la ubicación del FullPath pasado como parámetro del Recurso
     * El recurso debe estar en el ClassPath
     *
     * @param fullPath Ubicación relativa al paquete
     * @return Url del recurso
     *
     */
    public static URL getResource(String fullPath) {
        // Class.getResource resolves a path without a leading slash relative to this class's
        // package. It returns null when the resource is not found.
        URL resource = ResourceLocator.class.getResource(fullPath);

        System.out.println("Resource path: " + fullPath + " Url:" + resource);

        return resource;
    }

    
    
    /**
     * Obtiene la URL de un archivo del sistema de archivos
     *
     * @param fullPath Ruta del archivo
     * @return Url del recurso, o null si el archivo no existe
     *
     */
    public static URL getResource2(String fullPath) {
        URL resource = null;
    
        // A relative path resolves against the working directory. A missing file returns null.
        File file = new File(fullPath);
        try {
            if (file.exists()) {
                resource = file.getAbsoluteFile().toURI().toURL();
                System.out.println("Resource path: " + resource);
            }
        }
        catch (Exception ex) {
            LogWriter.getLog().log(LogWriter.WARNING, "ResourceLocator.getResource: resourceNotFound:",ex);
        }
        return resource;
    }
}
