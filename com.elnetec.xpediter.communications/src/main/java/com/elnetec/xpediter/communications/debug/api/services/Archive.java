package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Info;
import com.elnetec.xpediter.communications.debug.api.structures.TestDefSpec;

import java.util.ArrayList;

/**
 * This class represents the data required for an Archive service request and
 * response
 */
public class Archive extends DebugService implements XMLGenBase, XMLParseBase
{
    /**
     * genXML compares these names ignoring case. "load" is matched by a literal rather than a
     * constant.
     */
    public static final String LIST_ACTION = "list";
    public static final String DELETE_ACTION = "delete";
    public static final String BROWSE_ACTION = "browse";

    // Exception keys
    private static final String ARCHIVE_BROWSE = "Archive[Browse]"; //$NON-NLS-1$
    private static final String ARCHIVE_DELETE = "Archive[Delete]"; //$NON-NLS-1$
    private static final String ARCHIVE_LOAD = "Archive[Load]"; //$NON-NLS-1$
    private static final String ARCHIVE_LIST = "Archive[List]"; //$NON-NLS-1$

    // List request data
    private String m_startSystem;
    private String m_startTestID;
    private String m_startOwner;

    // Archive key data
    private String m_system;
    private String m_testID;
    private String m_owner;

    // List Response data
    private String m_nextSystem;
    private String m_nextTestID;
    private String m_nextOwner;
    /**
     * Null until the first "info" tag arrives, so getInfoList returns null rather than an empty
     * list when none were sent.
     */
    private ArrayList<Info> m_infoList;

    // Browse Response data
    private int m_includeUserCount;
    /**
     * The browse counts stay 0 unless their tags arrive. They are parsed with Integer.parseInt, so
     * non-numeric text throws NumberFormatException.
     */
    private int m_includeMaskCount;
    private int m_excludeUserCount;
    private int m_excludeMaskCount;
    private TestDefSpec m_includes;
    private TestDefSpec m_excludes;

    /**
     * Set the system responsible for generating the test you WOULD like to be
     * in the list
     *
     * @param system
     */
    public void setStartSystem(String system)
    {
        m_startSystem = system;
    }

    /**
     * Set the test ID of the test you WOULD like to be in the list
     *
     * @param testID
     */
    public void setStartTestID(String testID)
    {
        m_startTestID = testID;
    }

    /**
     * Set owner of test you WOULD like to be in the list
     *
     * @param owner
     */
    public void setStartOwner(String owner)
    {
        m_startOwner = owner;
    }

    /**
     * Sets the system responsible for generating the test The archive key is
     * system/id/owner
     *
     * @param system
     */
    public void setSystem(String system)
    {
        m_system = system;
    }

    /**
     * Sets the test ID that is assigned to the test The archive key is
     * system/id/owner
     *
     * @param testID
     */
    public void setTestID(String testID)
    {
        m_testID = testID;
    }

    /**
     * Sets the owner of the test The archive key is system/id/owner
     *
     * @param owner
     */
    public void setOwner(String owner)
    {
        m_owner = owner;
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
        // Action matching ignores case, so "LIST" and "list" build the same request.
        XMLUtilities.addBeginTag( "archive", bfr ); //$NON-NLS-1$
        genActionXML( bfr );
        genSessionIDXML( bfr );

        // Generate the specific data
        if( m_action.equalsIgnoreCase(LIST_ACTION) )
            genListReqXML( bfr );
        else if( m_action.equalsIgnoreCase( "load" ) )
            genLoadReqXML( bfr );
        else if( m_action.equalsIgnoreCase(DELETE_ACTION) )
            genDeleteReqXML( bfr );
        else if( m_action.equalsIgnoreCase(BROWSE_ACTION) )
            genBrowseReqXML( bfr );

        // Any action other than list, load, delete or browse adds no specific data. The element
        // then holds only the action and session ID.
        XMLUtilities.addEndTag( "archive", bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for list request data Explicitly
     * setting the parameters is optional
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genListReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        // The start key is all-or-nothing and hinges on the start system. Once the start system is
        // set, the start test ID and owner must be set too.
        if( m_startSystem != null && m_startTestID == null )
            throw new MissingRequiredData( "startid", ARCHIVE_LIST ); //$NON-NLS-1$
        if( m_startSystem != null && m_startOwner == null )
            throw new MissingRequiredData( "startowner", ARCHIVE_LIST ); //$NON-NLS-1$

        // With no start system nothing is written here, even if a start test ID or owner was set.
        // The request then carries no start position.
        if( m_startSystem != null )
        {
            XMLUtilities.addTag( "startsystem", m_startSystem, bfr ); //$NON-NLS-1$
            XMLUtilities.addTag( "startid", m_startTestID, bfr ); //$NON-NLS-1$
            XMLUtilities.addTag( "startowner", m_startOwner, bfr ); //$NON-NLS-1$
        }
    }

    /**
     * Utility method to generate the XML for load request data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genLoadReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        // Load, delete and browse share one rule: system, test ID and owner form the archive key,
        // and all three must be set. Every check runs before any key tag is written, so a failure
        // leaves no partial key in the buffer.
        if( m_system == null )
            throw new MissingRequiredData( "system", ARCHIVE_LOAD ); //$NON-NLS-1$
        if( m_testID == null )
            throw new MissingRequiredData( "id", ARCHIVE_LOAD ); //$NON-NLS-1$
        if( m_owner == null )
            throw new MissingRequiredData( "owner", ARCHIVE_LOAD ); //$NON-NLS-1$

        XMLUtilities.addTag( "system", m_system, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "id", m_testID, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "owner", m_owner, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for delete request data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genDeleteReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        if( m_system == null )
            throw new MissingRequiredData( "system", ARCHIVE_DELETE ); //$NON-NLS-1$
        if( m_testID == null )
            throw new MissingRequiredData( "id", ARCHIVE_DELETE ); //$NON-NLS-1$
        if( m_owner == null )
            throw new MissingRequiredData( "owner", ARCHIVE_DELETE ); //$NON-NLS-1$

        XMLUtilities.addTag( "system", m_system, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "id", m_testID, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "owner", m_owner, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for browse request data
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genBrowseReqXML(StringBuffer bfr) throws MissingRequiredData
    {
        if( m_system == null )
            throw new MissingRequiredData( "system", ARCHIVE_BROWSE ); //$NON-NLS-1$
        if( m_testID == null )
            throw new MissingRequiredData( "id", ARCHIVE_BROWSE ); //$NON-NLS-1$
        if( m_owner == null )
            throw new MissingRequiredData( "owner", ARCHIVE_BROWSE ); //$NON-NLS-1$

        XMLUtilities.addTag( "system", m_system, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "id", m_testID, bfr ); //$NON-NLS-1$
        XMLUtilities.addTag( "owner", m_owner, bfr ); //$NON-NLS-1$
    }

    /**
     * @return system responsible for generating the next test
     */
    public String getNextSystem()
    {
        return m_nextSystem;
    }

    /**
     * @return test ID of the next test
     */
    public String getNextTestID()
    {
        return m_nextTestID;
    }

    /**
     * @return owner of the next test
     */
    public String getNextOwner()
    {
        return m_nextOwner;
    }

    /**
     * @return the tests that are in the current archive list
     */
    public ArrayList<Info> getInfoList()
    {
        return m_infoList;
    }

    /**
     * @return the include TestDefSpec
     */
    public TestDefSpec getIncludes()
    {
        // The counts arrive as tags separate from the spec itself, so they are copied in at read
        // time. Tag order therefore doesn't matter, and each call reapplies them. A count whose
        // tag never arrived stays 0.
        if( m_includes != null )
        {
            m_includes.setUserCount( m_includeUserCount );
            m_includes.setMaskCount( m_includeMaskCount );
        }

        return m_includes;
    }

    /**
     * @return the exclude TestDefSpec, null if none is returned
     */
    public TestDefSpec getExcludes()
    {
        // Works like getIncludes. Returns null when no "exclude" tag was parsed.
        if( m_excludes != null )
        {
            m_excludes.setUserCount( m_excludeUserCount );
            m_excludes.setMaskCount( m_excludeMaskCount );
        }

        return m_excludes;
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
        // First get list data
        if( name.equals( "nextsystem" ) ) //$NON-NLS-1$
            m_nextSystem = obj.toString();
        else if( name.equals( "nextid" ) ) //$NON-NLS-1$
            m_nextTestID = obj.toString();
        else if( name.equals( "nextowner" ) ) //$NON-NLS-1$
            m_nextOwner = obj.toString();
        else if( name.equals( "info" ) ) //$NON-NLS-1$
        {
            // The inherited m_count sets only the initial capacity of the backing array. The list
            // still grows if more entries arrive.
            if( m_infoList == null )
                m_infoList = new ArrayList<Info>( m_count );
            m_infoList.add( (Info) obj );
        }

        // Now get browse data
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
        else
            super.accept( name, obj );
    }
}
