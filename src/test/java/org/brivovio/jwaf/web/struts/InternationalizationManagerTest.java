/*
 * Runs one embedded WebServer for the whole class, with a servlet that sets the language from the
 * idioma parameter, looks up the text of a key, stores an output message and answers
 * locale|text|message. The client keeps the session between calls, so a language chosen once stays
 * for later requests. Each test calls newSession first so it does not inherit the language of the
 * one before.
 */
package org.brivovio.jwaf.web.struts;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.MissingResourceException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.brivovio.jwaf.WebServer;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.brivovio.jwaf.controller.flow.FlowManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The language chosen with the idioma parameter, kept in the session. */
public class InternationalizationManagerTest {

    /** ?idioma=x sets the language; then answers locale|text of the key|output message. */
    public static class LanguageServlet extends HttpServlet {
        protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
            RequestHelper helper = new RequestHelper(req, res, getServletContext(), getServletConfig());
            try {
                // Without idioma, the language already kept in the session is used, as the third
                // request of the first test shows.
                if (req.getParameter("idioma") != null)
                    InternationalizationManager.setIdioma(helper);
                String text;
                try {
                    text = InternationalizationManager.getString(helper, req.getParameter("key"));
                } catch (MissingResourceException e) {
                    // A missing key is reported as "missing" so the test can tell it from a real
                    // text.
                    text = "missing";
                }
                // The output message is stored under FlowManager.OUTPUT_MESSAGE in the request and
                // comes back in the current language, "Usuario borrado." or "User deleted.".
                FlowManager.setOutputMessage("usuario_borrado", req);
                res.getWriter().print(InternationalizationManager.getLocale(helper) + "|" + text + "|"
                        + req.getAttribute(FlowManager.OUTPUT_MESSAGE));
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    private static WebServer web;

    @BeforeClass
    public static void start() throws Exception {
        web = new WebServer().with("/idioma", new LanguageServlet()).start();
    }

    @AfterClass
    public static void stop() throws Exception {
        web.stop();
    }

    @Test
    public void spanishIsTheDefaultAndEnglishCanBeChosen() throws Exception {
        web.newSession();
        // With idioma=sp the locale part is expected to be empty, while the texts are the Spanish
        // ones.
        assertEquals("|Usuario creado.|Usuario borrado.", web.get("/idioma?idioma=sp&key=crear_usuario"));
        assertEquals("en|User created.|User deleted.", web.get("/idioma?idioma=en&key=crear_usuario"));
        // the session keeps the language
        assertEquals("en|Wrong password.|User deleted.", web.get("/idioma?key=invalid_password"));
    }

    @Test
    public void aMissingKeyIsReported() throws Exception {
        web.newSession();
        assertEquals("|missing|Usuario borrado.", web.get("/idioma?idioma=sp&key=no_such_key"));
    }
}
