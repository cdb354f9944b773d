/*
 * Describes one channel reported by the host: the parser feeds each child tag to accept, which
 * stores trimmed text for the name, program, creator and type and an int for the container count.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.xpediter.communications.debug.api.services.DebugService;

public class Channel extends DebugService implements XMLParseBase
{
    /** Channel name. */
    private String    m_name;
    
    /** Program that created the channel */
    private String    m_program;
    
    /** Creator of the channel */
    private String    m_creator;
    
    /** Type of channel abbrev. */
    private String    m_type;
    
    /** The number of containers associated with this channel. */
    private int       m_containerCount;

    public String getName()
    {
        return m_name;
    }

    public String getProgram()
    {
        return m_program;
    }

    public String getCreator()
    {
        return m_creator;
    }

    public String getType()
    {
        return m_type;
    }

    public int getContainerCount()
    {
        return m_containerCount;
    }

    /*
     * @see com.elnetec.xpediter.communications.debug.api.services.DebugService#accept(java.lang.String, java.lang.Object)
     */
    @Override
    public void accept(String name, Object obj)
    {
        // Only these five tags are handled; any other tag is ignored rather than passed to
        // DebugService.accept. Strings are trimmed, so " PROG1 " is kept as "PROG1".
        if (name.equals("name"))
        {
            m_name = obj.toString().trim();
        }
        else if (name.equals("program"))
        {
            m_program = obj.toString().trim();
        }
        else if (name.equals("creator"))
        {
            m_creator = obj.toString().trim();
        }
        else if (name.equals("type"))
        {
            m_type = obj.toString().trim();
        }
        else if (name.equals("contcount"))
        {
            // The count is parsed without trimming, so it must be plain digits such as "3"; any
            // other text makes parseInt throw NumberFormatException.
            m_containerCount = Integer.parseInt(obj.toString());
        }
    }

}
