package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Target configuration.
 * 
 *
 */
public interface ITargetConfiguration
{
	/**
	 * Returns host connection.
	 * 
	 * @return host connection
	 */
	String getHostConnection();
}
