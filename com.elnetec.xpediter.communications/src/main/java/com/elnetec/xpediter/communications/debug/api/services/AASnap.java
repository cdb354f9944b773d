package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * This class represents the data required for an AA Snap service request and
 * response
 */
public class AASnap extends DebugService implements XMLGenBase, XMLParseBase
{
    private String m_terminalID;
    private String m_reportNum;
    private String m_url;

    /**
     * Generates the XML linking tag for this object
     *
     * @param bfr StringBuffer to put the XML in
     */
    public void genXML(StringBuffer bfr)
    {
        // The request carries only the action and session ID. The terminal ID, report number and
        // URL are response data and are never written here.
        XMLUtilities.addBeginTag( "aasnap", bfr ); //$NON-NLS-1$
        genActionXML( bfr );
        genSessionIDXML( bfr );
        XMLUtilities.addEndTag( "aasnap", bfr ); //$NON-NLS-1$
    }

    /**
     * Inject data from parse into the correct internal field
     *
     * @param name XML tag name to set this data to
     * @param obj Data to set in the correct field of this object
     */
    @Override
    public void accept( String name, Object obj )
    {
        // Names other than these three go to the superclass. Each getter returns null until its
        // tag has been parsed, so a request object reads them all as null.
        if( name.equals( "termid" ) ) //$NON-NLS-1$
            m_terminalID = obj.toString();
        else if( name.equals( "reptnbr" ) ) //$NON-NLS-1$
            m_reportNum = obj.toString();
        else if( name.equals( "url" ) ) //$NON-NLS-1$
            m_url = obj.toString();
        else
            super.accept( name, obj );
    }

    /**
     * @return terminal ID used as part of the AA Snap request/response
     */
    public String getTerminalID()
    {
        return m_terminalID;
    }

    /**
     * @return report number used as part of the AA Snap request/response
     */
    public String getReportNum()
    {
        return m_reportNum;
    }

    /**
     * @return URL from which the snapshot can be retrieved
     */
    public String getUrl()
    {
        return m_url;
    }
}
