package com.elnetec.xpediter.api;

/**
 * Reference to any IXpediterServices implementation.
 * Interface implementations should use this class to obtain a reference
 * to an IXpediterServices and to register available implementations.
 *
 */
public class XpediterServicesProvider 
{
	/**
	 * There is only one slot. It holds null until register is called and again after a matching
	 * unregister.
	 */
	private static IXpediterServices m_xpedServicesInstance = null;
    
    /**
     * @return the available instance of IXpediterServices.
     */
    public static IXpediterServices getXpediterServicesInstance()
    {
        // Can return null, so callers must check before use.
        return XpediterServicesProvider.m_xpedServicesInstance;
    }
    
    /**
     * Registers an IXpediterServices implementation. 
     * @param xpediterServicesInstance an IXpediterServices reference.
     */
    public static void register(IXpediterServices xpediterServicesInstance)
    {
    	if (xpediterServicesInstance == null)
    	{
    		throw new IllegalArgumentException("Parameter 'xpediterServicesInstance' cannot be null."); //$NON-NLS-1$
    	}
        
        // The last registration wins, and any earlier instance is replaced without notice.
        XpediterServicesProvider.m_xpedServicesInstance = xpediterServicesInstance;
    }
    
    /**
     * Unregisters an IXpediterServices implementation. 
     * @param xpediterServicesInstance an IXpediterServices reference.
     */
    public static void unregister(IXpediterServices xpediterServicesInstance)
    {
    	if (xpediterServicesInstance == null)
    	{
    		throw new IllegalArgumentException("Parameter 'xpediterServicesInstance' cannot be null."); //$NON-NLS-1$
    	}

    	// The slot is cleared only when the argument equals the registered instance. An unregister
    	// from an instance that has already been replaced leaves the newer registration in place.
    	if (XpediterServicesProvider.m_xpedServicesInstance != null
    			&& XpediterServicesProvider.m_xpedServicesInstance.equals(xpediterServicesInstance))
    	{
    		XpediterServicesProvider.m_xpedServicesInstance = null;
    	}
    }
}
