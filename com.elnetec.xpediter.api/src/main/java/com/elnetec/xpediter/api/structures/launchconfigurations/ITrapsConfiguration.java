package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Traps configuration.
 * 
 *
 */
public interface ITrapsConfiguration
{
}
