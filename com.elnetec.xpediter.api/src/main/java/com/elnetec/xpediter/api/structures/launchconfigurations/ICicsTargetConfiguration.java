package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * CICS target configuration.
 * 
 *
 */
public interface ICicsTargetConfiguration extends ITargetConfiguration
{
	/**
	 * Returns CICS region.
	 * 
	 * @return CICS region
	 */
	String getCicsRegion();

	/**
	 * Returns load module.
	 * 
	 * @return load module
	 */
	String getLoadModule();
	
	/**
	 * Returns Csect.
	 * 
	 * @return Csect
	 */
    String getCsect();
}
