package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

//[START /]
//<start><line> <num>20</num><flags>00</flags>
//<data><![CDATA[ MOVE 'AAA  ' TO RATE-MES.]]></data>
//</line><rc>0</rc><reason>00000000</reason></start>

public class Line implements XMLParseBase
{
	/**
	 * Constructor
	 */
	public Line()
	{

	}

	/**
	 * Return internal line number. This is the number we use to identify the test line.
	 * @return the m_lineNum
	 */
	public int getLineNumber()
	{
		return m_lineNum;
	}

	/**
	 * @return the m_flags
	 */
	public String getFlags()
	{
		return m_flags;
	}

	/**
	 * @return the m_data
	 */
	public String getData()
	{
		return m_data;
	}

	/**
	 * @return the m_verb
	 */
	public String getVerb()
	{
		return m_verb;
	}

	/**
	 * Return external line number.  This is the line number we use to display to the user.
	 * @return int external line number
	 */
	public int getExternalLineNumber()
	{
		return m_externalLineNum;
	}

	/**
	 * Set external line number.  This is the line number we use to display to the user.
	 * @param externalLineNum int
	 */
	public void setExternalLineNumber(int externalLineNum)
	{
		m_externalLineNum = externalLineNum;
	}

	@Override
	public void accept(String name, Object obj)
	{

		if (name.equals("num"))
		{
			// num is the internal line number. Parsing never sets the external number, which stays
			// 0 until setExternalLineNumber is called.
			m_lineNum = Integer.parseInt(obj.toString());
		}
		else if (name.equals("flags"))
		{
			m_flags = obj.toString();
		}
		else if (name.equals("data"))
		{
			m_data = obj.toString();
		}
		else if (name.equals("verb"))
		{
			m_verb = obj.toString();
		}
	}

	@Override
	public String toString()
	{
		// %6s pads the number on the left to width 6, so 20 prints as "    20". Null fields print
		// as "null".
		return String.format("Line: internalLineNum:%6s, verb:%s, flags:%s, data:%s", m_lineNum, m_verb, m_flags, m_data);
	}

	private int m_lineNum = 0;
	private String m_flags = null;
	private String m_data = null;
	private String m_verb = null;
	private int m_externalLineNum = 0;
}
