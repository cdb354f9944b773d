package com.elnetec.frameworks.hostservices.common.utilities;

/**
 * Replacement for the outside host-services level checks, which cannot be had. The minimum levels
 * are taken from the project's own VersionCapabilities: multiple requests come with multi-step
 * support at 05.00.00, visualization at 16.03.01. Levels are zero-padded "NN.NN.NN" and compared
 * as text, the threshold included.
 */
public class HostServicesVersion
{
    private static final String MULTIPLE_MBF_REQUESTS_LEVEL = "05.00.00"; //$NON-NLS-1$
    private static final String VISUALIZATION_MBF_LEVEL = "16.03.01"; //$NON-NLS-1$

    public static boolean isMultipleMBFRequestsSupported(String cssApiVersion)
    {
        return cssApiVersion.compareTo(MULTIPLE_MBF_REQUESTS_LEVEL) >= 0;
    }

    public static boolean isVisualizationMBFSupported(String cssApiVersion)
    {
        return cssApiVersion.compareTo(VISUALIZATION_MBF_LEVEL) >= 0;
    }
}
