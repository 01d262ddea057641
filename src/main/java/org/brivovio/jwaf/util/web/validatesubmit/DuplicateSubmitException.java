/*
 * Checked exception thrown by ValidateSubmit. It keeps its own cause field and getCause returns
 * it, so constructors that take no cause leave getCause null.
 */
package org.brivovio.jwaf.util.web.validatesubmit;

public class DuplicateSubmitException
    extends Exception
{
    Throwable cause;
    public DuplicateSubmitException()
    {
        super("DuplicateSubmitException");
    }

    public DuplicateSubmitException(String message)
    {
        super("DuplicateSubmitException");
    }

    public DuplicateSubmitException(String message, Throwable cause)
    {
        super("DuplicateSubmitException");
        this.cause = cause;
    }

    public DuplicateSubmitException(Throwable cause)
    {
        this.cause = cause;
    }
    public Throwable getCause()
    {
        return cause;
    }
}
