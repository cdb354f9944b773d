package com.elnetec.ecc.css.api.commandsets;

import com.elnetec.ecc.core.communications.HCICommunication;

/**
 * Replacement for the outside host-service command set, which cannot be had. A type only: it is
 * bound to its channel, and the project calls none of its commands.
 */
public class CSSCommandSet
{
    /**
     * The channel the commands go to.
     */
    private final HCICommunication m_channel;

    CSSCommandSet(HCICommunication channel)
    {
        m_channel = channel;
    }
}
