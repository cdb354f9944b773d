/*
 * A file key given by an offset held as a string and an int length.
 */
package com.elnetec.xpediter.api.structures;

public interface IFileKey {

	public String getOffset();
	
	public int getLength();
}
