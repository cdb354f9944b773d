package com.elnetec.xpediter.api.exceptions;

import com.elnetec.xpediter.api.internal.resources.XpediterServicesMessages;

/**
 * Exception thrown when the current session is not active.
 *
 */
public class DebugSessionNotActiveException extends XpediterRuntimeException 
{
    private static final long serialVersionUID = 1336681979316533169L;

    public DebugSessionNotActiveException()
    {
        // The message comes from the externalized string, and the exception carries no session
        // details.
        super(XpediterServicesMessages.debug_session_not_active);
    }
}
