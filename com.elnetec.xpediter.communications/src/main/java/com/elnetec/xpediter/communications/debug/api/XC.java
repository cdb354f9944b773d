package com.elnetec.xpediter.communications.debug.api;

import com.elnetec.ecc.core.util.DebugUtilities;
import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLUtilities;

/**
 * XC main block.
 * 
 */

public class XC extends XE
  {

  /**
   * XC Constructor.
   */
  public XC()
    {
    super();
    }

  /**
   * Generate the XML element.
   * 
   * @return XML string.
   */
  @Override
  public String genXML()
    {
    // With no request set, an empty XC element is still produced.
    StringBuffer xml = new StringBuffer();
    XMLUtilities.addBeginTag("XC", xml);
    if (m_request != null)
      {
      try
        {
        m_request.genXML(xml);
        }
      catch (MissingRequiredData e)
        {
        // The failure is logged and thrown, so the partial request is never returned.
        DebugUtilities.printException("generate_message_exc", e);
        throw new IllegalStateException(e);
        }
      }
    XMLUtilities.addEndTag("XC", xml);
    return xml.toString();
    }
  }
