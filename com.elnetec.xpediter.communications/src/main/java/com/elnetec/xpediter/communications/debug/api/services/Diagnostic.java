/*
 * Builds a diagnostic request containing action, session id, an optional on/off turn flag and an
 * optional parameter, and reads reply fields through the inherited accept.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

public class Diagnostic extends DebugService implements XMLGenBase,XMLParseBase
{
    private String m_onOffFlag;
    private String m_parameter;
    
	public void setOnOffFlag(String onOffFlag) {m_onOffFlag=onOffFlag;}

	public void setParameter(String param) {m_parameter = param;}

	public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("diagnostic",bfr); //$NON-NLS-1$
        genActionXML(bfr);
        genSessionIDXML(bfr);
        // The turn and parm tags are left out while their fields are null, so a request can carry
        // neither, either one, or both.
        genTurnXML(bfr);
        genParameterXML(bfr);
        XMLUtilities.addEndTag("diagnostic",bfr); //$NON-NLS-1$
    }
    
    private void genTurnXML(StringBuffer bfr)
    {
        if (m_onOffFlag != null)
            XMLUtilities.addTag("turn",m_onOffFlag,bfr); //$NON-NLS-1$
    }
    private void genParameterXML(StringBuffer bfr)
    {
        if (m_parameter != null)
            XMLUtilities.addTag("parm",m_parameter,bfr); //$NON-NLS-1$
    }
    
	/**
	 * Adds no names of its own, so the reply fields are the shared ones: rc, reason, sesid and so
	 * on.
	 */
	public void accept(String name, Object value) {super.accept(name, value);}
}
