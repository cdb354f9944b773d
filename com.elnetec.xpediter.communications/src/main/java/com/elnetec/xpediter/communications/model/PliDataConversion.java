package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

/**
 * PLI data conversion
 * 
 * Subclass of DataConversion which adds further methods specific to a PL/1 program.
 * 
 */
public class PliDataConversion extends DataConversion
{
	/***********************************************************
	 * Constructor
	 ********************************************************/
	public PliDataConversion(String codePage, char nonPrintableReplacement) throws UnsupportedCharsetException
	{
		super(codePage, nonPrintableReplacement);
	}

	@Override
	protected DMAP createDmap(String dMapText)
	{
		// The text becomes bytes here, and the DMAP gets this converter's code page and
		// non-printable replacement character.
		return new PliDMAP(getBytes(dMapText), codePage, nonPrintableReplacement);
	}	
}
