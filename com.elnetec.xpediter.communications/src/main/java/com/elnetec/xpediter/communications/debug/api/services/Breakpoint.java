package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.CSECT;

import java.util.ArrayList;

/**
 * This class represents the data required for a BreakPoint service request and
 * response
 */
public class Breakpoint extends DebugService implements XMLGenBase, XMLParseBase
{
    // Type of breakpoints
    public static final String BEFORE = "B"; //$NON-NLS-1$
    public static final String AFTER = "A"; //$NON-NLS-1$
    public static final String COUNT = "C"; //$NON-NLS-1$
    public static final String TRACE = "T"; //$NON-NLS-1$
    public static final String SKIP = "S"; //$NON-NLS-1$
    public static final String INSERT = "I"; //$NON-NLS-1$
    public static final String CODE_COVERAGE = "V"; //$NON-NLS-1$
    public static final String SOURCELESS = "N"; //$NON-NLS-1$
    public static final String WHEN = "W"; //$NON-NLS-1$

    // Request data
    private String m_type;

    // Response data
    private ArrayList<CSECT> m_csectList;

    /**
     * Set the type of breakpoint Breakpoint.BEFORE
     * Breakpoint.AFTER Breakpoint.COUNT Breakpoint.TRACE
     * Breakpoint.SKIP Breakpoint.INSERT Breakpoint.CODE_COVERAGE
     * Breakpoint.SOURCELESS Breakpoint.WHEN
     *
     * @param type Breakpoint type
     */
    public void setType(String type)
    {
        m_type = type;
    }

    /**
     * Generates the XML linking tag for this object
     *
     * @param bfr StringBuffer to put the XML in
     */
    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag( "breakpoint", bfr ); //$NON-NLS-1$
        genActionXML( bfr );
        genSessionIDXML( bfr );
        // Tag order is fixed: action, session ID, ctoken, type, line number, condition, then the
        // generic data.
        genCtokenXML( bfr );
        genTypeXML( bfr );
        genLineNumXML( bfr );
        genConditionXML( bfr );
        genGeneric( bfr ); // Check if we need to generate data from "generic"
                           // service too
        XMLUtilities.addEndTag( "breakpoint", bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for type data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genTypeXML(StringBuffer bfr)
    {
        // Any non-null string is sent as the type; it is not checked against the constants above.
        // A null type omits the tag.
        if( m_type != null )
            XMLUtilities.addTag( "btype", m_type, bfr ); //$NON-NLS-1$
    }

    /**
     * @return csect list for the set breakpoint
     */
    public ArrayList<CSECT> getCSECTList()
    {
        return m_csectList;
    }

    /**
     * Inject data from parse into the correct internal field
     *
     * @param name XML tag name to set this data to
     * @param obj Data to set in the correct field of this object
     */
    @Override
    public void accept(String name, Object obj)
    {
        if( name.equals( "csect" ) ) //$NON-NLS-1$
        {
            // The list stays null until the first "csect" tag, so getCSECTList returns null when
            // none were sent. Each tag appends one CSECT in arrival order.
            if( m_csectList == null )
                m_csectList = new ArrayList<CSECT>();
            // A non-CSECT object for this tag throws ClassCastException.
            m_csectList.add( (CSECT) obj );
        }
        else
            super.accept( name, obj );
    }
}
