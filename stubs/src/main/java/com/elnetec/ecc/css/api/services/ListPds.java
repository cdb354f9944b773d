package com.elnetec.ecc.css.api.services;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Replacement for the outside list-members service, which cannot be had. As a request it names a
 * data set and a member; as a reply part it holds the return code (0 when the member exists) and
 * &lt;more&gt;Y&lt;/more&gt; when further parts follow.
 */
public class ListPds implements XMLParseBase
{
    private String m_dsn;
    private String m_memberName;
    private int m_returnCode;
    private boolean m_more;

    public void setDSN(String dsn)
    {
        m_dsn = dsn;
    }

    public void setMemberName(String member)
    {
        m_memberName = member;
    }

    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("listpds", bfr); //$NON-NLS-1$
        XMLUtilities.addTag("dsn", m_dsn, bfr); //$NON-NLS-1$
        XMLUtilities.addTag("member", m_memberName, bfr); //$NON-NLS-1$
        XMLUtilities.addEndTag("listpds", bfr); //$NON-NLS-1$
    }

    public int getReturnCode()
    {
        return m_returnCode;
    }

    public boolean isLastResponse()
    {
        return !m_more;
    }

    /**
     * Takes the more flag of a later reply part.
     */
    public void append(ListPds next)
    {
        m_more = next.m_more;
    }

    @Override
    public void accept(String name, Object obj)
    {
        if (name.equals("rc")) //$NON-NLS-1$
        {
            m_returnCode = Integer.parseInt(obj.toString().trim());
        }
        else if (name.equals("more")) //$NON-NLS-1$
        {
            m_more = "Y".equalsIgnoreCase(obj.toString().trim()); //$NON-NLS-1$
        }
    }
}
