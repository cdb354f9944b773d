package com.elnetec.xpediter.communications.debug.api;

import com.elnetec.ecc.core.util.DebugUtilities;
import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.util.ArrayList;
import java.util.List;

public class XP extends XE
  {
  /**
   * Holds only the most recently accepted "event" element.
   */
  private Event m_event;
  

 /**
  * Received visualization events.
  */
  private List<VisualizationEvent> m_vizEvents = new ArrayList<VisualizationEvent>(200);
  
  public XP()
  {
    super();
  }
  
  
  @Override
  public String genXML()
    {
    
  
  // As in XC, a missing request yields an empty XP element, and a generation failure is logged
  // and thrown, so no partial request is sent.
  StringBuffer xml = new StringBuffer();
  XMLUtilities.addBeginTag("XP", xml);
  if (m_request != null)
    {
    try
      {
      m_request.genXML(xml);
      }
    catch (MissingRequiredData e)
      {
      DebugUtilities.printException("generate_message_exc", e);
      throw new IllegalStateException(e);
      }
    }
  XMLUtilities.addEndTag("XP", xml);
  return xml.toString();
    }
  
  
  public Event getEvent()
  {
    return m_event;
  }


  public List<VisualizationEvent> getVisualizationEvents()
{
  // The live list, in arrival order. Callers that clear it reset isVisualizationEvent().
  return m_vizEvents;
}


/**
 * Is there an event response?
 * @return true if there is an event, otherwise false.
 */
  public boolean isEvent()
  {
    if (m_event != null)
      {
      return true;
      }
    return false;
  }
  
  public boolean isVisualizationEvent()
  {
    return !m_vizEvents.isEmpty();
  }
  
  
  @Override
  public void accept(String name, Object obj)
  {
    if (name.equals("event"))
      {
      m_event = (Event) obj;
      }
    else if (name.equals("vizee"))
      {
      // Events accumulate rather than replace. The capacity of 200 is an initial size, not a
      // limit.
      m_vizEvents.add((VisualizationEvent)obj);
      }
    else
      {
      // Passing other names to XE keeps "resp" handling working for XP.
      super.accept(name,obj);
      }
  }

  }
