package com.elnetec.ecc.core.connections;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Replacement for the outside login of the host channel, which cannot be had. It carries the user
 * and password sent by HCICommunication.connectWithSecurity, and holds the host's answer
 * (&lt;login&gt;&lt;rc&gt;0&lt;/rc&gt;&lt;/login&gt; when accepted).
 */
public class Login implements XMLParseBase
{
    private String m_user;
    private String m_password;
    private int m_returnCode = -1;

    /**
     * For the parser, which builds the host's answer.
     */
    public Login()
    {
    }

    public Login(String user, String password)
    {
        m_user = user;
        m_password = password;
    }

    /**
     * @return the login request.
     */
    public String genXML()
    {
        StringBuffer bfr = new StringBuffer();
        XMLUtilities.addBeginTag("login", bfr); //$NON-NLS-1$
        XMLUtilities.addTag("user", m_user, bfr); //$NON-NLS-1$
        XMLUtilities.addTag("password", m_password, bfr); //$NON-NLS-1$
        XMLUtilities.addEndTag("login", bfr); //$NON-NLS-1$
        return bfr.toString();
    }

    /**
     * @return the host's return code; 0 when the login was accepted.
     */
    public int getReturnCode()
    {
        return m_returnCode;
    }

    @Override
    public void accept(String name, Object obj)
    {
        if (name.equals("rc")) //$NON-NLS-1$
        {
            m_returnCode = Integer.parseInt(obj.toString().trim());
        }
    }
}
