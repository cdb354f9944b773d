package com.elnetec.xpediter.api.structures.launchconfigurations;

import java.util.List;

/**
 * Scripting configuration.
 * 
 *
 */
public interface IScriptingConfiguration 
{
	/**
	 * Returns initialization member.
	 *
	 * @return initialization member
	 */
	String getMember();

	/**
	 * Returns datasets.
	 *
	 * @return datasets
	 */
	List<String> getDatasets();
}
