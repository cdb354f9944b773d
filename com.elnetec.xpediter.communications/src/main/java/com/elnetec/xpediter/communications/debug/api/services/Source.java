/*
 * Builds a <source> request for a block of source lines and collects the lines and related data
 * from the response. genXML always writes the action, session ID, ctoken, start and count, then
 * adds the range and vtoken only when they are set. accept appends each parsed Line and ODO entry
 * to lists that the getters return directly, so callers see any later additions.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Source request and response classes. The source request is used to get a block of
 * source lines. The source response contains that block of source.
 */
public class Source 
    extends DebugService 
    implements XMLGenBase, XMLParseBase
{
    /**
     * Enum of valid inputs to the <range> tag
     */
	public enum SourceRange
	{
		/**
		 * Each constant carries the lowercase string sent inside <range>; the enum name itself is
		 * never written.
		 */
		FULL("full"),
		SOURCE_ONLY("sourceonly");
        
        private String value;
        
        SourceRange(String value)
        {
        	this.value = value;
        }
        
        public String getValue()
        {
        	return value;
        }
	}
	
    // Initialization variables
    private int m_start;
    private String m_vtoken;
    private SourceRange sourceRange;
    
    // Instance variables
    private String m_columnInfo;
    private String m_keywordInfo;
    private int m_nextLine;
    /**
     * Lines accumulate across accept calls and are never cleared, so reusing one Source for a
     * second response appends to the first block.
     */
    private final ArrayList<Line> m_lines = new ArrayList<Line>();

    private List<String> m_odoVariables = new ArrayList<String>();

    // Constructor
    public Source() {
        super();
    }

    public void setStart(int start) {
        m_start = start;
    }

    public void setVtoken(String vtoken) {
        m_vtoken = vtoken;
    }
    
    /**
     * setRange and setSourceRange write the same field, and either may be used.
     */
    public void setRange(SourceRange range)
    {
    	this.sourceRange = range;
    }
    
    public void genXML(StringBuffer bfr) {
        XMLUtilities.addBeginTag("source", bfr);
            genActionXML(bfr);
            genSessionIDXML(bfr);
            genCtokenXML(bfr);
            genStartXML(bfr);
            genCountXML(bfr);
            if (sourceRange != null)
            	XMLUtilities.addTag("range", sourceRange.getValue(), bfr);
            if (null != m_vtoken)
            	XMLUtilities.addTag("vtoken", m_vtoken, bfr);
        XMLUtilities.addEndTag("source", bfr);
    }

    private void genStartXML(StringBuffer bfr) {
        // Always written, so an unset start is sent as 0.
        XMLUtilities.addTag("start", String.valueOf(m_start), bfr);
    }
    
    public String getColumnInfo() {
        return m_columnInfo;
    }
    
    public String getKeywordInfo() {
        return m_keywordInfo;
    }

    public int getNextLine() {
        return m_nextLine;
    }
    
    public ArrayList<Line> getLines() {
        return m_lines;
    }

    public List<String> getODOVariables() {
        return m_odoVariables;
    }

    public boolean isSourceOnly()
    {
        // False both for FULL and for an unset (null) range.
        if(SourceRange.SOURCE_ONLY == sourceRange){
            return true;
        }
        return false;
    }
    
    public void setSourceRange(SourceRange sourceRange)
    {
    	this.sourceRange = sourceRange;
    }
   
    public void accept(String name, Object obj)
    {
        // Unlike Session, values are stored untrimmed. next must be an integer string, or
        // Integer.parseInt throws NumberFormatException. line must already be a Line built by the
        // parser, or the cast fails.
        if(name.equals("colinfo"))
            m_columnInfo = obj.toString();
        else if(name.equals("kwinfo"))
            m_keywordInfo = obj.toString();
        else if(name.equals("next"))
            m_nextLine = Integer.parseInt(obj.toString());
        else if(name.equals("line"))
            m_lines.add((Line) obj);
        else if(name.equals("odoarray"))
        	m_odoVariables.add(obj.toString());
        else
            super.accept(name, obj);
    }

    
    
}
