package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Frame;
import com.elnetec.xpediter.communications.debug.api.structures.Incident;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the data required for an Application service request
 * and response
 */
public class Application extends DebugService implements XMLGenBase, XMLParseBase
{
    // Request data
    private String m_abendCode; // Used for sending an Abend To Eventpoint
    /**
     * Both request fields are optional. A null value leaves its tag out of the generated XML.
     */
    private String m_dumpFlag; // Used for taking a dump

    // Response data
    private String m_status;
    private String m_address;
    private int m_lineNumber;
    private boolean m_isAtEntryBP;
    private boolean m_isAtExitBP;
    private List<Frame> m_frameList;
    private List<Incident> m_incidentList;

    /**
     * Set the abendcode to be sent on the next Application Run
     *
     * @param code Abend code
     */
    public void setAbendCode( String code )
    {
        m_abendCode = code;
    }

    /**
     * Set the dump flag for the next Application Run
     *
     * @param flag Dump program
     */
    public void setDumpFlag( String flag )
    {
        m_dumpFlag = flag;
    }

    /**
     * Generates the XML linking tag for this object
     *
     * @param bfr StringBuffer to put the XML in
     */
    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag( "application", bfr ); //$NON-NLS-1$
        genActionXML( bfr );
        genSessionIDXML( bfr );
        // The abend code and dump tags follow the session ID, each only when set. A run without
        // either sends just the action and session ID.
        genAbendCodeXML( bfr );
        genDumpXML( bfr );
        XMLUtilities.addEndTag( "application", bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for an abendcode tag
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genAbendCodeXML(StringBuffer bfr)
    {
        if( m_abendCode != null )
            XMLUtilities.addTag( "ac", m_abendCode, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for a dump tag
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genDumpXML(StringBuffer bfr)
    {
        if( m_dumpFlag != null )
            XMLUtilities.addTag( "dump", m_dumpFlag, bfr ); //$NON-NLS-1$
    }

    /**
     * @return a string that indicates the status after a successful application
     *         run
     */
    public String getStatus()
    {
        return m_status;
    }

    /**
     * @return line number of the current application
     */
    @Override
    public int getLineNumber()
    {
        return m_lineNumber;
    }

    /**
     * @return program counter for current line of source
     */
    public String getAddress()
    {
        return m_address;
    }

    /**
     * @return true if currently at the entry breakpoint, false otherwise
     */
    public boolean isAtEntryBP()
    {
        return m_isAtEntryBP;
    }

    /**
     * @return true if currently at the exit breakpoint, false otherwise
     */
    public boolean isAtExitBP()
    {
        return m_isAtExitBP;
    }

    /**
     * @return the call chain from which our application branched
     */
    public List<Frame> getFrameList()
    {
        return m_frameList;
    }

    /**
     * @return a list of current abend or abend-to-eventpoint incidents
     */
    public List<Incident> getIncidentList()
    {
        return m_incidentList;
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
        // A non-numeric "linenum" makes Integer.parseInt throw NumberFormatException. "entry" and
        // "exit" become true only for the text "true" in any case; any other value reads as false.
        if( name.equals( "status" ) ) //$NON-NLS-1$
            m_status = obj.toString();
        else if( name.equals( "linenum" ) ) //$NON-NLS-1$
            m_lineNumber = Integer.parseInt( obj.toString() );
        else if( name.equals( "address" ) ) //$NON-NLS-1$
            m_address = obj.toString();
        else if( name.equals( "entry" ) ) //$NON-NLS-1$
            m_isAtEntryBP = Boolean.parseBoolean( obj.toString() );
        else if( name.equals( "exit" ) ) //$NON-NLS-1$
            m_isAtExitBP = Boolean.parseBoolean( obj.toString() );
        else if( name.equals( "frame" ) ) //$NON-NLS-1$
        {
            // Frames and incidents come one tag per element and are appended in arrival order.
            // Each list stays null until its first element arrives, so the getters return null,
            // not an empty list, when none were sent.
            if( m_frameList == null )
                m_frameList = new ArrayList<Frame>();
            // The cast throws ClassCastException if the parser supplies anything other than a
            // Frame for this tag.
            m_frameList.add( (Frame) obj );
        }
        else if( name.equals( "incident" ) ) //$NON-NLS-1$
        {
            if( m_incidentList == null )
                m_incidentList = new ArrayList<Incident>();
            m_incidentList.add( (Incident) obj );
        }
        else
            super.accept( name, obj );
    }
}
