package com.elnetec.ecc.css.api.commandsets;

import com.elnetec.ecc.core.communications.HCICommunication;

/**
 * Replacement for the outside command-set factory, which cannot be had. Each call builds a command
 * set bound to the given channel.
 */
public class CommandSetFactory
{
    public static CSSCommandSet getCSSCommandSet(HCICommunication channel)
    {
        return new CSSCommandSet(channel);
    }

    public static JESCommandSet getJESCommandSet(HCICommunication channel)
    {
        return new JESCommandSet(channel);
    }
}
