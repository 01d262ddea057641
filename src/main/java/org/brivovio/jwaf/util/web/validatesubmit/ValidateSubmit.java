/*
 * Rejects repeated form posts by matching the request's timestamp parameter against a one-time
 * token held in the session.
 */
package org.brivovio.jwaf.util.web.validatesubmit;

import javax.servlet.http.HttpSession;

import org.brivovio.jwaf.controller.command.RequestHelper;

public class ValidateSubmit
{
    
    public static void validate (RequestHelper pReqHelper)throws DuplicateSubmitException
    {
        RequestHelper reqHelper = pReqHelper;
        String timestampRequest = reqHelper.getRequest().getParameter("timestamp");
        HttpSession session_ = reqHelper.getRequest().getSession(false);
        String timestampSession = session_ == null ? null : (String)session_.getAttribute("timestamp.session");
        // Removing the token on a match makes it single-use: with session "123" and request "123"
        // the first call passes and a repeat throws; no session or a mismatch also throws.
        if(timestampSession!=null && timestampSession.equals(timestampRequest))
        {
            session_.removeAttribute("timestamp.session");
        }
        else
            throw new DuplicateSubmitException();
    }
}
