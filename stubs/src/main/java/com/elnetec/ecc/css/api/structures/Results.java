package com.elnetec.ecc.css.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * Replacement for the outside result of a data set check, which cannot be had: a data set name and
 * its status (exists, migrated, not_found, no_access, or ERROR 0740/00100000 for a name that is
 * not valid).
 */
public class Results implements XMLParseBase
{
    private String m_name;
    private String m_status;

    public String getName()
    {
        return m_name;
    }

    public String getStatus()
    {
        return m_status;
    }

    @Override
    public void accept(String name, Object obj)
    {
        if (name.equals("name")) //$NON-NLS-1$
        {
            m_name = obj.toString().trim();
        }
        else if (name.equals("status")) //$NON-NLS-1$
        {
            m_status = obj.toString().trim();
        }
    }
}
