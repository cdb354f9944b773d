package com.elnetec.xpediter.api.exceptions;

/**
 * Exception thrown when source cannot be obtained.
 *
 */
public class SourceNotAvailableException extends XpediterException 
{
    private static final long serialVersionUID = -8751912411528443668L;
    
    /**
     * This is a checked exception, and the caller supplies the text explaining why the source is
     * missing.
     */
    public SourceNotAvailableException(String message)
    {
        super(message);
    }
}
