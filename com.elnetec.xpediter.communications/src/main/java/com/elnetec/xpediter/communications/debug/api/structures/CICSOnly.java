/*
 * Holds the task details a host reply delivers tag by tag: the parser calls accept once per child
 * element, and the getters return whatever was stored, with the task number defaulting to 0 and
 * every other field null until its tag arrives.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

public class CICSOnly implements XMLParseBase
{

    /** Etoken: Execution Token */
    private String    m_etoken;

    /** Task number: */
    private int       m_task         = 0;

    /** Transaction Name: */
    private String    m_tranid;

    /** Terminal Name: */
    private String    m_termid;

    /** Ttoken: Task Token: */
    private String    m_ttoken;

    /** Status of the response */
    private String    m_status;

    /** Resume Line Number: */
    private String    m_resumeLineNum;

    public String getEtoken()
    {
        return m_etoken;
    }

    public int getTaskNumber()
    {
        return m_task;
    }

    public String getTranID()
    {
        return m_tranid;
    }

    public String getTermID()
    {
        return m_termid;
    }

    public String getTToken()
    {
        return m_ttoken;
    }

    public String getStatus()
    {
        return m_status;
    }

    public String getResumeLineNum()
    {
        return m_resumeLineNum;

    }

    /**
     * Tag names are matched exactly and case-sensitively; unknown tags are dropped, and a repeated
     * tag overwrites the earlier value.
     */
    public void accept(String name, Object obj)
    {
        if (name.equals("etoken"))
        {
            m_etoken = obj.toString();
        }
        else if (name.equals("task"))
        {
            // An empty task value keeps the previous number, 0 by default; "" keeps 0 while "17"
            // sets 17, and non-numeric text makes parseInt throw NumberFormatException.
            if (!obj.toString().equals(""))
            {
                m_task = Integer.parseInt(obj.toString());
            }
        }
        else if (name.equals("tranid"))
        {
            m_tranid = obj.toString();
        }
        else if (name.equals("termid"))
        {
            m_termid = obj.toString();
        }
        else if (name.equals("ttoken"))
        {
            m_ttoken = obj.toString();

        }
        else if (name.equals("status"))
        {
            m_status = obj.toString();
        }
        else if ("resumelinenum".equals(name))
        {
            m_resumeLineNum = obj.toString();
        }

    }
}
