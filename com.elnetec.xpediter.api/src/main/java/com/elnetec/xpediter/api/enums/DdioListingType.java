package com.elnetec.xpediter.api.enums;

/**
 * Enum to list types supported by Ddio.
 * 
 *
 * 
 */
public enum DdioListingType 
{
	/**
	 * Indicates that the applicable records in area are to be sequentially written in the DDIO file.
	 */
	DDIO,
	/**
	 * Indicates that collection of DDIO records will end.  
	 * Same as using BBLIST embedded in the Data Record.
	 */
	EMBEDDED,
	/**
	 * Indicates that a record in DDIO is not a label record.
	 */
	NONE
}
