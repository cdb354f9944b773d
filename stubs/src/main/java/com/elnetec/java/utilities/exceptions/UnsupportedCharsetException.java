package com.elnetec.java.utilities.exceptions;

/**
 * Replacement for the outside exception for a code page that is not supported, which cannot be
 * had. It is checked, and not related to java.nio.charset.CharacterCodingException.
 */
public class UnsupportedCharsetException extends Exception
{
    private static final long serialVersionUID = 1L;

    public UnsupportedCharsetException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
