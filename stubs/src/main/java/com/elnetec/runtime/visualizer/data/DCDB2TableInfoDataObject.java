package com.elnetec.runtime.visualizer.data;

/**
 * Replacement for the outside visualizer's DB2 table holder, which cannot be had. A plain data
 * holder.
 */
public class DCDB2TableInfoDataObject
{
    private final String m_owner;
    private final String m_name;
    private final String m_flag;
    private final String m_location;
    private final String m_subsystem;

    public DCDB2TableInfoDataObject(String owner, String name, String flag, String location, String subsystem)
    {
        m_owner = owner;
        m_name = name;
        m_flag = flag;
        m_location = location;
        m_subsystem = subsystem;
    }

    public String getOwner()
    {
        return m_owner;
    }

    public String getName()
    {
        return m_name;
    }

    public String getFlag()
    {
        return m_flag;
    }

    public String getLocation()
    {
        return m_location;
    }

    public String getSubsystem()
    {
        return m_subsystem;
    }
}
