package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * DB2 SP target configuration.
 * 
 *
 */
public interface IDb2SpTargetConfiguration extends IJclTargetConfiguration
{
	/**
	 * Returns step name.
	 * 
	 * @return step name
	 */
	String getStepName();
	
	/**
	 * Returns program name.
	 * 
	 * @return program name
	 */
	String getProgramName();
	
	/**
	 * Returns schema name.
	 * 
	 * @return schema name
	 */
	String getSchemaName();
	
	/**
	 * Returns stored procedure name.
	 * 
	 * @return stored procedure name
	 */
    String getStoredProcedureName();
	
	/**
	 * Returns client ID.
	 * 
	 * @return client ID
	 */
    String getClientID();
	
	/**
	 * Returns DB2 subsystem name.
	 * 
	 * @return DB2 subsystem name
	 */
    String getDb2SubsystemName();
	
	/**
	 * Returns max number of tests.
	 * 
	 * @return max number of tests
	 */
    int getMaxNumberTests();
}
