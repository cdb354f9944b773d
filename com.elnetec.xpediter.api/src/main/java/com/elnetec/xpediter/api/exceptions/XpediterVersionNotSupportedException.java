/*
 * Runtime exception that carries the product code, release and API level reported for a version
 * Xpediter Services does not support, and returns each through its getter as given. Its message is
 * either the fixed externalized text or one the caller supplies.
 */
package com.elnetec.xpediter.api.exceptions;

import com.elnetec.xpediter.api.internal.resources.XpediterServicesMessages;

/**
 * Exception thrown when a Xpediter version not supported by Xpediter Services is active.
 * 
 *
 */
public class XpediterVersionNotSupportedException extends XpediterRuntimeException
{
    private static final long serialVersionUID = 1446579285323036709L;
    
    private String m_productCode = null;
    private String m_release = null;
    private String m_apiLevel = null;

    public XpediterVersionNotSupportedException(String productCode, String release, String apiLevel)
    {
        // Fixed message from the xpediter_version_not_supported key; the three values are stored
        // unchanged, nulls included.
        super(XpediterServicesMessages.xpediter_version_not_supported);
        m_productCode = productCode;
        m_release = release;
        m_apiLevel = apiLevel;
    }

    /**
     * Same as the other constructor, except that the message text comes from the caller.
     */
    public XpediterVersionNotSupportedException(String message, String productCode, String release, String apiLevel)
    {
        super(message);
        m_productCode = productCode;
        m_release = release;
        m_apiLevel = apiLevel;
    }
    
    public String getProductCode()
    {
        return m_productCode;
    }
    
    public String getRelease()
    {
        return m_release;
    }
    
    public String getApiLevel()
    {
        return m_apiLevel;
    }
}
