/*
 * Base class for upload handlers. getParameters parses a multipart request body into a Hashtable,
 * and setHash stores that table. loadFileInfo then copies a FileInfo from the table into file,
 * which subclasses read in parseFile. loadFileInfo needs setHash to have been called first. The
 * descriptor array is only stored here, for subclasses to use.
 */
package org.brivovio.jwaf.util.web.upload;

import com.isavvix.tools.FileInfo;
import com.isavvix.tools.HttpMultiPartParser;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletInputStream;

import org.brivovio.jwaf.controller.command.RequestHelper;

public abstract class AbstractFileParser
    implements AbstractFile
{
    protected FileInfo    file;
    protected RequestHelper reqHelper;
    protected int[]          descriptor;
    protected Hashtable hash;

    public FileInfo getFile ()
    {
        return file;
    }

    public void setFile (FileInfo pFile)
    {
        this.file = pFile;
    }

    public void loadFileInfo ()
        throws Exception
    {
        // Without a parsed table this throws java.io.FileNotFoundException, not this package's
        // exception of the same name.
        if (getHash() == null)
        {
            throw new java.io.FileNotFoundException();
        }

        Object obj;

        // the last FileInfo found in the parsed parameters wins
        for (Enumeration iter = getHash().
                                    elements(); iter.
                 hasMoreElements(); )
        {
            obj = iter.nextElement();

            // Values that are not FileInfo are skipped; if no value is a FileInfo, file keeps
            // whatever it held before.
            if (obj instanceof FileInfo)
            {
                FileInfo element = (FileInfo) obj;
                setFile(element);
            }
        }
    }

    public static Hashtable getParameters (RequestHelper pReqHelper)
        throws IOException
    {
        // The body is read from the request's servlet input stream, so build the table from it
        // before anything else reads that stream.
        ServletInputStream stream = pReqHelper.getRequest().
                                        getInputStream();
        HttpMultiPartParser parser = new HttpMultiPartParser();
        Hashtable hash = parser.parseData(stream, "----");

        return hash;
    }

    public RequestHelper getReqHelper ()
    {
        return reqHelper;
    }

    public void setReqHelper (RequestHelper pReqHelper)
    {
        this.reqHelper = pReqHelper;
    }

    public void setDescriptor (int[] pDescriptor)
    {
        this.descriptor = pDescriptor;
    }

    public void setHash (Hashtable pHash)
    {
        this.hash = pHash;
    }

    public Hashtable getHash ()
    {
        return hash;
    }

    public abstract Vector parseFile ()
        throws Exception;
}
