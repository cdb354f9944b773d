package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Code coverage configuration
 * 
 *
 */
public interface ICodeCoverageConfiguration
{
	/**
	 * Returns <code>true<code> if code coverage stats should be collected
	 * 
	 * @return <code>true<code> if code coverage stats should be collected, <code>false</code> otherwise
	 */
	boolean isCollectCodeCoverage();

	/**
	 * Returns code coverage repository.
	 * 
	 * @return code coverage repository
	 */
	String getRepository();

	/**
	 * Returns code coverage system.
	 * 
	 * @return code coverage system
	 */
	String getSystem();

	/**
	 * Returns code coverage test ID.
	 * 
	 * @return code coverage test ID
	 */
	String getTestId();

	/**
	 * Returns <code>true</code> if prior statistics should be cleared for the repository, system, test ID triplet
	 * 
	 * @return <code>true</code> if prior statistics should be cleared, <code>false</code> otherwise
	 */
	boolean isClearExistingStatistics();

	/**
	 * Returns <code>true</code> if report should be displayed
	 * 
	 * @return <code>true</code> if report should be displayed, <code>false</code>
	 */
	boolean isDisplayReport();
}
