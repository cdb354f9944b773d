package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * DB2 SP Xpediter launch configuration.
 * 
 *
 */
public interface IXpediterDb2SpLaunchConfiguration extends IXpediterXtLaunchConfiguration
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	IDb2SpTargetConfiguration getTargetConfiguration();
}
