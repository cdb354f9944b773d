/*
 * Turns an API level string into a fixed set of boolean feature flags. getCapabilities builds a
 * new instance, whose constructor checks that the level is not empty and then runs
 * initializeCompatibility once. Every per-release flag starts true, and a per-release method
 * clears it when the level sorts below that feature's threshold. The XD and XT flags instead
 * compare the level against values read from XpedCommunicationsUtilities. Nothing changes the
 * flags after construction, and the getters just read them.
 */
package com.elnetec.xpediter.communications.util;

import com.elnetec.java.utilities.AssertionUtilities;

/**
 * This class models version capabilities for an XDApi level: each capability is enabled
 * unless the given API level is lower than the level that introduced it.
 */
public class VersionCapabilities
{
	// The API level the capabilities are evaluated for
	private String xpedApiLevel;
	
	// The members of the enabled capability set
	private boolean isGetFd01VariablesSupported = true;
	private boolean isIoActivitySupported = true;
	private boolean isSourceRangeSupported = true;
	private boolean isCicsDatesSupported = true;
	private boolean isImsAibPcbSupported = true;
	private boolean isDb2AndImsSupported = true;
	private boolean isGetOccursDependingOnVariablesSupported = true;
	private boolean isXpediterDb2ServicesSupported = true;
	private boolean isXpediterServicesSupported = true;
	private boolean isCicsChannelsAndContainersSupported = true;
	private boolean isSendVisualizationSupported = true;
	private boolean isGetAllVariablesSupported = true;
	private boolean isMultiStepSupported = true;
	private boolean isSteppingAndFramesSupported = true;
	private boolean isMonitorSupported = true;
	private boolean isXdFullySupported = true;
	private boolean isXtFullySupported = true;
	
    /**
     * The constructor is private, so instances come only from getCapabilities. The level is
     * checked before it is stored, and before any compareTo call uses it.
     */
    private VersionCapabilities( String xpedApiLevel)
    {
    	AssertionUtilities.assertParameterNotEmpty(xpedApiLevel, "xpedApiLevel");
    	this.xpedApiLevel = xpedApiLevel;
        initializeCompatibility();
    }
    
    public static VersionCapabilities getCapabilities(String xpedApiLevel)
    {
    	return new VersionCapabilities(xpedApiLevel);
    }
    
    private void initializeCompatibility()
    {
        // Each of these methods only ever sets flags to false, so the order of the calls does not
        // change the result.
        initializeVersion19Compatibility();
        initializeVersion18Compatibility();
        initializeVersion17Compatibility();
        initializeVersion16Compatibility();
        initializeVersion5Compatibilty();
        initializeVersion3Compatibility();
        
        // No additions to capabilities list as yet for these level - just comparison of level being used.
        String apiLevel = XpedCommunicationsUtilities.getXdApiLevel();
		// This is a plain string comparison with the level returned by getXdApiLevel. For example,
		// if that level were "19.03.06", then "19.03.06" and "19.04.00" give true and "19.03.05"
		// gives false.
		isXdFullySupported = xpedApiLevel.compareTo(apiLevel) >= 0;
			
		apiLevel = XpedCommunicationsUtilities.getXtApiLevel();
		isXtFullySupported = xpedApiLevel.compareTo(apiLevel) >= 0;
	    }
    
    private void initializeVersion19Compatibility()
    {
        // compareTo is lexicographic, so these thresholds hold only for levels in the same
        // zero-padded NN.NN.NN form. "19.01.00" sorts below "19.01.01" and clears the flag, but
        // "5.00.00" would sort above it because '5' > '1'.
        if (xpedApiLevel.compareTo("19.01.01") < 0)
        {
            isGetFd01VariablesSupported = false;
        }

        if (xpedApiLevel.compareTo("19.01.02") < 0)
        {
            isIoActivitySupported = false;
        }

        if (xpedApiLevel.compareTo("19.03.01") < 0)
        {
            isSourceRangeSupported = false;
        }

        if (xpedApiLevel.compareTo("19.03.06") < 0)
        {
            isCicsDatesSupported = false;
        }
    }

    private void initializeVersion18Compatibility()
    {
        if (xpedApiLevel.compareTo("18.03.01") < 0)
        {
            isImsAibPcbSupported = false;
        }
    
        // The thresholds here are not in ascending order. A level of "18.02.06" keeps
        // isDb2AndImsSupported, isGetOccursDependingOnVariablesSupported and
        // isXpediterDb2ServicesSupported, but it still loses isImsAibPcbSupported, which needs
        // "18.03.01".
        if (xpedApiLevel.compareTo("18.02.06") < 0)
        {
            isDb2AndImsSupported = false;
            isGetOccursDependingOnVariablesSupported = false;
        }
    
        if (xpedApiLevel.compareTo("18.02.01") < 0)
        {
            isXpediterDb2ServicesSupported = false;
        }
    }

    private void initializeVersion17Compatibility()
    {
        if (xpedApiLevel.compareTo("17.02.03") < 0)
        {
                isXpediterServicesSupported = false;
            isCicsChannelsAndContainersSupported = false;
        }
    }

    private void initializeVersion16Compatibility()
    {
        if (xpedApiLevel.compareTo("16.03.01") < 0)
        {
            isSendVisualizationSupported = false;
        }
    }

    private void initializeVersion5Compatibilty()
    { 
		// Any level below "05.00.00", such as "04.09.09", clears both flags. The leading zero in
		// the threshold keeps single-digit releases comparing correctly against padded levels.
		if (xpedApiLevel.compareTo("05.00.00") < 0)
		{
			isGetAllVariablesSupported = false;
			isMultiStepSupported = false;
		}
    }

    private void initializeVersion3Compatibility()
    {
		if (xpedApiLevel.compareTo("03.02.00") < 0)
		{
			isSteppingAndFramesSupported = false;
			isMonitorSupported = false;
		}
    }

	public boolean isXdFullySupported()
	{
		return isXdFullySupported;
	}

	public boolean isXtFullySupported()
	{
		return isXtFullySupported;
	}
	
	public boolean isGetFd01VariablesSupported()
	{
		return isGetFd01VariablesSupported;
	}
	
	public boolean isIoActivitySupported()
	{
		return isIoActivitySupported;
	}

	public boolean isSourceRangeSupported()
	{
		return isSourceRangeSupported;
	}
	
	public boolean isCicsDatesSupported()
	{
		return isCicsDatesSupported;
	}
	
	public boolean isImsAibPcbSupported()
	{
		return isImsAibPcbSupported;
	}
	
	public boolean isDb2AndImsSupported()
	{
		return isDb2AndImsSupported;
	}
	
	public boolean isGetOccursDependingOnVariablesSupported()
	{
		return isGetOccursDependingOnVariablesSupported;
	}
	
	public boolean isXpediterDb2ServicesSupported()
	{
		return isXpediterDb2ServicesSupported;
	}
	
	public boolean isXpediterServicesSupported()
	{
		return isXpediterServicesSupported;
	}
	
	public boolean isCicsChannelsAndContainersSupported()
	{
		return isCicsChannelsAndContainersSupported;
	}

	public boolean isSendVisualizationSupported()
	{
		return isSendVisualizationSupported;
	}

	public boolean isGetAllVariablesSupported()
	{
		return isGetAllVariablesSupported;
	}

	public boolean isMultiStepSupported()
	{
		return isMultiStepSupported;
	}

	public boolean isSteppingAndFramesSupported()
	{
		return isSteppingAndFramesSupported;
	}

	public boolean isMonitorSupported()
	{
		return isMonitorSupported;
	}
}

/* :mode=java: */
