/*
 * Holds the fields that the debug request and reply messages share. Subclasses build a request by
 * calling the protected gen*XML helpers in their own order to append tags to a StringBuffer. They
 * read a reply when a parser feeds each element name and value to accept. Count -1 and line number
 * "-1" mean "not set", and a helper writes no tag while its field holds that value. Because
 * genLineNumXML and genGeneric test the same line-number field, a request gets a linenum tag or a
 * generic block, never both.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLUtilities;

public class DebugService
{
    protected String m_action;
    protected String m_ctoken;
    protected String m_sessionID;
    protected int m_returnCode;
    protected String m_reasonCode;
    /**
     * -1 means unset, and genCountXML writes a count tag only when the value is above -1, so a
     * count of 0 is still sent.
     */
    protected int m_count= -1;
    /**
     * Kept as text so a reply's linenum value can be stored as received; the "-1" sentinel decides
     * whether genLineNumXML or genGeneric writes anything.
     */
    private String m_lineNum = "-1"; //$NON-NLS-1$
    protected String m_condition;
    private String m_dMap;
    private String m_genericType;
    private String m_genericSubType;

	public void setAction(String action) {m_action = action;}

	public void setCtoken(String ctoken) {m_ctoken = ctoken;}

	public void setSessionID(String sessionid) {m_sessionID = sessionid;}

	public void setCount(int count){m_count = count;}

	/**
	 * Converts the number to text, so 42 is stored as "42" and -1 sets the line number back to
	 * unset.
	 */
	public void setLineNumber(int lineNum){m_lineNum = String.valueOf(lineNum);}

	public void setLineNumber(String lineNum){m_lineNum = lineNum;}

	public void setCondition(String condition) {m_condition = condition;}

	public void setGenericType(String genericType) {m_genericType = genericType;}

	public String getGenericType() {return m_genericType;}

	public void setGenericSubType(String genericSubType) {m_genericSubType = genericSubType;}

	public String getGenericSubType() {return m_genericSubType;}

	protected void genActionXML(StringBuffer bfr)
    {
        XMLUtilities.addTag("action",m_action,bfr); //$NON-NLS-1$
    }

    protected void genCtokenXML(StringBuffer bfr)
    {
        if (m_ctoken != null)
            XMLUtilities.addTag("ctoken",m_ctoken,bfr); //$NON-NLS-1$
    }

    protected void genConditionXML(StringBuffer bfr)
    {
        if (m_condition != null)
            XMLUtilities.addTag("cond",m_condition,bfr); //$NON-NLS-1$
    }

    protected void genSessionIDXML(StringBuffer bfr)
    {
        XMLUtilities.addTag("sesid",m_sessionID,bfr); //$NON-NLS-1$
    }

    protected void genCountXML(StringBuffer bfr)
    {
        if (m_count > -1)
            XMLUtilities.addTag("count",String.valueOf(m_count),bfr); //$NON-NLS-1$
    }

    protected void genLineNumXML(StringBuffer bfr)
    {
        if (!"-1".equals(m_lineNum)) //$NON-NLS-1$
        {
            XMLUtilities.addTag("linenum",m_lineNum,bfr); //$NON-NLS-1$
        }
    }

    protected void genGeneric(StringBuffer bfr)
    {
        // The generic block is written only while no line number is set, so setting any line
        // number suppresses it.
        if ("-1".equals(m_lineNum)) //$NON-NLS-1$
        {
            if (m_genericType != null)
            {
                XMLUtilities.addBeginTag("generic", bfr); //$NON-NLS-1$
                XMLUtilities.addBeginTag("all", bfr); //$NON-NLS-1$
                XMLUtilities.addTag("type", m_genericType, bfr); //$NON-NLS-1$
                // A subtype is written only inside a type block, so a subtype set without a type
                // produces no output.
                if (m_genericSubType != null)
                {
                    XMLUtilities.addTag("subtype", m_genericSubType, bfr); //$NON-NLS-1$
                }
                XMLUtilities.addEndTag("all", bfr); //$NON-NLS-1$
                XMLUtilities.addEndTag("generic", bfr); //$NON-NLS-1$
            }
        }
    }

    public int getReturnCode() {return m_returnCode;}

	public String getReasonCode() {return m_reasonCode;}

	public String getSessionID() {return m_sessionID;}

	public int getCount() {return m_count;}

	/**
	 * Parses the stored text and returns -1 when it is not a valid int, such as "abc" or null,
	 * since Integer.parseInt throws NumberFormatException for both.
	 */
	public int getLineNumber()
    {
        int rtnValue = -1;

        try
        {
            rtnValue = Integer.parseInt(m_lineNum);
        }
        catch (NumberFormatException e)
        {
        }
        return rtnValue;
    }

	public String getDMAP() {return m_dMap;}

	/**
	 * Matches the element name against known reply fields and ignores names it does not know;
	 * subclasses delegate unmatched names here. For "rc" and "count", Integer.parseInt throws
	 * NumberFormatException on non-numeric text.
	 */
	public void accept(String name, Object obj)
    {
        if (name.equals("action")) //$NON-NLS-1$
            m_action = obj.toString();
        else if (name.equals("rc")) //$NON-NLS-1$
            m_returnCode = Integer.parseInt(obj.toString());
        else if (name.equals("reason")) //$NON-NLS-1$
            m_reasonCode = obj.toString();
        else if (name.equals("sesid")) //$NON-NLS-1$
            m_sessionID = obj.toString();
        else if (name.equals("count")) //$NON-NLS-1$
        	m_count = Integer.parseInt(obj.toString());
        else if (name.equals("linenum")) //$NON-NLS-1$
        	m_lineNum = obj.toString();
        else if (name.equals("dmap")) //$NON-NLS-1$
        	m_dMap = obj.toString();
    }
}
