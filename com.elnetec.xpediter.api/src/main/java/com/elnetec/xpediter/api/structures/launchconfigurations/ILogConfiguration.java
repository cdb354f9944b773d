package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Log configuration.
 * 
 *
 */
public interface ILogConfiguration
{
}
