/*
 * Holds the reply to an init command. Each parsed element arrives by name through accept, which
 * keeps only the return code and reason and ignores other names.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

//[INIT /]
//<init><rc>0</rc><reason>00000000</reason></init>
//[INIT PROCESSOPTIONS(JNED SCRN=32x132)]
//<init><rc>0</rc><reason>00000000</reason></init>
public class Init implements XMLParseBase
{

	public Init()
	{
	}

	/**
	 * @return the m_rc
	 */
	public int getReturnCode()
	{
		return m_rc;
	}

	/**
	 * @return the m_reason
	 */
	public String getReasonCode()
	{
		return m_reason;
	}

	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("rc"))
		{
			// A non-numeric rc throws NumberFormatException, and without an rc element m_rc stays
			// 0.
			m_rc = Integer.parseInt(obj.toString());
		}
		else if (name.equals("reason"))
		{
			m_reason = obj.toString();
		}

	}

	private int m_rc = 0;
	private String m_reason = null;

}
