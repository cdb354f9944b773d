package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Info;
import com.elnetec.xpediter.communications.debug.api.structures.TestDefSpec;

import java.util.ArrayList;

/**
 * This class represents the data required for a Collect service request and
 * response
 */
public class Collect extends DebugService implements XMLGenBase, XMLParseBase
{
    // Exception data
    private static final String COLLECT_VALIDATE = "Collect[Validate]"; //$NON-NLS-1$
    private static final String COLLECT_ADD = "Collect[Add]"; //$NON-NLS-1$
    private static final String COLLECT_DELETE = "Collect[Delete]"; //$NON-NLS-1$
    private static final String COLLECT_BROWSE = "Collect[Browse]"; //$NON-NLS-1$

    // Add request data
    private String m_system;
    private String m_testID;
    /**
     * Set by setIncludes for an add request, and replaced by a parsed "include" tag in a response.
     */
    private TestDefSpec m_includes;
    private TestDefSpec m_excludes;

    // Validate request data
    private String m_tran;
    private String m_program;
    private String m_csect;

    // Browse response data
    private int m_includeUserCount;
    private int m_includeMaskCount;
    private int m_excludeUserCount;
    private int m_excludeMaskCount;

    // Entry count, used to size the info list
    private int m_entryCount;

    // Validate response data
    private int m_coveredCount;
    private ArrayList<Info> m_infoList;

    /**
     * Sets the system responsible for generating the test
     *
     * @param system
     */
    public void setSystem(String system)
    {
        m_system = system;
    }

    /**
     * Sets the test ID assigned by the system
     *
     * @param testID
     */
    public void setTestID(String testID)
    {
        m_testID = testID;
    }

    /**
     * Sets the include specification Request data set for the Add method
     *
     * @param includes
     */
    public void setIncludes(TestDefSpec includes)
    {
        m_includes = includes;
    }

    /**
     * Sets the exclude specification Request data set for the Add method - this
     * is optional
     *
     * @param excludes
     */
    public void setExcludes(TestDefSpec excludes)
    {
        m_excludes = excludes;
    }

    /**
     * Set data on the transaction name to collect for Request data set for
     * Validate method
     *
     * @param tran
     */
    public void setTran(String tran)
    {
        m_tran = tran;
    }

    /**
     * Sets data on the program name to collect for Request data set for
     * Validate method
     *
     * @param program
     */
    public void setProgram(String program)
    {
        m_program = program;
    }

    /**
     * Set data on the CSECT to collect for Request data set for Validate method
     *
     * @param csect
     */
    public void setCSECT(String csect)
    {
        m_csect = csect;
    }

    /**
     * Generates the XML linking tag for this object This method will throw a
     * MissingRequiredData exception if a required field is not set
     *
     * @param bfr StringBuffer to put the XML in
     * @throws MissingRequiredData
     */
    public void genXML(StringBuffer bfr) throws MissingRequiredData
    {
        // The element starts with the action and session ID. Action matching ignores case.
        XMLUtilities.addBeginTag( "collect", bfr ); //$NON-NLS-1$
        genActionXML( bfr );
        genSessionIDXML( bfr );

        // Generate specific data
        if( m_action.equalsIgnoreCase( "add" ) ) //$NON-NLS-1$
            genAddReqXML( bfr );
        
        // "add" is tested by its own if and the other actions by a separate chain. Since the names
        // differ, at most one branch runs. An action matching none writes only the action and
        // session ID.
        if( m_action.equalsIgnoreCase( "browse" ) ) //$NON-NLS-1$
            genBrowseReqXML( bfr );
        else if( m_action.equalsIgnoreCase( "delete" ) ) //$NON-NLS-1$
            genDeleteReqXML( bfr );
        else if( m_action.equalsIgnoreCase( "validate" ) ) //$NON-NLS-1$
            genValidateReqXML( bfr );

        XMLUtilities.addEndTag( "collect", bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for add request data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genAddReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        // Add, browse, delete and validate all require the system and test ID. All checks run
        // before any tag of that part is written.
        if( m_system == null )
            throw new MissingRequiredData( "system", COLLECT_ADD ); //$NON-NLS-1$
        if( m_testID == null )
            throw new MissingRequiredData( "id", COLLECT_ADD ); //$NON-NLS-1$
        if( m_includes == null )
            throw new MissingRequiredData( "include", COLLECT_ADD ); //$NON-NLS-1$

        XMLUtilities.addTag( "system", m_system, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "id", m_testID, bfr ); //$NON-NLS-1$

        // The include spec is required and the exclude spec is optional, written only when set.
        if( m_includes != null )
            m_includes.genXML( bfr );
        if( m_excludes != null )
            m_excludes.genXML( bfr );
    }

    /**
     * Utility method to generate the XML for browse request data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genBrowseReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        if( m_system == null )
            throw new MissingRequiredData( "system", COLLECT_BROWSE ); //$NON-NLS-1$
        if( m_testID == null )
            throw new MissingRequiredData( "id", COLLECT_BROWSE ); //$NON-NLS-1$

        XMLUtilities.addTag( "system", m_system, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "id", m_testID, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for delete request data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genDeleteReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        if( m_system == null )
            throw new MissingRequiredData( "system", COLLECT_DELETE ); //$NON-NLS-1$
        if( m_testID == null )
            throw new MissingRequiredData( "id", COLLECT_DELETE ); //$NON-NLS-1$

        XMLUtilities.addTag( "system", m_system, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "id", m_testID, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for validate request data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genValidateReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        if( m_system == null )
            throw new MissingRequiredData( "system", COLLECT_VALIDATE ); //$NON-NLS-1$
        if( m_testID == null )
            throw new MissingRequiredData( "id", COLLECT_VALIDATE ); //$NON-NLS-1$
        // Validate also needs the transaction, program and CSECT. The CSECT is sent under the tag
        // "csectname".
        if( m_tran == null )
            throw new MissingRequiredData( "tran", //$NON-NLS-1$
                                           COLLECT_VALIDATE );
        if( m_program == null )
            throw new MissingRequiredData( "program", //$NON-NLS-1$
                                           COLLECT_VALIDATE );
        if( m_csect == null )
            throw new MissingRequiredData( "csectname", //$NON-NLS-1$
                                           COLLECT_VALIDATE );

        XMLUtilities.addTag( "system", m_system, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "id", m_testID, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "tran", m_tran, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "program", m_program, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "csectname", m_csect, bfr ); //$NON-NLS-1$
    }

    /**
     * @return the include TestDefSpec
     */
    public TestDefSpec getIncludes()
    {
        // Browse counts arrive as separate tags and are copied into the spec on each read, so tag
        // order doesn't matter. A count never received stays 0. The same field holds the spec
        // given to setIncludes, so a parsed "include" replaces it.
        if( m_includes != null )
        {
            m_includes.setUserCount( m_includeUserCount );
            m_includes.setMaskCount( m_includeMaskCount );
        }

        return m_includes;
    }

    /**
     * @return the exclude TestDefSpec if sent
     */
    public TestDefSpec getExcludes()
    {
        // Returns null when the spec was neither set nor parsed. Otherwise the counts are applied
        // as in getIncludes.
        if( m_excludes != null )
        {
            m_excludes.setUserCount( m_excludeUserCount );
            m_excludes.setMaskCount( m_excludeMaskCount );
        }

        return m_excludes;
    }

    /**
     * @return the covered count
     */
    public int getCoveredCount()
    {
        return m_coveredCount;
    }

    /**
     * @return the collected (and confirmed) statements
     */
    public ArrayList<Info> getInfoList()
    {
        return m_infoList;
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
        // Every numeric tag goes through Integer.parseInt and throws NumberFormatException on
        // non-numeric text.
        if( name.equals( "includeusers" ) ) //$NON-NLS-1$
            m_includeUserCount = Integer.parseInt( obj.toString() );
        else if( name.equals( "includemasks" ) ) //$NON-NLS-1$
            m_includeMaskCount = Integer.parseInt( obj.toString() );
        else if( name.equals( "excludeusers" ) ) //$NON-NLS-1$
            m_excludeUserCount = Integer.parseInt( obj.toString() );
        else if( name.equals( "excludemasks" ) ) //$NON-NLS-1$
            m_excludeMaskCount = Integer.parseInt( obj.toString() );
        else if( name.equals( "include" ) ) //$NON-NLS-1$
            m_includes = (TestDefSpec) obj;
        else if( name.equals( "exclude" ) ) //$NON-NLS-1$
            m_excludes = (TestDefSpec) obj;
        else if( name.equals( "count" ) ) //$NON-NLS-1$
            m_entryCount = Integer.parseInt( obj.toString() );
        else if( name.equals( "covered" ) ) //$NON-NLS-1$
            m_coveredCount = Integer.parseInt( obj.toString() );
        else if( name.equals( "info" ) ) //$NON-NLS-1$
        {
            // m_entryCount, taken from "count", sets only the initial capacity. If "info" comes
            // first, that capacity is 0 and the list simply grows. The list stays null until the
            // first "info" tag, so getInfoList returns null when none arrived.
            if( m_infoList == null )
                m_infoList = new ArrayList<Info>( m_entryCount );
            m_infoList.add( (Info) obj );
        }
        else
            super.accept( name, obj );
    }
}
