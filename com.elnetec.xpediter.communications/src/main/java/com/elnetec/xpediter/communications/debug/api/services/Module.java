/*
 * Builds a module request naming a load module, a CSECT and an optional ctoken. Reply fields fill
 * the entry ctoken, count, load module name, load dataset name and a list of CSECT objects. Names
 * not handled here are passed to the base class.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.CSECT;

import java.util.ArrayList;

public class Module extends DebugService implements XMLGenBase,XMLParseBase
{
    private String m_loadModuleName;
    private String m_csectName;

    private String m_entryCtoken;
    private String m_loaddsn;
  
    /**
     * accept only appends to this list, so CSECTs from multiple replies accumulate on the same
     * instance.
     */
    private final ArrayList<CSECT> m_csectList = new ArrayList<CSECT>();
    
	public void setLoadModuleName(String name) {m_loadModuleName = name;}

	public void setCsectName(String name) {m_csectName = name;}

	public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("module",bfr); //$NON-NLS-1$
        genActionXML(bfr);
        genSessionIDXML(bfr);
        genLoadModuleNameXML(bfr);
        genCSECTNameXML(bfr);
        genCtokenXML(bfr);
        XMLUtilities.addEndTag("module",bfr); //$NON-NLS-1$
    }

    private void genLoadModuleNameXML(StringBuffer bfr)
    {
        if (m_loadModuleName != null)
            XMLUtilities.addTag("lmname", m_loadModuleName, bfr); //$NON-NLS-1$
    }

    private void genCSECTNameXML(StringBuffer bfr)
    {
        if (m_csectName != null)
            XMLUtilities.addTag("csectname", m_csectName, bfr); //$NON-NLS-1$
    }

	public String getEntryCtoken() {return m_entryCtoken;}

	public String getLoadModuleName() {return m_loadModuleName;}

	public String getLoadDSN() {return m_loaddsn;}

	/**
	 * Returns the live list, so caller changes affect what later getters see.
	 */
	public ArrayList<CSECT> getCSECTList() {return m_csectList;}

	/**
	 * A reply lmname overwrites the name set for the request, so reusing the instance sends the
	 * reply's name in the next genXML.
	 */
	public void accept(String name, Object value)
    {
        if (name.equals("entryctoken")) //$NON-NLS-1$
            m_entryCtoken = value.toString();
        else
        if (name.equals("count")) //$NON-NLS-1$
            m_count = Integer.parseInt(value.toString());
        else
        if (name.equals("lmname")) //$NON-NLS-1$
            m_loadModuleName = value.toString();
        else
        if (name.equals("csect")) //$NON-NLS-1$
            m_csectList.add((CSECT)value);
        else
        if (name.equals("loaddsn")) //$NON-NLS-1$
            m_loaddsn = value.toString();
        else
            super.accept(name, value);
    }
}
