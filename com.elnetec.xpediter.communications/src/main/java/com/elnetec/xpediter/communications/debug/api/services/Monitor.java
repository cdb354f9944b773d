/*
 * Builds a monitor request containing action, session id and an optional ctoken, and reads the
 * reply through the inherited accept.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

public class Monitor extends DebugService implements XMLGenBase,XMLParseBase
{
    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("monitor",bfr); //$NON-NLS-1$
        genActionXML(bfr); 
        genSessionIDXML(bfr);
        genCtokenXML(bfr);
        XMLUtilities.addEndTag("monitor",bfr); //$NON-NLS-1$
    }
    
    public void accept(String name, Object value) {super.accept(name, value);}
}
