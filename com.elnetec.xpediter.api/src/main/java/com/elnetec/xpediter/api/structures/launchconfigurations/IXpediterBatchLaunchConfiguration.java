package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Batch Xpediter launch configuration.
 * 
 *
 */
public interface IXpediterBatchLaunchConfiguration extends IXpediterXtLaunchConfiguration
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	IBatchTargetConfiguration getTargetConfiguration();
}
