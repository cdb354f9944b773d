/*
 * Holds one DB2 table reference returned by the host, with owner, name, flag, subsystem and
 * location stored as raw strings through accept and exposed by getters.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

public class DB2TableInfo implements XMLParseBase
{

    /** Table Owner */
    private String m_db2TableOwner;

    /** Table Name */
    private String m_db2TableName;

    /** Table flag */
    private String m_db2Flag;

    /** DB2 Sub System Name */
    private String m_db2SubSystem;

    /** DB2 Location **/
    private String m_db2Location;

    public String getDb2TableOwner()
    {
        return m_db2TableOwner;
    }

    public String getDb2TableName()
    {
        return m_db2TableName;
    }

    public String getDb2Flag()
    {
        return m_db2Flag;
    }

    public String getSubSystem()
    {
        return m_db2SubSystem;
    }

    public String getLocation()
    {
        return m_db2Location;
    }

    /**
     * Each recognised tag sets one field as given, without trimming or checks; unrecognised tags
     * are ignored, and a field stays null when its tag never arrives, so any getter may return
     * null.
     */
    public void accept(String name, Object obj)
    {
        if (name.equals("tblowner"))
        { 
            m_db2TableOwner = obj.toString();
        }
        else if (name.equals("tblname"))
        { 
            m_db2TableName = obj.toString();
        }
        else if (name.equals("tblflag"))
        { 
            m_db2Flag = obj.toString();
        }
        else if (name.equals("subsys"))
        { 
            m_db2SubSystem = obj.toString();
        }
        else if (name.equals("location"))
        { 
            m_db2Location = obj.toString();
        }
    }

}
