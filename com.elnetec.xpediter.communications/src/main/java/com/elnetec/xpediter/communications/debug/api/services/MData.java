/*
 * Builds an mdata request for reading or writing memory, registers or program variables. Every
 * part of the request is optional and is written only when its field differs from the null or -1
 * sentinel. Tags are appended in the fixed order set by genXML. Replies set the byte count and
 * value, store register values by matching the element name against XMLConstants.REGISTER_NAMES,
 * and pass other names to the base class.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.util.XMLConstants;

public class MData extends DebugService implements XMLGenBase,XMLParseBase
{
    private String m_startlocation;
    /**
     * -1 means unset; 0 and positive counts are written.
     */
    private int m_numBytes = -1;
    private String m_value;

    private String m_registerType;
    /**
     * Slot i holds the reply value for the register named REGISTER_NAMES[i].
     */
    private String m_registerValues[];
    private String m_registerName;
    private String m_vtoken;
    /**
     * -1 means unset, so position 0 is still written.
     */
    private int m_position = -1;
    private XMLConstants.XT_LOG_VAR_TYPE m_xtLogVarType;
    private String m_enteredData;
    private int[] m_arrayDimensions;
    /**
     * Chunk size used by genEnteredDataXML when splitting entered data.
     */
    private static int MAX_ENTERED_DATA_LENGTH = 40;
    
	public void setStartlocation(String startlocation) {m_startlocation = startlocation;}

	public void setNumBytes(int bytes) {m_numBytes = bytes;}

	public void setValue(String value) {m_value = value;}

	public void setRegisterType(String type) {m_registerType = type;}

	public void setRegisterName(String name) {m_registerName = name;}

	public void setVtoken(String vtoken) {m_vtoken = vtoken;}

	public void setPosition(int position) {m_position = position;}

	public void setXTLogVarType(XMLConstants.XT_LOG_VAR_TYPE type)
    {
        m_xtLogVarType = type;
    }

	/**
	 * Stores data only for NUMERIC or BIT types. Any other type, or null, leaves the previously
	 * stored data unchanged.
	 */
	public void setEnteredData(XMLConstants.XT_LOG_VAR_TYPE xtLogVarType, String data)
    {
        if (xtLogVarType == XMLConstants.XT_LOG_VAR_TYPE.NUMERIC ||
            xtLogVarType == XMLConstants.XT_LOG_VAR_TYPE.BIT)
            m_enteredData = data;
    }

	public void setArrayDimensions(int[] dimensions)
    {
        m_arrayDimensions = dimensions;
    }

	public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("mdata",bfr); //$NON-NLS-1$
        genActionXML(bfr);
        genSessionIDXML(bfr);
        genStartLocationXML(bfr);
        genNumBytesXML(bfr);
        genRegisterTypeXML(bfr);
        genRegisterNameXML(bfr);
        genValueXML(bfr);
        genCtokenXML(bfr);
        genVtokenXML(bfr);
        genPositionXML(bfr);
        // Writes its own type tag holding the enum's char value, separate from the register type
        // tag above; null and UNKNOWN are suppressed.
        genXTLogVarTypeXML(bfr);
        genEnteredDataXML(bfr);
        genArrayDimensionsXML(bfr);
        XMLUtilities.addEndTag("mdata",bfr); //$NON-NLS-1$
    }

    private void genStartLocationXML(StringBuffer bfr)
    {
        if (m_startlocation != null)
            XMLUtilities.addTag("startloc", m_startlocation, bfr); //$NON-NLS-1$
    }
    private void genNumBytesXML(StringBuffer bfr)
    {
        if (m_numBytes != -1)
            XMLUtilities.addTag("numbytes", String.valueOf(m_numBytes), bfr); //$NON-NLS-1$
    }

    private void genValueXML(StringBuffer bfr)
    {
        if (m_value != null)
            XMLUtilities.addTag("value", m_value, bfr); //$NON-NLS-1$
    }

    private void genRegisterTypeXML(StringBuffer bfr)
    {
        if (m_registerType != null)
            XMLUtilities.addTag("type", m_registerType, bfr); //$NON-NLS-1$
    }

    private void genRegisterNameXML(StringBuffer bfr)
    {
        if (m_registerName != null)
            XMLUtilities.addTag("regname", m_registerName, bfr); //$NON-NLS-1$
    }

    private void genVtokenXML(StringBuffer bfr)
    {
        if (m_vtoken != null)
            XMLUtilities.addTag("vtoken", m_vtoken, bfr); //$NON-NLS-1$
    }

    private void genPositionXML(StringBuffer bfr)
    {
        if (m_position != -1)
            XMLUtilities.addTag("position", m_position, bfr); //$NON-NLS-1$
    }

    private void genXTLogVarTypeXML(StringBuffer bfr)
    {
        if (m_xtLogVarType != null && m_xtLogVarType != XMLConstants.XT_LOG_VAR_TYPE.UNKNOWN)
            XMLUtilities.addTag("type", m_xtLogVarType.getCharVal(), bfr); //$NON-NLS-1$
    }

    private void genEnteredDataXML(StringBuffer bfr)
    {
        if (m_enteredData != null && m_enteredData.length() > 0)
        {
            String data = null;
            int beginIndex = 0;
            int endIndex = 0;
            
            // split the entered data into chunks of at most MAX_ENTERED_DATA_LENGTH characters
            while (beginIndex < m_enteredData.length())
            {
                // Example: 95 characters produce three entered tags, covering characters 0–40,
                // 40–80 and 80–95. Exactly 80 characters produce two tags, because the second
                // chunk's end equals the length, which takes substring(beginIndex) and leaves the
                // loop.
                endIndex = beginIndex+MAX_ENTERED_DATA_LENGTH;
                if (endIndex >= m_enteredData.length())
                {
                    data = m_enteredData.substring(beginIndex);
                }
                else
                {
                    data = m_enteredData.substring(beginIndex, endIndex);
                }
                XMLUtilities.addTag("entered", data, bfr); //$NON-NLS-1$
                beginIndex += MAX_ENTERED_DATA_LENGTH;
            }
        }
    }

    private void genArrayDimensionsXML(StringBuffer bfr)
    {
        if (m_arrayDimensions != null && m_arrayDimensions.length > 0)
        {
            // Each dimension gets its own dim wrapper in array order, so {3,4} yields two dim
            // elements with dimvalue 3 and 4.
            for (int dimValue : m_arrayDimensions)
            {
                XMLUtilities.addBeginTag("dim", bfr); //$NON-NLS-1$
                XMLUtilities.addTag("dimvalue", dimValue, bfr); //$NON-NLS-1$
                XMLUtilities.addEndTag("dim", bfr); //$NON-NLS-1$
            }
        }
    }

	public int getNumBytes() {return m_numBytes;}

	public String getValue() {return m_value;}

	/**
	 * Null until a reply name other than numbytes or value has been accepted; the internal array
	 * is returned directly.
	 */
	public String[] getRegisterValues() {return m_registerValues;}

	public void accept(String name, Object value)
    {
        if (name.equals("numbytes")) //$NON-NLS-1$
            m_numBytes = Integer.parseInt(value.toString());
        else
        if (name.equals("value")) //$NON-NLS-1$
           m_value = value.toString();
        else
        {
            // Allocated on the first name that is not numbytes or value, even if that name is not
            // a register, such as sesid.
            if (m_registerValues == null)
                m_registerValues = new String[16];
            for (int i=0;i<16;i++)
            {
                // The first matching register name stores the value and returns, skipping the base
                // class handling.
                if (name.equals(XMLConstants.REGISTER_NAMES[i]))
                {
                    m_registerValues[i] = value.toString();
                    return;
                }
            }
            super.accept(name,value);
        }
    }
}
