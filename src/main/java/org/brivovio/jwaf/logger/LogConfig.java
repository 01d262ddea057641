/*
 * Contract for exposing and replacing the logger's parameter bundle.
 */
package org.brivovio.jwaf.logger;

import java.util.ResourceBundle;

/**
 * Configuración del Logger
 */
public interface LogConfig
{
    public ResourceBundle getParams();

    public void setParams(ResourceBundle bundle);
}
