package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Breakpoints configuration.
 * 
 *
 */
public interface IBreakpointsConfiguration
{
}
