/*
 * Supplies the assembler form of DataConversion: createDmap passes the bytes of the DMAP text to a
 * new AssemblerDMAP with the same code page and replacement character.
 */
package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

public class AssemblerDataConversion extends DataConversion
{
	public AssemblerDataConversion(String codePage, char nonPrintableReplacement) throws UnsupportedCharsetException
	{
		super(codePage, nonPrintableReplacement);
	}
	@Override
	protected DMAP createDmap(String dmapText)
	{
		return new AssemblerDMAP(getBytes(dmapText), codePage, nonPrintableReplacement);
	}
}
