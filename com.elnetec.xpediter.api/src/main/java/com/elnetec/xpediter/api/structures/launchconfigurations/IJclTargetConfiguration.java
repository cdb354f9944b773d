package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * JCL target configuration.
 * 
 *
 */
public interface IJclTargetConfiguration extends ITargetConfiguration
{
	/**
	 * Returns JCL dataset.
	 * 
	 * @return JCL dataset
	 */
	String getJclDataset();
	
	/**
	 * Returns JCL member.
	 * 
	 * @return JCL member
	 */
	String getJclMember();
	
	/**
	 * Returns job name.
	 * 
	 * @return job name
	 */
	String getJobName();
}
