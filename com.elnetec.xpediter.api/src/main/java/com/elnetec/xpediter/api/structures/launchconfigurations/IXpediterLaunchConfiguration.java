package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Generic Xpediter launch configuration.
 * 
 *
 */
public interface IXpediterLaunchConfiguration
{
	/**
	 * Launch type
	 * 
	 *
	 */
	static enum LaunchType
	{
		BATCH,
		/**
		 * The CICS configuration interface extends the generic one directly, not the XT one, so it
		 * has no code coverage, scripting or work file settings.
		 */
		CICS,
		DB2_SP,
		IMS_MPP
	}
	
	/**
	 * Returns the launch configuration type.
	 * 
	 * @return the launch configuration type
	 */
	LaunchType getLaunchType();
	
	/**
	 * Returns target configuration.
	 * 
	 * @return target configuration
	 */
	ITargetConfiguration getTargetConfiguration();
	
	/**
	 * Returns <code>true</code> if visualization is enabled.
	 * 
	 * @return <code>true</code> if visualization is enabled, <code>false</code> otherwise
	 */
	boolean isVisualizationEnabled();
	
	/**
	 * Returns the breakpoints configuration.
	 * 
	 * @return the breakpoints configuration
	 */
	IBreakpointsConfiguration getBreakpointsConfiguration();
}
