package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * CICS Xpediter launch configuration.
 * 
 *
 */
public interface IXpediterCicsLaunchConfiguration extends IXpediterLaunchConfiguration
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	ICicsTargetConfiguration getTargetConfiguration();

	/**
	 * Returns traps configuration.
	 * 
	 * @return traps configuration 
	 */
	ITrapsConfiguration getTrapsConfiguration();
}
