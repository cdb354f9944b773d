package com.elnetec.xpediter.api.structures.launchconfigurations;

import java.util.List;

/**
 * IMS MPP target configuration.
 * 
 *
 */
public interface IImsMppTargetConfiguration extends IJclTargetConfiguration
{
	/**
	 * Returns step name.
	 * 
	 * @return step name
	 */
	String getStepName();

	/**
	 * Returns IMS user ID.
	 * 
	 * @return IMS user ID
	 */
	String getIMSUserId();
	
	/**
	 * Returns transaction list.
	 * 
	 * @return transaction list
	 */
	List<String> getTransactionList();

	/**
	 * Returns <code>true</code> if the Hogan test option is enabled.
	 * 
	 * @return <code>true</code> if Hogan test is enabled, <code>false</code>
	 */
	boolean isHoganTest();
}
