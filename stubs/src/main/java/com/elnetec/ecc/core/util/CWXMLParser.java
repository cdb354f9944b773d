package com.elnetec.ecc.core.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Replacement for the outside SAX parser that builds objects from XML, which cannot be had.
 * <p>
 * An element whose name the parser info maps to a class becomes an instance of that class (public
 * no-argument constructor). When an element ends, its object, or for an element that is not mapped
 * its character data (untrimmed, "" when empty), is handed to accept(name, value) of the object of
 * the nearest enclosing mapped element. parse returns the value of the root element.
 * <p>
 * When the parser info says to validate and a DTD is given, the document is validated against it,
 * with the DTD's first declared element as the document root; every validation error goes to
 * error(SAXParseException).
 */
public class CWXMLParser extends DefaultHandler
{
    private static final String DTD_SYSTEM_ID = "cwxmlparser.dtd"; //$NON-NLS-1$
    private static final Pattern FIRST_ELEMENT = Pattern.compile("<!ELEMENT\\s+([^\\s>]+)"); //$NON-NLS-1$

    protected CWXMLParserInfo m_ParserInfo;

    /**
     * One entry per open element: its object (null when not mapped) and its character data.
     */
    private final Deque<Object[]> m_open = new ArrayDeque<Object[]>();
    private byte[] m_dtd;
    private Object m_root;

    public CWXMLParser(CWXMLParserInfo parserInfo)
    {
        m_ParserInfo = parserInfo;
    }

    /**
     * @param xmlBytes one XML document in UTF-8.
     * @param dtdBytes the DTD to validate against; may be null.
     * @return the object (or text) of the root element.
     */
    public Object parse(byte[] xmlBytes, byte[] dtdBytes) throws IOException, SAXException
    {
        boolean validate = m_ParserInfo.shouldValidate() && dtdBytes != null;
        byte[] document = xmlBytes;
        if (validate)
        {
            Matcher root = FIRST_ELEMENT.matcher(new String(dtdBytes, StandardCharsets.UTF_8));
            String doctype = "<!DOCTYPE " + (root.find() ? root.group(1) : "") + " SYSTEM \"" + DTD_SYSTEM_ID + "\">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            String xml = new String(xmlBytes, StandardCharsets.UTF_8);
            int prologEnd = xml.startsWith("<?xml") ? xml.indexOf("?>") + 2 : 0; //$NON-NLS-1$ //$NON-NLS-2$
            document = (xml.substring(0, prologEnd) + doctype + xml.substring(prologEnd)).getBytes(StandardCharsets.UTF_8);
        }
        m_dtd = dtdBytes;
        m_open.clear();
        m_root = null;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setValidating(validate);
            factory.newSAXParser().parse(new ByteArrayInputStream(document), this);
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
        return m_root;
    }

    /**
     * Loads a mapped class; subclasses may load it through another class loader.
     */
    protected Class<?> getClass(String className) throws ClassNotFoundException
    {
        return Class.forName(className);
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException
    {
        if (m_dtd != null && systemId != null && systemId.endsWith(DTD_SYSTEM_ID))
        {
            return new InputSource(new ByteArrayInputStream(m_dtd));
        }
        return null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        Object obj = null;
        String className = m_ParserInfo.getClassName(qName);
        if (className != null)
        {
            try
            {
                obj = getClass(className).getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new SAXException("Cannot build " + className + " for <" + qName + ">", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }
        m_open.push(new Object[] { obj, new StringBuilder() });
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        if (!m_open.isEmpty())
        {
            ((StringBuilder) m_open.peek()[1]).append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        Object[] element = m_open.pop();
        Object value = element[0] != null ? element[0] : element[1].toString();
        if (m_open.isEmpty())
        {
            m_root = value;
            return;
        }
        for (Object[] parent : m_open)
        {
            if (parent[0] != null)
            {
                if (parent[0] instanceof XMLParseBase)
                {
                    ((XMLParseBase) parent[0]).accept(qName, value);
                }
                return;
            }
        }
    }
}
