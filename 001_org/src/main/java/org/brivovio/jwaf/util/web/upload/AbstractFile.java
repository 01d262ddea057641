package org.brivovio.jwaf.util.web.upload;

import com.isavvix.tools.FileInfo;

import java.util.Vector;

import org.brivovio.jwaf.controller.command.RequestHelper;

public abstract interface AbstractFile
{
    public abstract FileInfo getFile ();

    public abstract void setFile (FileInfo pFile);

    public abstract RequestHelper getReqHelper ();

    public abstract void setReqHelper (RequestHelper pReqHelper);

    public abstract Vector parseFile ()
        throws Exception;
}
