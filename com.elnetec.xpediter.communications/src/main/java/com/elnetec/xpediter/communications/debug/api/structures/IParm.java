package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

//[SETUP IPARM /]
//<setup><rc>0</rc><reason>00000000</reason><iparm><idata><![CDATA[INVOKER= CSR=SAF REQUIRED=YES SHARED= NONE SUBSYSTEM INVOKER INITINAME=$ESITIPA]]></idata></iparm></setup>
//[SETUP IPARM ABC /]
//<setup><rc>0</rc><reason>00000000</reason><iparm><idata><![CDATA[INVOKER= CSR=SAF REQUIRED=YES SHARED= NONE SUBSYSTEM INVOKER INITINAME=$ESITIPA ]]></idata></iparm></setup>
//[SETUP IPARM CSRUGK('ABCDEFGHI')/]
//<setup><rc>0</rc><reason>00000000</reason><iparm><idata><![CDATA[INVOKER= CSR=ABCDEFGHI REQUIRED=YES SHARED= NONE SUBSYSTEM INVOKER INITINAME=$ESITIPA]]></idata></iparm></setup>
public class IParm implements XMLParseBase
{

	public IParm()
	{
	}

	/**
	 * @return the data
	 */
	public String getData()
	{
		return m_data;
	}

	/**
	 * Only idata is kept, without trimming here, so blanks inside the CDATA section stay part of
	 * the data. A repeated idata replaces the earlier one.
	 */
	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("idata"))
		{
			m_data = obj.toString();
		}
	}

	private String m_data = null;

}
