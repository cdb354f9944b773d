/*
 * Holds one parameter entry parsed from host XML: a vtoken, a sequence number and the data text,
 * each filled by accept.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

public class CICSParm implements XMLParseBase
{
    /** vtoken of blob */
    private String m_vtoken;

    /** cics sequence number */
    private int    m_cicsseq;

    /** cics data */
    private String m_cicsdata;

    public String getVToken()
    {
        return m_vtoken;
    }

    public int getCicsSequence()
    {
        return m_cicsseq;
    }

    public String getCicsData()
    {
        return m_cicsdata;
    }

    public void accept(String name, Object obj)
    {
        // Tag names are compared ignoring case, so "VToken" and "vtoken" both match; cicsseq must
        // be integer text or parseInt throws.
        if ("vtoken".equalsIgnoreCase(name))
        {
            m_vtoken = obj.toString();
        }
        else if ("cicsseq".equalsIgnoreCase(name))
        {
            m_cicsseq = Integer.parseInt(obj.toString());
        }
        else if ("cicsdata".equalsIgnoreCase(name))
        {
            m_cicsdata = obj.toString();
        }
    }
}
