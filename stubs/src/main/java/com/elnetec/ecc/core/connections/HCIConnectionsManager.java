package com.elnetec.ecc.core.connections;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the outside registry of HCI connections, which cannot be had. HCICommunication
 * registers each connection it opens, by host and port.
 */
public class HCIConnectionsManager
{
    private static final Map<String, HCIConnection> CONNECTIONS = new ConcurrentHashMap<String, HCIConnection>();

    public static void addHCIConnection(String host, int port, HCIConnection connection)
    {
        CONNECTIONS.put(host + ':' + port, connection);
    }

    /**
     * @return the connection opened to the host and port, or null when none is known.
     */
    public static HCIConnection getHCIConnection(String host, int port)
    {
        return CONNECTIONS.get(host + ':' + port);
    }
}
