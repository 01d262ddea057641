/*
 * Posts a hand-built multipart form to an embedded WebServer whose servlet reads it with
 * AbstractFileParser and echoes field, file name, content type and file contents joined by '|'.
 * The servlet collects the parts with getParameters, hands them to a Parser through setHash, then
 * calls loadFileInfo and reads the file through getFile. A second test shows that loadFileInfo
 * without that table is refused.
 */
package org.brivovio.jwaf.util.web.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.brivovio.jwaf.WebServer;
import org.brivovio.jwaf.controller.command.RequestHelper;
import org.junit.Test;

/** The fields and the file of a multipart form, as a browser posts it. */
public class AbstractFileParserTest {

    /**
     * Only the abstract parseFile has to be filled in; the tests need loadFileInfo and getFile,
     * not parseFile.
     */
    static class Parser extends AbstractFileParser {
        public Vector parseFile() {
            return null;
        }
    }

    /** Parses the request and answers field|file name|content type|file contents. */
    public static class UploadServlet extends HttpServlet {
        protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
            Hashtable fields = AbstractFileParser.getParameters(new RequestHelper(req, res, getServletContext(), getServletConfig()));
            Parser parser = new Parser();
            // setHash has to come before loadFileInfo; the second test shows that without it
            // loadFileInfo throws FileNotFoundException.
            parser.setHash(fields);
            try {
                parser.loadFileInfo();
            } catch (Exception e) {
                // doPost may only throw IOException, so other failures are wrapped in one.
                throw new IOException(e);
            }
            res.getWriter().print(fields.get("titulo") + "|" + parser.getFile().getClientFileName() + "|"
                    + parser.getFile().getFileContentType() + "|" + new String(parser.getFile().getFileContents(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void readsTheFieldsAndTheFileOfAMultipartRequest() throws Exception {
        WebServer web = new WebServer().with("/upload", new UploadServlet()).start();
        try {
            String boundary = "----jwafBoundary7MA4YWxk";
            // Each part begins with "--" plus the boundary, and the last boundary ends in "--".
            // The CRLF before a boundary belongs to the delimiter, so the file contents end at
            // "cuatro" with no trailing CRLF, as the expected answer shows.
            String body = "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"titulo\"\r\n\r\nInforme anual\r\n"
                    + "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"archivo\"; filename=\"datos.csv\"\r\n"
                    + "Content-Type: text/csv\r\n\r\nuno;dos\r\ntres;cuatro\r\n"
                    + "--" + boundary + "--\r\n";
            assertEquals("Informe anual|datos.csv|text/csv|uno;dos\r\ntres;cuatro",
                    web.send("/upload", "multipart/form-data; boundary=" + boundary, body.getBytes(StandardCharsets.UTF_8)));
        } finally {
            web.stop();
        }
    }

    @Test
    public void loadingWithoutParsedParametersIsRefused() throws Exception {
        try {
            new Parser().loadFileInfo();
            fail();
        } catch (java.io.FileNotFoundException expected) {
        }
    }
}
