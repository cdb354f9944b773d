/*
 * Checks XpedMessages lookups in the default locale and in Locale.US, with and without format
 * arguments, including missing keys and a bundle added at run time.
 */
package com.elnetec.xpediter.communications.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ListResourceBundle;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Message texts from the bundles, with and without arguments.
 */
public class XpedMessagesTest
{
    @Test
    public void messagesWithAndWithoutArguments()
    {
        // The expected English text holds only when the default locale resolves to the English
        // bundle.
        assertEquals("Data set is migrated.", XpedMessages.getLocalizedMessage("msg_verifyds_migrated")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("Invalid instance id: 7", XpedMessages.getLocaleUSMessage("xped_internal_invalid_instanceID", 7L)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("Invalid instance id: 7", XpedMessages.getLocalizedMessage("xped_internal_invalid_instanceID", 7L)); //$NON-NLS-1$ //$NON-NLS-2$
        // A missing key gives null without arguments but throws NullPointerException with
        // arguments.
        assertNull(XpedMessages.getLocaleUSMessage("no_such_key")); //$NON-NLS-1$
        assertThrows(NullPointerException.class, () -> XpedMessages.getLocalizedMessage("no_such_key", 1)); //$NON-NLS-1$
    }

    @Test
    public void addedBundleReplacesKeys()
    {
        // Keys of the added bundle become reachable through getLocaleUSMessage, and %s in its text
        // is filled from the arguments.
        XpedMessages.addBundleMessages(new ListResourceBundle()
        {
            @Override
            protected Object[][] getContents()
            {
                return new Object[][] { { "test_added_key", "added %s" } }; //$NON-NLS-1$ //$NON-NLS-2$
            }
        }, Locale.US);
        assertEquals("added x", XpedMessages.getLocaleUSMessage("test_added_key", "x")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
