package com.elnetec.frameworks.hostservices.common.utilities;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Replacement for the outside host-services utilities, which cannot be had.
 */
public class HostServicesCommonUtilities
{
    private static final HostServicesCommonUtilities INSTANCE = new HostServicesCommonUtilities();

    public static HostServicesCommonUtilities getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param resolve whether to look the host up.
     * @return the textual IP address of the host; the host itself when it is not resolved or the
     *         lookup fails.
     */
    public String getIPAddress(String host, boolean resolve)
    {
        if (resolve)
        {
            try
            {
                return InetAddress.getByName(host).getHostAddress();
            }
            catch (UnknownHostException e)
            {
                // the host string itself keeps the caller's key usable
            }
        }
        return host;
    }
}
