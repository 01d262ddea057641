package org.brivovio.jwaf.util.web.validatesubmit;

import javax.servlet.ServletRequest;

import org.brivovio.jwaf.controller.command.RequestHelper;

public class ValidateSubmit
{
    
    public static void validate (RequestHelper pReqHelper)throws DuplicateSubmitException
    {
        RequestHelper reqHelper = pReqHelper;
        String timestampRequest = ((ServletRequest)reqHelper.getRequest()).getParameter("timestamp");
        String timestampSession = (String)reqHelper.getRequest().getSession(false).getAttribute("timestamp.session");
        if(timestampSession!=null && timestampSession.equals(timestampRequest))
        {
            reqHelper.getRequest().getSession(false).removeAttribute("timestamp.session");
        }
        else
            throw new DuplicateSubmitException();
    }
}
