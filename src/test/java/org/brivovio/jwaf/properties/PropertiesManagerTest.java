/*
 * Writes small properties files into the root of the test classpath and reads or rewrites keys in
 * them through PropertiesManager, whose second argument is a path relative to that root. The tests
 * check that main rewrites only one key, that a folder name containing a space resolves, that a
 * failed read does not cause later writes to lose keys, and that the three-argument constructor
 * refuses a missing file.
 */
package org.brivovio.jwaf.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class PropertiesManagerTest {

    @Test
    public void mainReadsAndRewritesAKeyOfAFileOnTheClasspath() throws Exception {
        // URI.getPath decodes percent escapes, so the folder is a real file-system path even when
        // it contains a space.
        File file = new File(PropertiesManagerTest.class.getResource("/").toURI().getPath(), "pm-test.properties");
        Files.writeString(file.toPath(), "clave=inicial\notra=igual\n");
        PropertiesManager.main(new String[] {"pm-test.properties", "clave"});
        Properties written = new Properties();
        try (FileReader in = new FileReader(file)) {
            written.load(in);
        }
        // main is expected to give "clave" a new value and to leave the other key as it was.
        assertNotEquals("inicial", written.getProperty("clave"));
        assertEquals("igual", written.getProperty("otra"));
        // A fresh manager reads from the file, so it has to see the value main wrote.
        assertEquals(written.getProperty("clave"), new PropertiesManager("h", "pm-test.properties").readProperty("clave"));
    }

    @Test
    public void aFileInAFolderWithASpaceIsRead() throws Exception {
        File folder = new File(PropertiesManagerTest.class.getResource("/").toURI().getPath(), "con espacio");
        folder.mkdirs();
        Files.writeString(new File(folder, "pm-space.properties").toPath(), "clave=valor\n");
        assertEquals("valor", new PropertiesManager("h", "con espacio/pm-space.properties").readProperty("clave"));
    }

    @Test
    public void aFailedReadIsNotKeptSoALaterWriteKeepsTheOtherKeys() throws Exception {
        File file = new File(PropertiesManagerTest.class.getResource("/").toURI().getPath(), "pm-lost.properties");
        Files.writeString(file.toPath(), "clave=inicial\notra=igual\n");
        PropertiesManager manager = new PropertiesManager("h", "pm-lost.properties");
        // The file is deleted after the manager was created, so the next read fails.
        Files.delete(file.toPath());
        try {
            manager.readProperty("clave");
            fail();
        } catch (PropertiesIOException expected) {
        }
        Files.writeString(file.toPath(), "clave=inicial\notra=igual\n");
        // With the file restored, the write is expected to start from its current contents and not
        // from the failed read, so "otra" survives.
        manager.writeProperty("clave", "nueva");
        assertEquals("igual", new PropertiesManager("h", "pm-lost.properties").readProperty("otra"));
    }

    @Test
    public void aFileNotOnTheClasspathIsRefused() throws Exception {
        try {
            // With the third argument true, the constructor itself refuses a missing file; the
            // two-argument form above only failed when reading.
            new PropertiesManager("h", "no-such.properties", true);
            fail();
        } catch (ResourceNotFoundException expected) {
        }
    }
}
