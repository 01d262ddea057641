/*
 * Runs the web app of src/main/webapp in an embedded Jetty on a free port and sends HTTP requests
 * to it, returning each response body as text. The constructor wires JSP support and the context
 * into the server. Servlets added through with must be added before start. start launches Jetty
 * and installs a fresh JVM-wide cookie manager, so that later requests carry the session cookie.
 * get and post both go through send, which builds the URL from the port Jetty actually bound.
 */
package org.brivovio.jwaf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.servlet.Servlet;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlet.listener.ContainerInitializer;
import org.eclipse.jetty.webapp.WebAppContext;

/** The web app of src/main/webapp in an embedded Jetty, and a browser-like client that keeps its session cookie. */
public class WebServer {

    /**
     * Port 0 lets the operating system pick a free port, so send reads the real port from getURI
     * only after start.
     */
    private final Server server = new Server(0);
    private final WebAppContext context = new WebAppContext("src/main/webapp", "/");

    public WebServer() {
        // The webapp class loader asks its parent first, so classes on the test classpath win over
        // copies in the webapp.
        context.setParentLoaderPriority(true);
        // Registers the Jasper initializer as a context listener so the app's JSP pages can be
        // compiled and served.
        context.addEventListener(ContainerInitializer.asContextListener(new JettyJasperInitializer()));
        server.setHandler(context);
    }

    /** Adds a servlet before start, for a job that no page of the app reaches. */
    public WebServer with(String path, Servlet servlet) {
        context.addServlet(new ServletHolder(servlet), path);
        // Returns this so calls chain, as in new WebServer().with(path, servlet).start().
        return this;
    }

    public WebServer start() throws Exception {
        server.start();
        // Every run begins with an empty cookie store, so the first request opens a new session.
        newSession();
        return this;
    }

    public void stop() throws Exception {
        server.stop();
    }

    /** A new browser: the next request starts a new session. */
    public void newSession() {
        // CookieHandler.setDefault is JVM-wide, and every HttpURLConnection uses it. Dropping the
        // old manager drops JSESSIONID. ACCEPT_ALL keeps cookies set by localhost.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    public String get(String pathAndQuery) throws Exception {
        return send(pathAndQuery, null, null);
    }

    public String post(String path, String form) throws Exception {
        return send(path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    public String send(String path, String contentType, byte[] body) throws Exception {
        // path must begin with "/", since it is appended straight after the port.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + server.getURI().getPort() + path).openConnection();
        // With a null body the connection stays a GET; setDoOutput turns it into a POST.
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        // From status 400 on, the body is read from the error stream, so error pages come back as
        // text instead of getInputStream throwing.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        in.transferTo(page);
        // Decodes as UTF-8 whatever charset the response declares.
        return page.toString(StandardCharsets.UTF_8);
    }
}
