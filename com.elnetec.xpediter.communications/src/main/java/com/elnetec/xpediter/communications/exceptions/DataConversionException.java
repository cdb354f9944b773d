package com.elnetec.xpediter.communications.exceptions;

/**
 * Exception to be thrown when some error occurs in the process of converting an external string
 * value into a value for a field
 */
public class DataConversionException extends Exception
{
	/**
	 * Unique ID for version
	 */
	private static final long serialVersionUID = 691502784457057681L;

    /** Constructor.
     * 
     * @param msg     message text.
     */
    public DataConversionException(String msg)
    {
        // Checked, so callers must catch or declare it; the message is the only detail it carries.
        super(msg);
    }
}
