package com.elnetec.ecc.css.api;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.ecc.css.api.services.ListPds;
import com.elnetec.ecc.css.api.services.VerifyDS;

/**
 * Replacement for the outside host-service message root, which cannot be had. As a request it
 * holds one service request, written in one part; as a reply (root element CSS) it holds the
 * service replies.
 */
public class CSS implements XMLParseBase
{
    private VerifyDS m_verifyDsReq;
    private ListPds m_listPdsReq;
    private boolean m_lastRequest;
    private VerifyDS m_verifyDsResp;
    private ListPds m_listPdsResp;

    public void setVerifyDsReq(VerifyDS verifyDS)
    {
        m_verifyDsReq = verifyDS;
    }

    public void setListPdsReq(ListPds listPds)
    {
        m_listPdsReq = listPds;
    }

    /**
     * @return false until generateXML has produced the last part of the request.
     */
    public boolean isLastRequest()
    {
        return m_lastRequest;
    }

    /**
     * @return the request's XML; it is written in one part.
     * @throws MissingRequiredData when no service request is set.
     */
    public String generateXML() throws MissingRequiredData
    {
        if (m_verifyDsReq == null && m_listPdsReq == null)
        {
            throw new MissingRequiredData("verifyds/listpds", "CSS"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        StringBuffer bfr = new StringBuffer();
        XMLUtilities.addBeginTag("CSS", bfr); //$NON-NLS-1$
        if (m_verifyDsReq != null)
        {
            m_verifyDsReq.genXML(bfr);
        }
        else
        {
            m_listPdsReq.genXML(bfr);
        }
        XMLUtilities.addEndTag("CSS", bfr); //$NON-NLS-1$
        m_lastRequest = true;
        return bfr.toString();
    }

    public VerifyDS getVerifyDsResp()
    {
        return m_verifyDsResp;
    }

    public ListPds getListPdsResp()
    {
        return m_listPdsResp;
    }

    @Override
    public void accept(String name, Object obj)
    {
        if (name.equals("verifyds")) //$NON-NLS-1$
        {
            m_verifyDsResp = (VerifyDS) obj;
        }
        else if (name.equals("listpds")) //$NON-NLS-1$
        {
            m_listPdsResp = (ListPds) obj;
        }
    }
}
