/*
 * Builds Cobol data maps: hex DMAP text becomes bytes that CobolDMAP parses.
 */
package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

public class CobolDataConversion  extends DataConversion
{
	public CobolDataConversion(String codePage, char nonPrintableReplacement) throws UnsupportedCharsetException
	{
		super(codePage, nonPrintableReplacement);
	}

	@Override
	protected DMAP createDmap(String dMapText)
	{
		// The code page given here decodes the map's picture clause.
		return new CobolDMAP(hexToBytes(dMapText), this.codePage, this.nonPrintableReplacement);
	}
}
