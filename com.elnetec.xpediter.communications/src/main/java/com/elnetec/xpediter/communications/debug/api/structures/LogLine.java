package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

//[MESSAGE /]
//<message><shortmsg></shortmsg><longmsg></longmsg>
//<log><loglinenum>22</loglinenum><data>-47 MOVE 'AAA  ' TO RATE-MES  <EOL
//TYPE="NONE"></EOL></data></log></message>
public class LogLine implements XMLParseBase
{
	/**
	 * Constructor
	 */
	public LogLine()
	{

	}

	/**
	 * @return the m_lineNumber
	 */
	public int getLineNumber()
	{
		return m_lineNumber;
	}

	/**
	 * @return the m_data
	 */
	public String getData()
	{
		return m_data;
	}

	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("loglinenum"))
		{
			// Parsed as decimal, so a non-numeric value throws NumberFormatException. When the tag
			// is missing the number stays 0.
			m_lineNumber = Integer.parseInt(obj.toString());

		}
		else if (name.equals("data"))
		{
			// data is stored as the parser hands it over, without trimming here.
			m_data = obj.toString();

		}
	}
	private int m_lineNumber = 0;
	private String m_data = null;
}
