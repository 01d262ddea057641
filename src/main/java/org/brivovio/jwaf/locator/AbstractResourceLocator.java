/*
 * Looks up string values by key in a resource bundle whose base name the caller must first set
 * with setFileName. getInstance treats a looked-up value as a class name and creates an instance
 * through its no-argument constructor.
 */
package org.brivovio.jwaf.locator;

import java.util.ResourceBundle;

/**
 * <p>Description: Lee un archivo de propiedades &lt;key,value&gt; </p>
 * La clase deber&aacute; setear el nombre del archivo de propiedades.<br>
 */
public class AbstractResourceLocator
{
    private String fileName;

    public AbstractResourceLocator()
    {
        super();
    }

    public String get(String pKey) throws KeyNullException, ValueNotFoundException
    {

        if (pKey == null)
            throw new KeyNullException();

        String value_ = "";

        ResourceBundle resource = ResourceBundle.getBundle(getFileName());
        // A key absent from the bundle becomes null here, so it is reported as
        // ValueNotFoundException rather than as the bundle's MissingResourceException.
        value_=resource.containsKey(pKey) ? resource.getString(pKey) : null;

        if (value_ == null)
            throw new ValueNotFoundException();

        return value_;
    }

    public Object getInstance(String pKey)
        throws KeyNullException, ValueNotFoundException, ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        String className_ = this.get(pKey);
        Class class_ = Class.forName(className_);
        return class_.newInstance();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String name) {
        fileName = name;
    }
}
