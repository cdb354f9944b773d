package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * This class represents the parsed data element of a Key.
 * <code><lfkofset>000107b4</lfkofset><lfklen>000A</lfklen></code> or
 * plain text: offset:"XX" length:"YY"
 */
public class LastFileKey implements XMLParseBase
{
	private String m_offset;
	private int m_length;

	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("lfkofset"))
		{
			// The offset is kept as text, leading zeros included.
			m_offset = obj.toString();
		}
		else if (name.equals("lfklen"))
		{
			// The length is parsed as hexadecimal and is not caught, so a non-hex value throws
			// NumberFormatException out of accept. LastFile instead logs the value and uses -1.
			m_length = Integer.parseInt(obj.toString(), 16);
		}
	}

	/**
	 * @return the key offset
	 */
	public String getOffset()
	{
		return m_offset;
	}


	/**
	 * @return the length of the key
	 */
	public int getLength()
	{
		return m_length;
	}
}
