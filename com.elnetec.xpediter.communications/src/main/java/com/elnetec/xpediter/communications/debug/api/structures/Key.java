/*
 * Holds the key reply of a setup command. accept fills it from the kofset and klen elements and
 * ignores other names.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

//[SETUP KEY /]
//<setup><key><kofset>7fffffe4</kofset><klen>9</klen></key></setup>
public class Key implements XMLParseBase
{
	/**
	 * Constructor
	 */
	public Key()
	{
	}

	/**
	 * @return the m_keyOffset
	 */
	public String getOffset()
	{
		return m_keyOffset;
	}

	/**
	 * @return the m_keyLength
	 */
	public int getLength()
	{
		return m_keyLength;
	}

	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("kofset"))
		{
			m_keyOffset = obj.toString();
		}
		else if (name.equals("klen"))
		{
			// klen is parsed as decimal, so 9 stays 9, unlike the hex length in LastFileKey. A
			// non-numeric value throws out of accept.
			m_keyLength = Integer.parseInt(obj.toString());
		}
	}

	private String m_keyOffset = null;
	private int m_keyLength = 0;
}
