package com.elnetec.xpediter.api.structures.launchconfigurations;

import java.util.List;

/**
 * Generic Xpediter/XT launch configuration.
 * 
 *
 */
public interface IXpediterXtLaunchConfiguration extends IXpediterLaunchConfiguration
{
	/**
	 * @return the code coverage configuration
	 */
	ICodeCoverageConfiguration getCodeCoverageConfiguration();
	
	/**
	 * @return the scripting configuration
	 */
	IScriptingConfiguration getScriptingConfiguration();
	
	/**
	 * @return the load libraries
	 */
	List<String> getLoadLibraries();
	
	/**
	 * @return the DDIO datasets
	 */
	List<String> getDdioDatasets();
	
	/**
	 * @return the log configuration
	 */
	ILogConfiguration getLogConfiguration();
	
	/**
	 * @return the work files configuration
	 */
	IWorkFilesConfiguration getWorkFilesConfiguration();
}
