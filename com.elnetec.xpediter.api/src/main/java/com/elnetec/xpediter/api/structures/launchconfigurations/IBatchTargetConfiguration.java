package com.elnetec.xpediter.api.structures.launchconfigurations;

import java.util.List;

/**
 * Batch target configuration.
 * 
 *
 */
public interface IBatchTargetConfiguration extends IJclTargetConfiguration
{
	/**
	 * Returns program list.
	 * 
	 * @return program list
	 */
	List<String> getProgramList();
	
	/**
	 * Returns multi-step job.
	 * 
	 * @return <code>true</code> if multi-step job, <code>false</code> otherwise
	 */
    boolean isMultiStep();
}
