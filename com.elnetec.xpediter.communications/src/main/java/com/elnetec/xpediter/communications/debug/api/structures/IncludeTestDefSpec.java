package com.elnetec.xpediter.communications.debug.api.structures;

/**
 * Class for representing XPEDITER commands to include a
 * program in a connection
 */
public class IncludeTestDefSpec extends TestDefSpec
{	
	@Override
	protected String getType()
	{
		// This is the type name for an include; isInclude returns true to match it.
		return "include";
	}

	/**
	 * This class represents an include type.
	 *
	 * @return true
	 */
	@Override
	public boolean isInclude()
	{
		return true;
	}
}
