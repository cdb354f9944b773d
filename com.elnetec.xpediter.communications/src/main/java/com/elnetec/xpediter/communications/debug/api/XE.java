package com.elnetec.xpediter.communications.debug.api;

import com.elnetec.ecc.core.util.XMLParseBase;

/**
 * Base for the main message blocks.
 * 
 */

public abstract class XE implements XMLParseBase
  {
  /**
   * Request.
   */
  protected Request m_request;

  /**
   * Response.
   */
  protected Response m_response;

  /**
   * Set request objects.
   * 
   * @param req
   *          Requests.
   */
  public void setRequest(Request req)
    {
    // Whatever request is set here is written out by genXML(). Passing null leaves an empty block.
    m_request = req;
    }

  /**
   * Generate request XML.
   * 
   * @return XML string.
   */
  public abstract String genXML();

  /**
   * Get response objects.
   * 
   * @return Responses.
   */
  public Response getResponse()
    {
    return m_response;
    }

  /**
   * Determines if there is a response.
   * 
   * @return true if there is, otherwise false.
   */
  public boolean isResponse()
    {
    // True once a "resp" element has been accepted.
    if (m_response != null)
      {
      return true;
      }
    return false;
    }

  /**
   * accept callback.
   * 
   * @param name
   *          of object.
   * @param obj
   *          object to accept.
   */
  public void accept(String name, Object obj)

    {
    // Other names are ignored here. Subclasses forward the names they do not handle themselves.
    if (name.equals("resp"))
      {
      // A later "resp" element replaces an earlier response.
      m_response = (Response) obj;
      }
    }

  }
