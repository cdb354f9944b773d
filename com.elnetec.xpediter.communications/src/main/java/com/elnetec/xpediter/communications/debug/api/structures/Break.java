package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * One breakpoint parsed from a break tag.
 */
public class Break implements XMLParseBase
{
    /** Break type. B=before
     A=After
     S=SKIP */
    private String  m_type;

    /** Line number the break is on */
    private int     m_lineNum;

    /** Address of the break */
    private String  m_address;
    
    /** entry */
    private boolean	m_isEntryBP;
    
    /** exit */
    private boolean	m_isExitBP;

    /**
     * Returns the type of break.
     * 
     * @return the type of break
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * The line number where the break is located.
     * 
     * @return the line number
     */
    public int getLineNumber()
    {
        return m_lineNum;
    }

    /**
     * Returns the address of the break.
     * 
     * @return the address where the break is located.
     */
    public String getAddress()
    {
        return m_address;
    }

    public boolean isEntryBP()
    {
    	return m_isEntryBP;
    }

    public boolean isExitBP()
    {
    	return m_isExitBP;
    }

    public void accept(String name, Object obj)
    {
        if (name.equals("btype"))
        {
            m_type = obj.toString();
        }
        else if (name.equals("linenum"))
        {
            // linenum must be a whole number, otherwise NumberFormatException reaches the caller.
            m_lineNum = Integer.parseInt(obj.toString());
        }
        else if (name.equals("address"))
        {
            m_address = obj.toString();
        }
        else if (name.equals("entry"))
        {
            // Boolean.parseBoolean gives true only for "true" in any case; "Y" or an empty value
            // give false.
            m_isEntryBP = Boolean.parseBoolean(obj.toString());
        }
        else if (name.equals("exit"))
        {
            m_isExitBP = Boolean.parseBoolean(obj.toString());
        }
    }

    /**
     * Getter for property 'beforeBP'.
     * 
     * @return Value for property 'beforeBP'.
     */
    public boolean isBeforeBP()
    {
        // Call only after a btype tag was accepted, since m_type starts as null. A type can hold
        // several letters, e.g. "BA" makes both isBeforeBP and isAfterBP true.
        return (m_type.contains("B"));
    }

    /**
     * Getter for property 'afterBP'.
     * 
     * @return Value for property 'afterBP'.
     */
    public boolean isAfterBP()
    {
        return (m_type.contains("A"));
    }

    /**
     * Getter for property 'skip'.
     * 
     * @return Value for property 'skip'.
     */
    public boolean isSkip()
    {
        return (m_type.contains("S"));
    }

}
