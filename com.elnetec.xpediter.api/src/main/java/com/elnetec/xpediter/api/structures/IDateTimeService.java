/*
 * Describes one date/time service by its name and its parameters as a string array.
 */
package com.elnetec.xpediter.api.structures;

public interface IDateTimeService {
	
	public String getServiceName();
	
	public String[] getServiceParmList();
}
