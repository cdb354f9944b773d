/*
 * Builds a goto request containing action, session id, a ctoken when set, and a linenum tag when a
 * line number other than "-1" is set.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

public class Goto extends DebugService implements XMLGenBase,XMLParseBase
{
    public void genXML(StringBuffer bfr) 
    {
        XMLUtilities.addBeginTag("goto",bfr); //$NON-NLS-1$
        genActionXML(bfr); 
        genSessionIDXML(bfr);
        genCtokenXML(bfr);
        genLineNumXML(bfr);
        XMLUtilities.addEndTag("goto",bfr); //$NON-NLS-1$
    }
    
    public void accept(String name, Object value) {super.accept(name, value);}
}
