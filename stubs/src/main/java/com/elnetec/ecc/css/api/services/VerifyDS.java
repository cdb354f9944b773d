package com.elnetec.ecc.css.api.services;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.ecc.css.api.structures.Results;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the outside verify-data-sets service, which cannot be had. As a request it names
 * the data sets; as a reply part it holds the return code, one result per data set, and
 * &lt;more&gt;Y&lt;/more&gt; when further parts follow.
 */
public class VerifyDS implements XMLParseBase
{
    private List<String> m_dsnList = new ArrayList<String>();
    private int m_returnCode;
    private boolean m_more;
    private final ArrayList<Results> m_results = new ArrayList<Results>();

    public void setDSNList(List<String> names)
    {
        m_dsnList = names;
    }

    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("verifyds", bfr); //$NON-NLS-1$
        for (String dsn : m_dsnList)
        {
            XMLUtilities.addTag("dsn", dsn, bfr); //$NON-NLS-1$
        }
        XMLUtilities.addEndTag("verifyds", bfr); //$NON-NLS-1$
    }

    public int getReturnCode()
    {
        return m_returnCode;
    }

    public ArrayList<Results> getResults()
    {
        return m_results;
    }

    public boolean isLastResponse()
    {
        return !m_more;
    }

    /**
     * Adds the results of a later reply part; its more flag becomes this one's.
     */
    public void append(VerifyDS next)
    {
        m_results.addAll(next.m_results);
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
        else if (name.equals("result")) //$NON-NLS-1$
        {
            m_results.add((Results) obj);
        }
    }
}
