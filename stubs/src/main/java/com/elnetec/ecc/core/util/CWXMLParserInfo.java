package com.elnetec.ecc.core.util;

import java.util.ResourceBundle;

/**
 * Replacement for the outside XML parser configuration, which cannot be had. It holds the bundle
 * that maps element names to class names, the DTD of the first parse pass and the validation flag.
 */
public class CWXMLParserInfo
{
    private final ResourceBundle m_elementToClass;

    /**
     * Whether CWXMLParser validates against the DTD it is given.
     */
    protected boolean m_validate;

    /**
     * The DTD for the first parse pass; may be null.
     */
    protected byte[] m_dtdBytes;

    /**
     * @param elementToClass maps element names to fully qualified class names.
     */
    public CWXMLParserInfo(ResourceBundle elementToClass)
    {
        m_elementToClass = elementToClass;
    }

    public byte[] getDTDBytes()
    {
        return m_dtdBytes;
    }

    public boolean shouldValidate()
    {
        return m_validate;
    }

    /**
     * @return the class name mapped to the element, or null for an element that is not mapped.
     */
    String getClassName(String elementName)
    {
        return m_elementToClass.containsKey(elementName) ? m_elementToClass.getString(elementName) : null;
    }
}
