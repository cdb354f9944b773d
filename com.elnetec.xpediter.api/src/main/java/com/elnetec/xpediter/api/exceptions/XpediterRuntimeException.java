package com.elnetec.xpediter.api.exceptions;

/**
 * Base exception class for all runtime Xpediter API exceptions.
 * 
 *
 * 
 */
public class XpediterRuntimeException extends RuntimeException 
{
    /**
     * This is the unchecked base type, so callers are not forced to catch its subclasses.
     */
    private static final long serialVersionUID = 5201357216574472177L;
    
    /**
     * The constructor.
     * @param message - the text of the exception
     */
    public XpediterRuntimeException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying cause so the original failure stays in the stack trace.
     */
    public XpediterRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
