package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;

import java.util.ArrayList;

/**
 * One CSECT as described by the host: names, location, language, listing details and its
 * breakpoints.
 */
public class CSECT implements XMLParseBase
{

    // **************************************************************************
    // Private Data Members
    // **************************************************************************

    private static HostServicesLogger logger = new HostServicesLogger(CSECT.class);
    /**
     * Single-letter langcode values, compared without case by isAssembler, isPLI, isC and isCobol.
     */
    private static final String     ASSEMBLER_CODE = "A";
    private static final String     PLI_CODE       = "P";
    private static final String     C_CODE         = "Z";
    private static final String     COBOL_CODE     = "C";

    /** short name */
    private String                  m_shortName;

    /** long name */
    private String                  m_longName;

    /** abbreviated long name - returned as part of an <abbrlname> tag */
    private String                  m_abbrLongName;

    /** address */
    private String                  m_address;

    /** length */
    private String                  m_length;

    /** status */
    private String                  m_status;

    /** programming language <complang> */
    private String                  m_language;

    /**
     * programming language code
     * A : Assembler, P : PLI, C : Cobol, Z : C/C++
     */
    private String                  m_langCode;

    /** load module name */
    private String                  m_loadModName;

    /** qualified name: abbr long name + load module name */
    private String                  m_qualifiedName;

    /** listing name */
    private String                  m_listName;

    /** listing file */
    private String                  m_listFile;

    /** listing type */
    private String                  m_listType     = "";

    /** date */
    private String                  m_date;

    /** time */
    private String                  m_time;

    /** ctoken */
    private String                  m_cToken;

    /** Monitoring Y or N option. */
    private boolean                 m_isMonitored;
    
    /** Is CSECT Enterprise COBOL 5 ? */
    private boolean                 m_isCobol5;

    /** Number of Breakpoints in the Breakpoint List */
    private int                     m_bpCount;

    /** List of breaks. */
    private final ArrayList<Break> m_bpList       = new ArrayList<Break>();
    

    // *****************************************************************************************
    // Getter Methods
    // *****************************************************************************************

    /**
     * Returns the short name
     * 
     * @return the short name of the CSECT
     */
    public String getShortName()
    {
        // If the short name is empty or null return the abbreviated name.
        if ((m_shortName == null) || (m_shortName.length() == 0))
        {
            // The fallback is stored, so once the abbreviated name fills the short name, a later
            // abbrlname tag no longer changes what this returns; only a new sname does. If the
            // abbreviated name is also null, the result is null and the fallback is tried again on
            // the next call.
            m_shortName = m_abbrLongName;
        }
        return m_shortName;
    }

    /**
     * Returns the long name of the csect
     * 
     * @return the long name of the CSECT
     */
    public String getLongName()
    {
        // If the long name is empty or null return the abbreviated name.
        if ((m_longName == null) || (m_longName.length() == 0))
        {
            // Same stored fallback as getShortName: after it fills the long name, only a new lname
            // changes the result.
            m_longName = m_abbrLongName;
        }
        return m_longName;
    }

    /**
     * Returns the abbreviated long name. Returned from the Host as part of the
     * "abbrlname" tag.
     * 
     * @return the abbreviated long name
     */
    public String getAbbrLName()
    {
        return m_abbrLongName;
    }

    /**
     * Returns the address of the CSECT
     * 
     * @return hex address of the CSECT
     */
    public String getAddress()
    {
        return m_address;
    }

    /**
     * Returns the length of the CSECT
     * 
     * @return the length of the CSECT
     */
    public String getLength()
    {
        return m_length;
    }

    /**
     * Returns the status field
     * 
     * @return the status
     */
    public String getStatus()
    {
        return m_status;
    }

    /**
     * Returns the language of the CSECT
     * 
     * @return the language
     */
    public String getLanguage()
    {
        return m_language;
    }

    /**
     * Returns the CTOKEN
     * 
     * @return the CTOKEN
     */
    public String getCtoken()
    {
        return m_cToken;
    }

    // Gets the name.
    public String getListName()
    {
        return m_listName;
    }

    /**
     * Gets the list dataset name.
     * 
     * @return list file
     */
    public String getListFile()
    {
        return m_listFile;
    }

    /**
     * Returns listing type of the CSECT.
     * 
     * @return the listing type
     */
    public String getListType()
    {
        // Empty string, not null, until a listtype tag arrives.
        return m_listType;
    }

    /**
     * Returns the Date field
     * 
     * @return the date field
     */
    public String getDate()
    {
        return m_date;
    }

    /**
     * Returns the time field
     * 
     * @return the time field
     */
    public String getTime()
    {
        return m_time;
    }

    /**
     * Weather the CSECT is monitored or not
     * 
     * @return if the CSECT is monitored
     */
    public boolean isMonitored()
    {
        return m_isMonitored;
    }
    
    /**
     * Returns whether or not the CSECT is Enterprise COBOL 5
     * 
     * @return if the CSECT is Enterprise COBOL 5 
     */
    public boolean isCobol5()
    {
        return m_isCobol5;
    }
    
    /**
     * Returns the number of break points associated to this CSECT.
     * 
     * @return the number of breakpoint
     */
    public int getBPCount()
    {
        // Taken from the bcount tag as sent; it is not checked against the size of getBPList.
        return m_bpCount;
    }

    /**
     * Returns all the breakpoints that were sent back on the return xml.
     * 
     * @return a list of breakpoints
     */
    public ArrayList<Break> getBPList()
    {
        // Returns the live list; break tags append to it in arrival order.
        return m_bpList;
    }

    /**
     * A callback on the service object to notify it of incoming data.
     * 
     * @param name
     * @param xmlObject
     *            the object containing data
     */
    public void accept(String name, Object xmlObject)
    {
        if (name.equals("sname"))
        {
            m_shortName = xmlObject.toString();
        }
        else if (name.equals("lname"))
        {
            m_longName = xmlObject.toString();
        }
        else if (name.equals("abbrlname"))
        {
            m_abbrLongName = xmlObject.toString();
        }
        else if (name.equals("address"))
        {
            m_address = xmlObject.toString();
        }
        else if (name.equals("length"))
        {
            m_length = xmlObject.toString();
        }
        else if (name.equals("status"))
        {
            m_status = xmlObject.toString();
        }
        else if (name.equals("langcode"))
        {
            // langcode drives the isCobol, isC, isPLI and isAssembler checks; complang is only the
            // text returned by getLanguage.
            m_langCode = xmlObject.toString();
        }
        else if (name.equals("complang"))
        {
            m_language = xmlObject.toString();
        }
        else if (name.equals("ctoken"))
        {
            m_cToken = xmlObject.toString();
        }
        else if (name.equals("listname"))
        {
            m_listName = xmlObject.toString();
        }
        else if (name.equals("listfile"))
        {
            m_listFile = xmlObject.toString();
        }
        else if (name.equals("listtype"))
        {
            m_listType = xmlObject.toString();
        }
        else if (name.equals("date"))
        {
            m_date = xmlObject.toString();
        }
        else if (name.equals("time"))
        {
            m_time = xmlObject.toString();
        }
        else if (name.equals("mon"))
        {
            // Only an exact "Y" counts as monitored; "y", "N" or an empty value give false.
            m_isMonitored = xmlObject.toString().equals("Y");
        }
        else if (name.equals("cobol5"))
        {
            // Same rule as mon: only an exact "Y" sets the flag.
            m_isCobol5 = xmlObject.toString().equals("Y");
        }
        else if (name.equals("bcount"))
        {
            // bcount must be a whole number, otherwise NumberFormatException reaches the caller.
            m_bpCount = Integer.parseInt(xmlObject.toString());
        }
        else if (name.equals("break"))
        {
            m_bpList.add((Break) xmlObject);
        }
    }

    // *******************************************************************************************
    // Utility Methods
    // *******************************************************************************************

    /**
     * Returns weather or not this is a cobol csect
     * 
     * @return true if the csect contains Cobol source otherwise it returns false.
     */
    public boolean isCobol()
    {
        // Needs a langcode tag first, since m_langCode starts as null. Case is ignored, so "c"
        // also counts as COBOL.
        return m_langCode.equalsIgnoreCase(COBOL_CODE);
    }

    /**
     * Returns weather or not this is a C csect
     * 
     * @return true if the csect contains C source otherwise it returns false.
     */
    public boolean isC()
    {
        return m_langCode.equalsIgnoreCase(C_CODE);
    }

    /**
     * Returns weather or not this is a PLI csect
     * 
     * @return true if the csect contains PLI source otherwise it returns false.
     */
    public boolean isPLI()
    {
        return m_langCode.equalsIgnoreCase(PLI_CODE);
    }

    /**
     * Returns weather or not this is an assembler csect
     * 
     * @return true if the csect contains assembler source otherwise it returns false.
     */
    public boolean isAssembler()
    {
        return m_langCode.equalsIgnoreCase(ASSEMBLER_CODE);
    }

    /**
     * Gets the Load Module name.
     * 
     * @return the name.
     */
    public String getLoadModName()
    {
        return m_loadModName;
    }

    /**
     * Sets the Load Module name.
     * 
     * @param name
     *            the load module name.
     */
    public void setLoadModName(String name)
    {
        // Set this before the first getQualifiedName call, because the qualified name is built
        // once and then cached.
        m_loadModName = name;
    }

    /**
     * Returns the qualified name of this csect. This name includes the abbreviated long name and load module name.
     * 
     * @return the qualified name for this csect
     */
    public String getQualifiedName()
    {
        // Built once and cached, so later changes to the abbreviated name or load module name do
        // not change it. E.g. abbrlname PAYROLL with load module PAYMOD gives "PAYROLL [PAYMOD]";
        // a part that is still unset appears as the text null.
        if (m_qualifiedName == null)
        {
            m_qualifiedName = m_abbrLongName;
            m_qualifiedName += " [";
            m_qualifiedName += m_loadModName;
            m_qualifiedName += "]";

        }
        return m_qualifiedName;
    }

    /**
     * Sets monitoring.
     * 
     * @param value
     *            "Y" to mark the CSECT as monitored
     */
    public void setMonitor(String value)
    {
        // Same rule as the mon tag: only "Y" marks the CSECT as monitored, and null gives false.
        m_isMonitored = "Y".equals(value);
    }

    /**
     * Writes the parsed fields at debug level, one per line.
     */
    public void printCSECT()
    {
        logger.debug("************ CSECT *******************");

        logger.debug("LongName:    " + m_longName);

        logger.debug("ShortName:   " + m_shortName);

        logger.debug("AbbrName:    " + m_abbrLongName);

        logger.debug("Address:     " + m_address);

        logger.debug("Length:      " + m_length);

        logger.debug("Status:      " + m_status);

        logger.debug("LangCode:    " + m_langCode);

        logger.debug("Language:    " + m_language);

        logger.debug("CToken:      " + m_cToken);

        logger.debug("LoadModule:  " + m_loadModName);

        logger.debug("ListName:    " + m_listName);

        logger.debug("ListFile:    " + m_listFile);
        
        logger.debug("ListType:    " + m_listType);

        logger.debug("Date:        " + m_date);

        logger.debug("Time:        " + m_time);

        logger.debug("Monitor:     " + String.valueOf(m_isMonitored));

    }
}
