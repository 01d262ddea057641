/*
 * Holds a replaceable ResourceBundle of logger parameters; getParam reads straight from whichever
 * bundle is held at the time of the call.
 */
package org.brivovio.jwaf.logger;

import java.util.ResourceBundle;

/**
 * Configuraci&oacute;n por Defecto del Logger
 */
public class DefaultLogConfig
        implements LogConfig {
    ResourceBundle params;

    public DefaultLogConfig(ResourceBundle bundle) {
        params = bundle;
    }

    public ResourceBundle getParams() {
        return params;
    }

    public String getParam(String pName) {
        return params.getString(pName);
    }

    public void setParams(ResourceBundle bundle) {
        params = bundle;
    }

}
