package com.elnetec.ecc.core.util;

import java.util.ResourceBundle;

/**
 * Replacement for the outside parser info of host-service messages, which cannot be had. The
 * bundle (resources/CSSXMLClasses in stubs/) maps the host-service elements to their classes.
 */
public class CSSXMLParserInfo extends CWXMLParserInfo
{
    public CSSXMLParserInfo(String bundleBaseName)
    {
        super(ResourceBundle.getBundle(bundleBaseName));
    }
}
