/*
 * Describes one container reported by the host, with its name, length and a preview of its data,
 * each set by accept as the parser reads tags.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.xpediter.communications.debug.api.services.DebugService;

public class Container extends DebugService implements XMLParseBase
{
    /** Container name. */
    private String    m_name;
    
    /** Container length. */
    private int       m_length;
    
    /** Preview of the container data. */
    private String    m_dataPreview;

    public String getName()
    {
        return m_name;
    }

    public int getLength()
    {
        return m_length;
    }

    public String getDataPreview()
    {
        return m_dataPreview;
    }

    /*
     * @see com.elnetec.xpediter.communications.debug.api.services.DebugService#accept(java.lang.String, java.lang.Object)
     */
    @Override
    public void accept(String name, Object obj)
    {
        if (name.equals("name"))
        {
            m_name = obj.toString().trim();
        }
        else if (name.equals("length"))
        {
            // Length must be plain integer text, else parseInt throws NumberFormatException.
            m_length = Integer.parseInt(obj.toString());
        }
        else if (name.equals("preview"))
        {
            // The preview is stored untrimmed, so leading or trailing blanks in the data are kept.
            m_dataPreview = obj.toString();
        }
    }

}
