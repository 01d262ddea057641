/*
 * Contract for an upload handler that holds the uploaded FileInfo and the request helper;
 * parseFile turns that file into a Vector.
 */
package org.brivovio.jwaf.util.web.upload;

import com.isavvix.tools.FileInfo;

import java.util.Vector;

import org.brivovio.jwaf.controller.command.RequestHelper;

public interface AbstractFile
{
    public FileInfo getFile ();

    public void setFile (FileInfo pFile);

    public RequestHelper getReqHelper ();

    public void setReqHelper (RequestHelper pReqHelper);

    public Vector parseFile ()
        throws Exception;
}
