package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * This class represents the parsed data of an occurs depending on array data element.
 Example: [VDO /] <vdo><vdotokenar><vtoken>'VAR2'</vtoken><vtoken>'VAR4'</vtoken><vtoken>'SOC'</vtoken></vdotokenar></vdo>
 */
public class OccursDependingOnArray implements XMLParseBase
{
	/** The name of the occurs depending unit variable */
	private String m_vtoken;

	/**
	 * @return the name of the occurs depending unit variable
	 */
	public String getVtoken() {
		return m_vtoken;
	}

	/**
	 * @param vtoken the name of the occurs depending unit variable
	 */
	public void setVtoken(String vtoken) {
		this.m_vtoken = vtoken;
	}	
	
	@Override
	public void accept(String name, Object obj) {
		if (name.equals("vtoken"))
		{
			// A repeated vtoken overwrites the previous one, so only the last one received is
			// kept.
			m_vtoken = obj.toString();
		}
	}	
	
	@Override
	public String toString(){
		// Returns the token itself, or null when none was received.
		return m_vtoken;
	}
}
