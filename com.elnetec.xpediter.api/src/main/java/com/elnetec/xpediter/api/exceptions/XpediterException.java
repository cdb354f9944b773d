package com.elnetec.xpediter.api.exceptions;

/**
 * Base exception class for all checked Xpediter API exceptions.
 * 
 *
 * 
 */
public class XpediterException extends Exception 
{
    private static final long serialVersionUID = -3382145409866458615L;

    /**
     * The constructor.
     * @param message 
     */
    public XpediterException(String message)
    {
        super(message);
    }
    
    /**
     * Keeps the underlying cause for chaining while still giving a message for the user.
     */
    public XpediterException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
