/*
 * Builds a <test> request whose child elements depend on the action, and collects the list or view
 * results returned for it. genXML writes the action and session ID, then dispatches
 * case-insensitively to one per-action generator. Each generator checks its required fields before
 * writing anything and throws MissingRequiredData naming the element and operation. The same
 * fields serve both request and response: accept overwrites system, id and owner with returned
 * values. After parsing, getSystem and getTestID therefore report what came back, not what was
 * sent.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Info;

import java.util.ArrayList;

public class Test
    extends DebugService
    implements XMLGenBase, XMLParseBase
{
    // Initialization variables
    private static final String TEST_START = "Test[Start]";
    private static final String TEST_HALT = "Test[Halt]";
    private static final String TEST_SAVE = "Test[Save]";
    private static final String TEST_ADD = "Test[Add]";
    private static final String TEST_DELETE = "Test[Delete]";
    private static final String TEST_VIEW = "Test[View]";
    private static final String TEST_LIST = "Test[List]";
    
    private String m_startSystem;
    private String m_startTestID;
    private String m_system;
    private String m_testID;
    private String m_owner;
    /**
     * Both flags default to false, and start and halt send them as N.
     */
    private boolean m_ccFlag;
    private boolean m_sfFlag;
    /**
     * -1 means unset, so view leaves out the start element; any value from 0 up is sent.
     */
    private int m_start = -1;
    
    // Instance variables
    private String m_nextSystem;
    private String m_nextTestID;
    private ArrayList<Info> m_infoList;
    private String m_status;
    private boolean m_moreFlag;

    // Constructor
    public Test()
    {
        super();
    }
    
    public void setStartSystem(String system)
    {
        m_startSystem = system;
    }
    
    public void setStartTestID(String testID)
    {
        m_startTestID = testID;
    }
    
    public void setSystem(String system)
    {
        m_system = system;
    }
    
    public void setTestID(String testID)
    {
        m_testID = testID;
    }
    
    public void setOwner(String owner)
    {
        m_owner = owner;
    }
    
    public void setCCFlag(boolean ccFlag)
    {
        m_ccFlag = ccFlag;
    }
    
    public void setSFFlag(boolean sfFlag)
    {
        m_sfFlag = sfFlag;
    }
    
    /**
     * Writes the inherited m_count. view sends it when it is above -1, and accept uses it as the
     * initial capacity of the info list.
     */
    public void setCount(int count)
    {
        m_count = count;
    }

    public void setStart(int start)
    {
        m_start = start;
    }

    public void genXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        XMLUtilities.addBeginTag("test", bfr);
            genActionXML(bfr);
            genSessionIDXML(bfr);
            
            // Generate the action-specific request elements
            if(m_action.equalsIgnoreCase("list"))
                genListReqXML(bfr);
            else if(m_action.equalsIgnoreCase("start"))
                genStartReqXML(bfr);
            else if(m_action.equalsIgnoreCase("halt"))
                genHaltReqXML(bfr);
            else if(m_action.equalsIgnoreCase("save"))
                genSaveReqXML(bfr);
            else if(m_action.equalsIgnoreCase("add"))
                genAddReqXML(bfr);
            else if(m_action.equalsIgnoreCase("delete"))
                genDeleteReqXML(bfr);
            else if(m_action.equalsIgnoreCase("extract"))
                genExtractReqXML(bfr);
            else if(m_action.equalsIgnoreCase("view"))
                genViewReqXML(bfr);
        XMLUtilities.addEndTag("test", bfr);
    }
    
    private void genListReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        // startid is accepted only together with startsystem, while startsystem alone is fine. For
        // example, startsystem S1 with startid T1 writes both tags, startid T1 alone throws, and
        // with neither set no start elements appear.
        if(m_startTestID != null && m_startSystem == null)
            throw new MissingRequiredData("startsystem", TEST_LIST);
        if(m_startSystem != null)
        {
            XMLUtilities.addTag("startsystem", m_startSystem, bfr);
            if(m_startTestID != null)
                XMLUtilities.addTag("startid", m_startTestID, bfr);
        }
    }
    
    private void genStartReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        // Checks run in order, so when both values are missing the exception names system, not id.
        if(m_system == null)
            throw new MissingRequiredData("system", TEST_START);
        if(m_testID == null)
            throw new MissingRequiredData("id", TEST_START);
        XMLUtilities.addTag("system", m_system, bfr);
        XMLUtilities.addTag("id", m_testID, bfr);
        // Booleans are sent as the single characters Y or N.
        XMLUtilities.addTag("cc", String.valueOf((m_ccFlag ? 'Y' : 'N')), bfr);
        XMLUtilities.addTag("sf", String.valueOf((m_sfFlag ? 'Y' : 'N')), bfr);
    }
    
    private void genHaltReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        if(m_system == null)
            throw new MissingRequiredData("system", TEST_HALT);
        if(m_testID == null)
            throw new MissingRequiredData("id", TEST_HALT);
        XMLUtilities.addTag("system", m_system, bfr);
        XMLUtilities.addTag("id", m_testID, bfr);
        XMLUtilities.addTag("cc", String.valueOf((m_ccFlag ? 'Y' : 'N')), bfr);
        XMLUtilities.addTag("sf", String.valueOf((m_sfFlag ? 'Y' : 'N')), bfr);
    }
    
    private void genSaveReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        if(m_system == null)
            throw new MissingRequiredData("system", TEST_SAVE);
        if(m_testID == null)
            throw new MissingRequiredData("id", TEST_SAVE);
        XMLUtilities.addTag("system", m_system, bfr);
        XMLUtilities.addTag("id", m_testID, bfr);
    }
    
    private void genAddReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        if(m_system == null)
            throw new MissingRequiredData("system", TEST_ADD);
        if(m_testID == null)
            throw new MissingRequiredData("id", TEST_ADD);
        XMLUtilities.addTag("system", m_system, bfr);
        XMLUtilities.addTag("id", m_testID, bfr);
    }
    
    private void genDeleteReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        // Delete requires only the system; the id is added when it is present.
        if(m_system == null)
            throw new MissingRequiredData("system", TEST_DELETE);
        XMLUtilities.addTag("system", m_system, bfr);
        if(m_testID != null)
            XMLUtilities.addTag("id", m_testID, bfr);
    }
    
    private void genExtractReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {        
        // Extract validates nothing and writes each element only if it is set, so an extract with
        // neither value adds no elements after the session ID.
        if(m_system != null)
            XMLUtilities.addTag("system", m_system, bfr);
        if(m_testID != null)
            XMLUtilities.addTag("id", m_testID, bfr);
    }
    
    private void genViewReqXML(StringBuffer bfr)
        throws MissingRequiredData
    {
        if(m_system == null)
            throw new MissingRequiredData("system", TEST_VIEW);
        if(m_testID == null)
            throw new MissingRequiredData("id", TEST_VIEW);
        XMLUtilities.addTag("system", m_system, bfr);
        XMLUtilities.addTag("id", m_testID, bfr);
        // Count and start are sent only when they are 0 or more. For example, start 0 is written
        // as <start>0</start>, while the default -1 is left out.
        if(m_count > -1)
            XMLUtilities.addTag("count", String.valueOf(m_count), bfr);
        if(m_start > -1)
            XMLUtilities.addTag("start", String.valueOf(m_start), bfr);
    }
    
    public String getNextSystem()
    {
        return m_nextSystem;
    }

    public String getNextTestID()
    {
        return m_nextTestID;
    }
    
    public ArrayList<Info> getInfoList()
    {
        // Null until the first info element has been accepted, so callers must handle a missing
        // list rather than expect an empty one.
        return m_infoList;
    }

    public String getSystem()
    {
        return m_system;
    }

    public String getTestID()
    {
        return m_testID;
    }
    
    public String getStatus()
    {
        return m_status;
    }
    
    public String getOwner()
    {
        return m_owner;
    }

    public boolean getMoreFlag()
    {
        return m_moreFlag;
    }

    public void accept(String name, Object obj)
    {
        if(name.equals("nextsystem"))
            m_nextSystem = obj.toString();
        else if(name.equals("nextid"))
            m_nextTestID = obj.toString();
        else if(name.equals("info"))
        {
            // Created on first use. m_count only sets its initial capacity, and the list still
            // grows past it.
            if(m_infoList == null)
                m_infoList = new ArrayList<Info>(m_count);
            m_infoList.add((Info) obj);
        }
        else if(name.equals("system"))
            m_system = obj.toString();
        else if(name.equals("id"))
            m_testID = obj.toString();
        else if(name.equals("status"))
            m_status = obj.toString();
        else if(name.equals("owner"))
            m_owner = obj.toString();
        else if (name.equals("more"))
        {
        	String moreStr = obj.toString();
        	// Any value other than Y or y, including empty text, leaves more false.
        	m_moreFlag = moreStr.equalsIgnoreCase("Y");
        }
        else
            super.accept(name, obj);
    }
}
