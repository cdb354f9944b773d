package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * This class defines a Dimension structure definition. This defines the OCCURS and bounds for an ODO variable.
 */
public class Dimension implements XMLParseBase
{

    /**
     * This is the definition of the dimension size.
     */
    private String m_size;

    /**
     * This is the low bounds of the OCCURS variable.
     */
    private String m_lowBound;

    /**
     * This is the high bounds of the OCCURS variable.
     */
    private String m_highBound;

    /**
     * Value for the ODO variable. 'Current' setting for ODO variable.
     */
    private String m_value;

    /**
     * Gets the size.
     * 
     * @return the size
     */
    public String getSize()
    {
        return m_size;
    }

    /**
     * Sets the size.
     * 
     * @param size
     *            the new size
     */
    public void setSize(String size)
    {
        // Stored as given, with no numeric check.
        m_size = size;
    }

    /**
     * Sets the size.
     * 
     * @param size
     *            the new size
     */
    public void setSize(int size)
    {
        // Sizes are held as text, so the number is converted, e.g. 12 is stored as "12", the same
        // form a dimsize tag gives.
        m_size = String.valueOf(size);
    }

    /**
     * Gets the low bound.
     * 
     * @return the low bound
     */
    public String getLowBound()
    {
        return m_lowBound;
    }

    /**
     * Gets the high bound.
     * 
     * @return the high bound
     */
    public String getHighBound()
    {
        return m_highBound;
    }

    /**
     * Sets the high bound.
     * 
     * @param highBound
     *            the new high bound
     */
    public void setHighBound(String highBound)
    {
        m_highBound = highBound;
    }

    /**
     * Sets the high bound.
     * 
     * @param highBound
     *            the new high bound
     */
    public void setHighBound(int highBound)
    {
        // Converted to text like setSize(int), e.g. 5 becomes "5".
        m_highBound = String.valueOf(highBound);
    }

    /**
     * Sets the low bound
     * 
     * @param lowBound
     *            the new low bound
     */
    public void setLowBound(int lowBound)
    {
        // Converted to text, e.g. 1 becomes "1"; a low bound given as text arrives only through
        // the dimlow tag.
        m_lowBound = String.valueOf(lowBound);
    }

    /**
     * Gets the dimension value.
     * 
     * @return the dim value
     */
    public String getValue()
    {
        // Set only from a dimvalue tag; there is no setter.
        return m_value;
    }

    /*
     * @see com.elnetec.ecc.core.util.XMLParseBase#accept(java.lang.String,
     * java.lang.Object)
     */
    public void accept(String name, Object obj)
    {
        // Process the dimension size.
        if (name.equals("dimsize"))
        {
            // All four values are stored as sent, with no numeric check; unknown tags are ignored.
            m_size = obj.toString();
        }
        // Process the low bound.
        else if (name.equals("dimlow"))
        {
            m_lowBound = obj.toString();
        }
        // Process the High bound.
        else if (name.equals("dimhigh"))
        {
            m_highBound = obj.toString();
        }
        // Process the Value
        else if (name.equals("dimvalue"))
        {
            m_value = obj.toString();
        }
    }

}
