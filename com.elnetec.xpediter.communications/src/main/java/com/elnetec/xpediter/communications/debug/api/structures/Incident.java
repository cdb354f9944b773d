package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

import java.util.ArrayList;
import java.util.List;

// [SETUP INCIDENT /]
// <setup><incident><icode>8</icode></incident></setup>
//
// [SETUP INCIDENT /]
// <setup><incident><icode>B</icode><iparm>
// <idata><![CDATA[ ]]></idata></iparm></incident></setup>
//
// [SETUP INCIDENT /]
// <setup><incident><icode>K</icode>
// <iparm><idata><![CDATA[
// SERVER ,7]]></idata></iparm></incident></setup>
//
// [SETUP INCIDENT 8 /]
//<setup><incident><icode>8</icode>
//<iparm><idata><![CDATA[]]></idata></iparm>
//<iparm><idata><![CDATA[J1andRetry]]></idata></iparm>
//<iparm><idata><![CDATA[]]></idata></iparm></incident></setup>
//
//[SETUP INCIDENT /]
//<setup><incident><icode>8</icode>
//<iparm><idata><![CDATA[]]></idata></iparm>
//<iparm><idata><![CDATA[JOBNAME=]]></idata></iparm>
//<iparm><idata><![CDATA[]]></idata></iparm></incident></setup>

public class Incident implements XMLParseBase
{
	public Incident()
	{
	}

	/**
	 * @return the code
	 */
	public String getCode()
	{
		return m_code;
	}

	/**
	 * Get the list of input parameters
	 * @return List<IParm>
	 */
	public List<IParm> getParameters()
	{
		// Returns the live list, not a copy, so changes made by the caller show up here. Returns
		// null when no iparm was received.
		return m_parmList;
	}

	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("icode"))
		{
			m_code = obj.toString();
		}

		else if (name.equals("iparm"))
		{
			if (m_parmList == null)
			{
				m_parmList = new ArrayList<IParm>();
			}
			// The list is created on the first iparm, so it stays null, not empty, when none
			// arrived. Arrival order is kept, and empty parameters are added like any other.
			// Anything other than an IParm fails the cast.
			m_parmList.add((IParm) obj);
		}
	}

	private String m_code = null;
	private List<IParm> m_parmList = null;
}
