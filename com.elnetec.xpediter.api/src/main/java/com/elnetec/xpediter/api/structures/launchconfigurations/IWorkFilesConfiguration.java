package com.elnetec.xpediter.api.structures.launchconfigurations;

/**
 * Work files configuration.
 * 
 *
 */
public interface IWorkFilesConfiguration
{
	/**
	 * Returns maximum blksize for appl loadlib.
	 * 
	 * @return maximum blksize for appl loadlib
	 */
	int getMaxLoadLibBlksize();

	/**
	 * Returns space units.
	 * 
	 * @return space units
	 */
	String getSpaceUnits();

	/**
	 * Returns primary.
	 * 
	 * @return primary
	 */
	int getPrimary();

	/**
	 * Returns secondary.
	 * 
	 * @return secondary
	 */
    int getSecondary();

	/**
	 * Returns directory blocks.
	 * 
	 * @return directory blocks
	 */
    int getDirectoryBlks();

	/**
	 * Returns units.
	 * 
	 * @return units
	 */
    String getUnits();

	/**
	 * Returns volume.
	 * 
	 * @return volume
	 */
    String getVolume();

	/**
	 * Returns dataset type.
	 * 
	 * @return dataset type
	 */
    String getDatasetType();

	/**
	 * Returns data class.
	 * 
	 * @return data class
	 */
    String getDataClass();

	/**
	 * Returns storage class.
	 * 
	 * @return storage class
	 */
    String getStorageClass();
}
