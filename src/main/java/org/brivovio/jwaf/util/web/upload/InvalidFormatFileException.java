/*
 * Checked exception that carries a Vector of lines; getMessage appends that Vector's toString to
 * the fixed message.
 */
package org.brivovio.jwaf.util.web.upload;

import java.util.Vector;

public class InvalidFormatFileException
    extends Exception
{
    Vector lines;

    public InvalidFormatFileException(Vector pLines)
    {
        super("Formato invalido");
        this.lines = pLines;
    }

    public Vector getLines()
    {
        return lines;
    }

    public void setLines(Vector lines)
    {
        this.lines = lines;
    }

    public String getMessage()
    {
        // A null lines Vector shows up as "null" in the message.
        return super.getMessage() + " lines:" + lines;
    }
}
