package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * This class represents the parsed data of a SqlVar data element.
 *
 * [START IPARM (SQLVAR) VAR('OILSUMMARY.WELL_ID') RCD=1/]
 * <start><line><num>14</num><flags>00</flags><data><![CDATA[OILSUMMARY.WELL_ID 000280B8 2CEINT DSN8B10.TB_OILSUMMARY.WELLID]]></data></line><rc>0</rc><reason>00000000</reason><sqlvar><vtoken>'OILSUMMARY.WELL_ID'</vtoken><sqlvseq>0000</sqlvseq><sqlvdata><![CDATA[     000001AE]]></sqlvdata><sqlvrc>0</sqlvrc></sqlvar></start>
 *
 */
public class SqlVar implements XMLParseBase
{
	private String m_hostVariable;
	private String m_indicatorVariable;
	private String m_vtoken;
	private String m_sequenceNumber;
	private int m_returnCode;

	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("vtoken"))
		{
			m_vtoken = obj.toString();
		}
		else if (name.equals("sqlvseq"))
		{
			// The sequence is kept as text, so leading zeros such as "0000" survive.
			m_sequenceNumber = obj.toString();
		}
		else if (name.equals("sqlvdata"))
		{
			// sqlvdata is not trimmed here, so leading blanks as in "     000001AE" stay in
			// getValue.
			m_hostVariable = obj.toString();
		}
		else if (name.equals("sqlvind"))
		{
			// sqlvind is optional, and when it is absent getIndicatorValue stays null.
			m_indicatorVariable = obj.toString();
		}
		else if (name.equals("sqlvrc"))
		{
			// Parsed as decimal, so a non-numeric value throws NumberFormatException. When the tag
			// is absent the return code stays 0.
			m_returnCode = Integer.parseInt(obj.toString());
		}
	}

	/**
	 * @return the value of the host variable
	 */
	public String getValue ()
	{
		return m_hostVariable;
	}

	/**
	 * @return the indicator variable value if available. Returns null if not set.
	 */
	public String getIndicatorValue ()
	{
		return m_indicatorVariable;
	}

	/**
	 * @return the vtoken
	 */
	public String getVtoken()
	{
		return m_vtoken;
	}

	/**
	 * @return the sequenceNumber
	 */
	public String getSequenceNumber()
	{
		return m_sequenceNumber;
	}

	/**
	 * @return the return code
	 */
	public int getReturnCode()
	{
		return m_returnCode;
	}

	@Override
	public String toString()
	{
		return String.format("SqlVar: value:%s, indicatorValue:%s, sequenceNumber:%s, vtoken:%s", getValue(), getIndicatorValue(), getSequenceNumber(), getVtoken());
	}
}
