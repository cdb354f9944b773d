package com.elnetec.ecc.core.structures;

/**
 * Replacement for the outside enum of secure-connection protocols, which cannot be had. Each
 * constant names a JSSE protocol.
 */
public enum ENCODE_PROTOCOL_ENUM
{
    TLS_1_2("TLSv1.2"), //$NON-NLS-1$
    TLS_1_3("TLSv1.3"); //$NON-NLS-1$

    private final String m_protocolName;

    private ENCODE_PROTOCOL_ENUM(String protocolName)
    {
        m_protocolName = protocolName;
    }

    /**
     * @return the JSSE name of the protocol.
     */
    public String getProtocolName()
    {
        return m_protocolName;
    }
}
