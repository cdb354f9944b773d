package com.elnetec.ecc.core.util;

/**
 * Replacement for the outside XML layer's exception for a request that lacks a required value,
 * which cannot be had.
 */
public class MissingRequiredData extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param field the missing field.
     * @param element the element or request that needs it.
     */
    public MissingRequiredData(String field, String element)
    {
        super("Missing required data '" + field + "' in " + element); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
