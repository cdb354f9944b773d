/*
 * Holds externalized message texts as public static strings that NLS fills from the BUNDLE_NAME
 * resource bundle.
 */
package com.elnetec.xpediter.api.internal.resources;

import org.eclipse.osgi.util.NLS;

/**
 * Provides access to externalized strings.
 */
public class XpediterServicesMessages extends NLS 
{
    private static final String BUNDLE_NAME = "com.elnetec.xpediter.api.internal.resources.XpediterServicesMessages"; //$NON-NLS-1$

    private XpediterServicesMessages() 
    {
    }

    /**
     * NLS assigns each field from the bundle key with the same name.
     */
    public static String debug_session_not_active;
    public static String program_not_current;
    public static String xpediter_version_not_supported;
    public static String xpediter_version_not_supported_db2;

    /**
     * Runs on class load, before any field is read.
     */
    static 
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, XpediterServicesMessages.class);
    }
}
