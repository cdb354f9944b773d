package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * Holds the from and to locations parsed from a frame element, each with address, load module
 * name, ctoken, label, line number and offset. Strings stay null and line numbers stay -1 until
 * accept sees the matching tag.
 */
public class Frame implements XMLParseBase
{

	/**
	 * Constructor
	 */
	public Frame()
	{

	}

	// repesenting a structure having the following example format
	// <frame>
	// <faddress>1207162AB</faddress>
	// <flmname></flmname>
	// <fctoken>'</fctoken>
	// <flabel></flabel>
	// <flinenum>0</flinenum>
	// <foffset>00000000</foffset>
	// <taddress>1207162AB</taddress>
	// <tlmname></tlmname>
	// <tctoken>'</tctoken>
	// <tlabel></tlabel>
	// <tlinenum>0</tlinenum>
	// <toffset>00000000</toffset>
	// </frame>

	/**
	 * get the m_fromAddress
	 * @return m_fromAddress
	 */
	public String getFromAddress()
	{
		return m_fromAddress;
	}

	/**
	 * get the m_fromLoadModuleName
	 * @return m_fromLoadModuleName
	 */
	public String getFromLoadModuleName()
	{
		return m_fromLoadModuleName;
	}

	/**
	 * get the m_fromCtoken
	 * @return m_fromCtoken
	 */
	public String getFromCtoken()
	{
		return m_fromCtoken;
	}

	/**
	 * get the m_fromLabel
	 * @return m_fromLabel
	 */
	public String getFromLabel()
	{
		return m_fromLabel;
	}

	/**
	 * get the m_fromLineNumber
	 * @return m_fromLineNumber
	 */
	public int getFromLineNumber()
	{
		return m_fromLineNumber;
	}

	/**
	 * get m_fromOffset
	 * @return m_fromOffset
	 */
	public String getFromOffset()
	{
		return m_fromOffset;
	}

	/**
	 * Get m_toAddress
	 * @return m_toAddress
	 */
	public String getToAddress()
	{
		return m_toAddress;
	}

	/**
	 * get the m_toLoadModuleName
	 * @return m_toLoadModuleName
	 */
	public String getToLoadModuleName()
	{
		return m_toLoadModuleName;
	}

	/**
	 * get the m_toCtoken
	 * @return m_toCtoken
	 */
	public String getToCtoken()
	{
		return m_toCtoken;
	}

	/**
	 * get the m_toLabel
	 * @return m_toLabel
	 */
	public String getToLabel()
	{

		return m_toLabel;
	}

	/**
	 * get the m_toLineNumber
	 * @return m_toLineNumber
	 */
	public int getToLineNumber()
	{
		return m_toLineNumber;
	}

	/**
	 * get the m_toOffset
	 * @return m_toOffset
	 */
	public String getToOffset()
	{
		return m_toOffset;
	}

	/**
	 * Tags are matched by exact, case-sensitive name. Unknown tags are ignored, and a repeated tag
	 * overwrites the earlier value.
	 */
	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("faddress"))
		{
			m_fromAddress = obj.toString();
		}
		else if (name.equals("flmname"))
		{
			m_fromLoadModuleName = obj.toString();
		}
		else if (name.equals("fctoken"))
		{
			m_fromCtoken = obj.toString();
		}
		else if (name.equals("flabel"))
		{
			m_fromLabel = obj.toString();
		}
		else if (name.equals("flinenum"))
		{
			// Line numbers go through the setter, so a reported 0 is stored as -1, the same as the
			// unset default. A non-numeric value throws NumberFormatException.
			setFromLineNumber(Integer.parseInt(obj.toString()));
		}
		else if (name.equals("foffset"))
		{
			m_fromOffset = obj.toString();
		}
		else if (name.equals("taddress"))
		{
			m_toAddress = obj.toString();
		}
		else if (name.equals("tlmname"))
		{
			m_toLoadModuleName = obj.toString();
		}
		else if (name.equals("tctoken"))
		{
			m_toCtoken = obj.toString();
		}
		else if (name.equals("tlabel"))
		{
			m_toLabel = obj.toString();
		}
		else if (name.equals("tlinenum"))
		{
			setToLineNumber(Integer.parseInt(obj.toString()));
		}
		else if (name.equals("toffset"))
		{
			m_toOffset = obj.toString();
		}
	}

	/**
	 * @param fromLineNumberParm the fromLineNumber to set; 0 is stored as -1
	 */
	public void setFromLineNumber(int fromLineNumberParm)
	{
		m_fromLineNumber = fromLineNumberParm;
		// Mapping 0 to -1 lets callers test for -1 alone to mean no line. Any other value,
		// negatives included, is kept as given.
		if (m_fromLineNumber == 0)
		{
			m_fromLineNumber = -1;
	    }
	}

	/**
	 * @param toLineNumberParm the toLineNumber to set; 0 is stored as -1
	 */
	public void setToLineNumber(int toLineNumberParm)
	{
		m_toLineNumber = toLineNumberParm;
		if (m_toLineNumber == 0)
		{
			m_toLineNumber = -1;
	    }
	}

	private String m_fromAddress = null;
	private String m_fromLoadModuleName = null;
	private String m_fromCtoken = null;
	private String m_fromLabel = null;
	private int m_fromLineNumber = -1;
	private String m_fromOffset = null;
	private String m_toAddress = null;
	private String m_toLoadModuleName = null;
	private String m_toCtoken = null;
	private String m_toLabel = null;
	private int m_toLineNumber = -1;
	private String m_toOffset = null;

}
