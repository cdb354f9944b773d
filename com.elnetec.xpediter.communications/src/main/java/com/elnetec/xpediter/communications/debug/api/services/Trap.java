/*
 * Builds a <trap> request from optional criteria and collects the trap entries returned for it.
 * genXML writes the action and session ID, then calls a fixed sequence of helpers. Each helper
 * adds its element only when its field is set, so element order never depends on the order in
 * which the setters were called. accept stores the trap token and appends each parsed TrapEntry.
 * The token lives in the same field the request writes, so a token from a response is sent on the
 * next genXML of the same object.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.TrapEntry;

import java.util.ArrayList;

public class Trap
    extends DebugService
    implements XMLGenBase, XMLParseBase
{
    // Initialization variables
    private String m_mode;
    private String m_program;
    private String m_user;
    private String m_abend;
    private String m_terminal;
    private String m_netName;
    private String m_clientIP;
    private String m_serverIP;
    /**
     * -1 marks no port. genServerPortXML skips the element only for that exact value, so any other
     * number, including 0 or a negative one, is sent.
     */
    private int m_serverPort = -1;
    private String m_transaction;
    private String m_ttoken;
    private String m_dataArea;
    private String m_dataOffset;
    /**
     * Unlike the other criteria, this field has no unset marker. It is sent as 0 whenever a data
     * area is given and no length was set.
     */
    private int m_dataLength;
    private String m_dataOper;
    private String m_dataType;
    private String m_dataValue;
    /**
     * Entries from responses accumulate and are never cleared, and getTrapEntries returns this
     * live list.
     */
    private final ArrayList<TrapEntry> m_trapEntryList = new ArrayList<TrapEntry>();

    // Constructor
    public Trap()
    {
        super();
    }
    
    public void setMode(String mode)
    {
        m_mode = mode;
    }
    
    public void setProgram(String program)
    {
        m_program = program;
    }
    
    public void setUser(String user)
    {
        m_user = user;
    }
    
    public void setAbend(String abend)
    {
        m_abend = abend;
    }
    
    public void setTerminal(String terminal)
    {
        m_terminal = terminal;
    }
    
    public void setNetName(String name)
    {
        m_netName = name;
    }
    
    public void setClientIP(String clientip)
    {
        m_clientIP = clientip;
    }
    
    public void setServerIP(String serverip)
    {
        m_serverIP = serverip;
    }
    
    public void setTransaction(String transaction)
    {
        m_transaction = transaction;
    }
    
    public void setServerPort(int port)
    {
        m_serverPort = port;
    }
    
    public void setTtoken(String ttoken)
    {
        m_ttoken = ttoken;
    }
    
    public void setDataArea(String area)
    {
        m_dataArea = area;
    }
    
    public void setDataOffset(String offset)
    {
        m_dataOffset = offset;
    }
    
    public void setDataLength(int length)
    {
        m_dataLength = length;
    }
    
    public void setDataOper(String oper)
    {
        m_dataOper = oper;
    }
    
    /**
     * @param type The value to put inside the <datatype> element.
     */
    public void setDataType(String type)
    {
        m_dataType = type;
    }
    
    public void setDataValue(String value)
    {
        m_dataValue = value;
    }

    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("trap", bfr);
            genActionXML(bfr);
            genSessionIDXML(bfr);
            // The token is written ahead of all criteria. It comes either from setTtoken or from
            // an earlier response through accept.
            genTtokenXML(bfr);
            genModeXML(bfr);
            genProgramXML(bfr);
            genUserXML(bfr);
            genAbendXML(bfr);
            genTerminalXML(bfr);
            genNetNameXML(bfr);
            genClientIPXML(bfr);
            genServerIPXML(bfr);
            genServerPortXML(bfr);
            genTranXML(bfr);
            // Data criteria come last, as one nested trapdata block.
            genDataXML(bfr);
        XMLUtilities.addEndTag("trap", bfr);
    }
    
    private void genModeXML(StringBuffer bfr)
    {
        if(m_mode != null)
            XMLUtilities.addTag("mode", m_mode, bfr);
    }
    
    private void genProgramXML(StringBuffer bfr)
    {
        // Element names here are short forms (prog, term, netn, tran) that differ from the field
        // names, so renaming a field must leave these strings unchanged.
        if(m_program != null)
            XMLUtilities.addTag("prog", m_program, bfr);
    }
    
    private void genUserXML(StringBuffer bfr)
    {
        if(m_user != null)
            XMLUtilities.addTag("user", m_user, bfr);
    }
    
    private void genAbendXML(StringBuffer bfr)
    {
        if(m_abend != null)
            XMLUtilities.addTag("abend", m_abend, bfr);
    }
    
    private void genTerminalXML(StringBuffer bfr)
    {
        if(m_terminal != null)
            XMLUtilities.addTag("term", m_terminal, bfr);
    }
    
    private void genNetNameXML(StringBuffer bfr)
    {
        if(m_netName != null)
            XMLUtilities.addTag("netn", m_netName, bfr);
    }
    
    private void genClientIPXML(StringBuffer bfr)
    {
        if(m_clientIP != null)
            XMLUtilities.addTag("clientip", m_clientIP, bfr);
    }
    
    private void genServerIPXML(StringBuffer bfr)
    {
        if(m_serverIP != null)
            XMLUtilities.addTag("serverip", m_serverIP, bfr);
    }
    
    private void genServerPortXML(StringBuffer bfr)
    {
        if(m_serverPort != -1)
            XMLUtilities.addTag("serverport", String.valueOf(m_serverPort), bfr);        
    }
    
    private void genTranXML(StringBuffer bfr)
    {
        if(m_transaction != null)
            XMLUtilities.addTag("tran", m_transaction, bfr);
    }
    
    private void genTtokenXML(StringBuffer bfr)
    {
        if(m_ttoken != null)
            XMLUtilities.addTag("ttoken", m_ttoken, bfr);
    }
    
    private void genDataXML(StringBuffer bfr)
    {
        // The area alone decides whether the block is written. Once it is, the other five elements
        // are always added, so offset, operator, type and value should be set together with the
        // area. For example, an area set with no length gives <datalength>0</datalength>.
        if(m_dataArea != null)
        {
            XMLUtilities.addBeginTag("trapdata", bfr);
                XMLUtilities.addTag("dataarea", m_dataArea, bfr);
                XMLUtilities.addTag("dataoffset", m_dataOffset, bfr);
                XMLUtilities.addTag("datalength", Integer.toString(m_dataLength), bfr);
                XMLUtilities.addTag("dataoper", m_dataOper, bfr);
                XMLUtilities.addTag("datatype", m_dataType, bfr);
                XMLUtilities.addTag("datavalue", m_dataValue, bfr);
            XMLUtilities.addEndTag("trapdata", bfr);
        }
    }
    
    public String getTrapToken()
    {
        return m_ttoken;
    }
    
    public ArrayList<TrapEntry> getTrapEntries()
    {
        return m_trapEntryList;
    }

    public void accept(String name, Object obj)
    {
        // An incoming ttoken replaces any token set earlier. trapentry must already be a TrapEntry
        // built by the parser, or the cast fails, and all other names go to the parent service.
        if(name.equals("ttoken"))
            m_ttoken = obj.toString();
        else if(name.equals("trapentry"))
            m_trapEntryList.add((TrapEntry) obj);
        else
            super.accept(name, obj);
    }
}
