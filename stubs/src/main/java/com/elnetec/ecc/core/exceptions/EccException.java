package com.elnetec.ecc.core.exceptions;

/**
 * Replacement for the outside host-channel exception, which cannot be had. A type only: the
 * replacement channel reports failures by return code.
 */
public class EccException extends Exception
{
    private static final long serialVersionUID = 1L;
}
