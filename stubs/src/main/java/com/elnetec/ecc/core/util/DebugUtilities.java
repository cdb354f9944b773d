package com.elnetec.ecc.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Replacement for the outside debug utilities, which cannot be had. Exceptions are logged with
 * their message key.
 */
public class DebugUtilities
{
    private static final Logger LOGGER = Logger.getLogger(DebugUtilities.class.getName());

    /**
     * Logs the exception under the message key; never throws.
     */
    public static void printException(String messageKey, Exception e)
    {
        LOGGER.log(Level.WARNING, messageKey, e);
    }
}
