package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * Request and response values are kept in separate fields. The setters feed genXML, and accept
 * fills rc, reason and the response name and value.
 */
public class Opt implements XMLGenBase, XMLParseBase
{
  public Opt()
  {

  }

  public void setReqName(String name)
  {
    m_reqName = name;
  }

  public void setReqValue(String value)
  {
    m_reqValue = value;
  }


  @Override
  public void genXML(StringBuffer bfr)
  {
    //<opt><name><![CDATA[SMFGRCC]]></name><value><![CDATA[ON]]></value></opt>

    XMLUtilities.addBeginTag("opt", bfr);
    genOptionNameXML(bfr);
    genOptionValueXML(bfr);
    XMLUtilities.addEndTag("opt", bfr);
  }

  /**
   * Add the option name into the XML tree.
   * @param bfr XML buffer
   */
  private void genOptionNameXML(StringBuffer bfr)
  {
    XMLUtilities.addTag("name", m_reqName, bfr);
  }

  /**
   * Add the option value into the XML tree.
   * @param bfr XML buffer
   */
  private void genOptionValueXML(StringBuffer bfr)
  {
    // The value is omitted when null, so an option can be sent by name alone. The name is always
    // written.
    if (null != m_reqValue)
    {
      XMLUtilities.addTag("value", m_reqValue, bfr);
    }
  }

  /**
   * @return the m_rc
   */
  public int getReturnCode()
  {
    return m_rc;
  }

  /**
   * @return the m_reason
   */
  public String getReasonCode()
  {
    return m_reason;
  }

  /**
   * @return the opt name
   */
  public String getRespName () 
  {
	  return m_respName;
  }

  /**
   * @return the opt value
   */
  public String getRespValue () 
  {
	  return m_respValue;
  }

  @Override
  public void accept(String name, Object obj)
  {
    if (name.equals("rc"))
    {
      // rc is parsed as decimal, so a non-numeric value throws NumberFormatException. When it is
      // absent, getReturnCode returns 0.
      m_rc = Integer.parseInt(obj.toString());
    }
    else if (name.equals("reason"))
    {
      m_reason = obj.toString();
    }
    else if (name.equals("name"))
    {
      // The response name and value are trimmed, unlike reason, so " ON " becomes "ON".
      m_respName = obj.toString().trim(); // trimmed for white spaces
    }
    else if (name.equals("value"))
    {
      m_respValue = obj.toString().trim(); // trimmed for white spaces
    }
  }

  private String m_reqName = null;
  private String m_reqValue = null;
  private int m_rc = 0;
  private String m_reason = null;
  private String m_respName = null;
  private String m_respValue = null;

}
