/*
 * Builds a log request that pages through log output, starting at a line number (default 1) with
 * an optional count. Replies fill a more-available flag, the count and the list of received
 * LogLine objects.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.LogLine;

import java.util.ArrayList;

public class Log extends DebugService implements XMLGenBase,XMLParseBase
{
    private int m_start = 1;
    private boolean m_next;
    private ArrayList<LogLine> m_logLines;
    
	public void setStart(int start) {m_start = start;}

	public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("log",bfr); //$NON-NLS-1$
        genActionXML(bfr); 
        genSessionIDXML(bfr);
        genStartXML(bfr);
        genCountXML(bfr);
        XMLUtilities.addEndTag("log",bfr); //$NON-NLS-1$
    }
    
    private void genStartXML(StringBuffer bfr)
    {
       XMLUtilities.addTag("start",String.valueOf(m_start),bfr); //$NON-NLS-1$
    }
    
	public boolean hasNext() {return m_next;}

	/**
	 * Creates an empty list on first call, so callers get a non-null list even when the reply
	 * carried no count.
	 */
	public ArrayList<LogLine> getLogLines()
    {
        if (m_logLines == null)
            m_logLines = new ArrayList<LogLine>();
     
       return m_logLines;
    }
    
	public void accept(String name, Object value)
    {
        // Any "next" value other than "-1" marks more lines as available; "-1" marks the end.
        if (name.equals("next")) //$NON-NLS-1$
        {
            m_next = true;
            String text = value.toString();
            if (text.equals("-1")) //$NON-NLS-1$
                m_next = false;
        }
        else
        if (name.equals("count")) //$NON-NLS-1$
        {
            m_count = Integer.parseInt(value.toString());
            // Each count reply replaces the list with a new empty list sized to that count. Log
            // lines are therefore expected after the count, and any lines received earlier are
            // dropped.
            m_logLines = new ArrayList<LogLine>(m_count);
        }
        else
        if (name.equals("logline")) //$NON-NLS-1$
            m_logLines.add((LogLine)value);
        else
            super.accept(name, value);
    }
}
