package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Builds the when request XML and takes the wtoken from the host reply.
 */
public class When extends DebugService implements XMLGenBase, XMLParseBase
{
    /**
     * When Token.
     */
    private String m_wToken;

    public void setWtoken(String wToken)
    {
        m_wToken = wToken;
    }

    /*
     * @see com.elnetec.ecc.core.util.XMLGenBase#genXML(java.lang.StringBuffer)
     */
    public void genXML(StringBuffer sb)
    {
        // The wtoken tag goes last and only when a token is held, so a request built before any
        // wtoken was set or received carries none.
        XMLUtilities.addBeginTag("when", sb);

        // Set the action
        genActionXML(sb);

        // Set Session ID
        genSessionIDXML(sb);

        // Set Ctoken
        genCtokenXML(sb);

        // Set Condition
        genConditionXML(sb);

        // Set Wtoken
        genWTokenXML(sb);

        XMLUtilities.addEndTag("when", sb);
    }

    public String getWtoken()
    {
        return m_wToken;
    }

    /*
     * @see com.elnetec.xpediter.communications.debug.api.services.DebugService#accept(java.lang.String, java.lang.Object)
     */
    @Override
    public void accept(String name, Object obj)
    {
        if (name.equals("wtoken"))
        {
            // A received wtoken replaces any token that was set, so the next genXML sends the
            // host's token.
            m_wToken = obj.toString();
        }
        else
        {
            // Tags not handled here go to DebugService.
            super.accept(name, obj);
        }
    }

    /**
     * Generates the wtoken XML if it contains anything.
     * 
     * @param bfr
     *            the bfr
     */
    private void genWTokenXML(StringBuffer bfr)
    {
        if (m_wToken != null)
        {
            XMLUtilities.addTag("wtoken", m_wToken, bfr);
        }
    }
}
