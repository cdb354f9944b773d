package com.elnetec.xpediter.communications.util;

import com.elnetec.ecc.core.util.CWXMLParserInfo;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.net.URL;
import java.util.ResourceBundle;

public class XpedXMLParserInfo extends CWXMLParserInfo
{
	//validate XE XML
	private static final String VALIDATE_XE_XML = "ValidateXEXML";

	/**
	 * This is null when the XC DTD could not be read.
	 */
	private final byte[] m_xcDTDBytes; // bytes for code cov dtd

	/**
	 * Default constructor to create the bundle to setup the parser info.
	 */
	public XpedXMLParserInfo()
	{
		super(ResourceBundle.getBundle("XpedXMLClasses"));
		// Validation stays off unless the system property ValidateXEXML is "true", ignoring case.
		m_validate = Boolean.parseBoolean(System.getProperty(VALIDATE_XE_XML));

		// Get the debug DTD URL for the XE DTD
		URL url = this.getClass().getResource("/resources/debugServices.dtd");
		// The XE DTD is stored in the base class field used by the first parse attempt.
		m_dtdBytes = XMLUtilities.readDTD(url);

		// Gets the code coverage DTD URL for the XC DTD
		url = this.getClass().getResource("/resources/CodeCoverageServices.dtd");
		m_xcDTDBytes = XMLUtilities.readDTD(url);
	}

	/**
	 * <p>
	 * Returns the bytes for the XC DTD located in the resources folder.
	 * 
	 * @return The bytes of the XC DTD. Null if there was an error reading the
	 *         bytes.
	 */
	public byte[] getXCDTDBytes()
	{
		return m_xcDTDBytes;
	}
	
	/**
	 * Validation also requires the XC DTD, because a failed XE parse is retried against it.
	 */
	@Override
	public boolean shouldValidate()
	{
		// Validate only if the base settings allow it and the XC DTD was read
		if(super.shouldValidate() && m_xcDTDBytes != null)
		{
			return true;
		}		
		
		return false;
	}
}
