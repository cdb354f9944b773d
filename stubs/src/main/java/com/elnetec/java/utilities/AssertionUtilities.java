package com.elnetec.java.utilities;

/**
 * Replacement for the outside parameter assertions, which cannot be had. A failed assertion
 * throws IllegalArgumentException naming the parameter.
 */
public class AssertionUtilities
{
    public static void assertParameterNotNull(Object value, String paramName)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("Parameter '" + paramName + "' cannot be null."); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    public static void assertParameterNotEmpty(String value, String paramName)
    {
        assertParameterNotNull(value, paramName);
        if (value.isEmpty())
        {
            throw new IllegalArgumentException("Parameter '" + paramName + "' cannot be empty."); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
