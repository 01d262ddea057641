/*
 * Tracks a per-session language for Struts. setIdioma stores the language code and a matching
 * Locale in the session, and caches the message bundle under that code in a static table shared by
 * all sessions. getString looks keys up through that cache and falls back to loading a bundle for
 * the session Locale.
 */
package org.brivovio.jwaf.web.struts;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;


import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.logger.LogWriter;

public class InternationalizationManager
{
    public static String MESSAGE_RESOURCE = "ApplicationResources";
    public static Hashtable resources = new Hashtable();

    public static void setIdioma (RequestHelper pReqHelper)
        throws Exception
    {
        String idioma = "";

        if (pReqHelper.getRequest().getParameter("idioma") != null)
        {
            idioma = pReqHelper.getRequest().getParameter("idioma");
        }

        pReqHelper.getRequest().getSession().setAttribute("s_idioma", idioma);

        String idiomaStr = idioma.equals("sp") ? "" : idioma;
        LogWriter.getLog().log(LogWriter.FINER, "setIdioma: idioma=" + idioma + " locale=" + idiomaStr);

        Locale newLocale = new Locale(idiomaStr, "");
        // This is the session key Struts reads for the user's locale, so Struts message lookups
        // follow this choice.
        pReqHelper.getRequest().getSession().setAttribute("org.apache.struts.action.LOCALE", newLocale);

        addLocale(idioma, newLocale);
    }

    public static Locale getLocale (RequestHelper pReqHelper)
        throws Exception
    {
        return (Locale)pReqHelper.getRequest().getSession().getAttribute("org.apache.struts.action.LOCALE");
    }

    public static String getString (RequestHelper pReqHelper,
                                    String pTexto)
        throws Exception
    {
        String idioma = (String)pReqHelper.getRequest().getSession().getAttribute("s_idioma");

        // Before any setIdioma call, the cache key "sp" is assumed; getSession() creates a session
        // if none exists.
        if (idioma==null)
        {
            idioma = "sp";
        }

        ResourceBundle resource = getResource(idioma);
        if (resource==null)
        {
            Locale locale = getLocale(pReqHelper);
            if (locale!=null)
            {
                resource = ResourceBundle.getBundle(MESSAGE_RESOURCE, locale);
            }
        }
        // With no cached bundle and no session Locale the result is an empty string; a missing key
        // makes getString throw MissingResourceException.
        if (resource!=null)
        {
            return resource.getString(pTexto);
        }
        else
        {
            return "";
        }
    }

    public static void addLocale (String pIdioma, Locale pLocal)
    {
        ResourceBundle bundle = ResourceBundle.getBundle(MESSAGE_RESOURCE, pLocal);
        // getBundle falls back to a less specific bundle when none exists for the exact Locale, so
        // this check caches only exact matches. For example, "fr" with no French bundle is not
        // cached.
        if (pLocal.equals(bundle.getLocale()))
        {
            resources.put(pIdioma, bundle);
        }
    }

    public static ResourceBundle getResource (String pIdioma)
    {
       return (ResourceBundle)resources.get(pIdioma);
    }
}
