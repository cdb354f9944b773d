package com.elnetec.xpediter.communications.util;

import com.elnetec.ecc.core.util.CWXMLParser;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This parser validates first against the XE DTD and falls back to the XC DTD.
 */
public class XpedXMLParser extends CWXMLParser
{
	public XpedXMLParser(XpedXMLParserInfo parserInfo)
	{
		super(parserInfo);
	}
	
	public Object parse(byte[] xmlBytes) throws IOException, SAXException
	{
		Object object;
		
		try		
		{
			// Any SAXException from the XE pass triggers one retry with the XC DTD. A failure
			// there propagates to the caller.
			object = parse(xmlBytes, m_ParserInfo.getDTDBytes());
		}
		catch(SAXException e)
		{
			// parsing against the XE DTD failed, try again with XC DTD
			object = parse(xmlBytes, ((XpedXMLParserInfo)m_ParserInfo).getXCDTDBytes());
		}
		
		return object;
	}
	
	/**
	 * Class.forName resolves parsed class names through this class's loader.
	 */
	protected Class getClass(String className) throws ClassNotFoundException
	{
		return Class.forName(className);
	}
	
	/**
	 * Rethrowing turns every validation error into a SAXException, and that is what drives the XC
	 * fallback in parse. The stack trace is skipped only when the message names both XP and XC.
	 */
	public void error(SAXParseException e) throws SAXException
    {
		//XP,XC:  validation failures are benign when it comes to nested XE and XC data.  When creating the
		// XE/XC POJO: classes, no nested data will be present.  If both XE, XC validation fails then there
		// is an XML format error in the data that will be the cause for further parsing errors.
		if (!e.getMessage().contains("XP") || !e.getMessage().contains("XC"))
		{
			e.printStackTrace();
		}
        throw new SAXException(e);
    }	
}
