package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * IMS MPP Xpediter launch configuration.
 * 
 *
 */
public interface IXpediterImsMppLaunchConfiguration extends IXpediterXtLaunchConfiguration
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	IImsMppTargetConfiguration getTargetConfiguration();
}
