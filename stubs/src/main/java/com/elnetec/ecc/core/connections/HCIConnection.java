package com.elnetec.ecc.core.connections;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * Replacement for the outside HCI connection, which cannot be had. It is built from the host's
 * hello frame (&lt;hello&gt;&lt;cssapi&gt;..&lt;/cssapi&gt;&lt;hcixt&gt;..&lt;/hcixt&gt;&lt;/hello&gt;)
 * and holds the levels the host announced.
 */
public class HCIConnection implements XMLParseBase
{
    private String m_cssApiVersion;
    private String m_hciXtModuleVersion;

    /**
     * @return the host-services API level, "NN.NN.NN".
     */
    public String getCssApiVersion()
    {
        return m_cssApiVersion;
    }

    /**
     * @return the version of the connection's XT module, "NN.NN.NN"; null when not announced.
     */
    public String getHciXtModuleVersion()
    {
        return m_hciXtModuleVersion;
    }

    @Override
    public void accept(String name, Object obj)
    {
        if (name.equals("cssapi")) //$NON-NLS-1$
        {
            m_cssApiVersion = obj.toString().trim();
        }
        else if (name.equals("hcixt")) //$NON-NLS-1$
        {
            m_hciXtModuleVersion = obj.toString().trim();
        }
    }
}
