package com.elnetec.frameworks.hostservices.common.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Replacement for the outside host-services logger, which cannot be had. It logs through
 * java.util.logging under the class name.
 */
public class HostServicesLogger
{
    private final Logger m_logger;

    public HostServicesLogger(Class<?> c)
    {
        m_logger = Logger.getLogger(c.getName());
    }

    public void debug(String msg)
    {
        m_logger.fine(msg);
    }

    public void info(String msg)
    {
        m_logger.info(msg);
    }

    public void error(String msg)
    {
        m_logger.severe(msg);
    }

    public void error(String msg, Throwable t)
    {
        m_logger.log(Level.SEVERE, msg, t);
    }
}
