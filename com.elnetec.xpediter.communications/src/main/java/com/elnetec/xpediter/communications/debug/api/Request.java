/*
 * Holds up to twenty service request objects, one per setter, and writes a "req" element through
 * genXML. That element wraps the XML of only the first non-null service, taken in the fixed order
 * of the genXML chain. The order in which setters are called has no effect on the result. If no
 * service is set, an empty "req" element is written. isTerminateRequest and isLogRequest inspect
 * the session and log fields directly, whichever service genXML would actually emit.
 */
package com.elnetec.xpediter.communications.debug.api;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.services.AASnap;
import com.elnetec.xpediter.communications.debug.api.services.Application;
import com.elnetec.xpediter.communications.debug.api.services.Archive;
import com.elnetec.xpediter.communications.debug.api.services.Breakpoint;
import com.elnetec.xpediter.communications.debug.api.services.ChanCont;
import com.elnetec.xpediter.communications.debug.api.services.Collect;
import com.elnetec.xpediter.communications.debug.api.services.Diagnostic;
import com.elnetec.xpediter.communications.debug.api.services.Env;
import com.elnetec.xpediter.communications.debug.api.services.Go;
import com.elnetec.xpediter.communications.debug.api.services.Goto;
import com.elnetec.xpediter.communications.debug.api.services.Log;
import com.elnetec.xpediter.communications.debug.api.services.MData;
import com.elnetec.xpediter.communications.debug.api.services.Module;
import com.elnetec.xpediter.communications.debug.api.services.Monitor;
import com.elnetec.xpediter.communications.debug.api.services.Session;
import com.elnetec.xpediter.communications.debug.api.services.Source;
import com.elnetec.xpediter.communications.debug.api.services.Test;
import com.elnetec.xpediter.communications.debug.api.services.Trap;
import com.elnetec.xpediter.communications.debug.api.services.VariableService;
import com.elnetec.xpediter.communications.debug.api.services.When;

public class Request implements XMLGenBase
{
  /**
   * Each field is null until its setter is called. A setter can replace an earlier value or clear
   * it by passing null.
   */
  private AASnap m_aaSnap;
  private Application m_application;
  private Archive m_archive;
  private Breakpoint m_breakpoint;
  private Collect m_collect;
  private Diagnostic m_diagnostic;
  private Env m_env;
  private Go m_go;
  private Goto m_goto;
  private Log m_log;
  private MData m_mData;
  private Module m_module;
  private Monitor m_monitor;
  private Session m_session;
  private Source m_source;
  private Test m_test;
  private Trap m_trap;
  private VariableService m_variableService;
  private When m_when;
  private ChanCont m_chanCont;

  public void setAASnapRequest(AASnap aaSnapRequest)
  {
    m_aaSnap = aaSnapRequest;
  }

  public void setApplicationRequest(Application applicationRequest)
  {
    m_application = applicationRequest;
  }

  public void setArchiveRequest(Archive archiveRequest)
  {
    m_archive = archiveRequest;
  }

  public void setBreakpointRequest(Breakpoint breakpointRequest)
  {
    m_breakpoint = breakpointRequest;
  }

  public void setCollectRequest(Collect collectRequest)
  {
    m_collect = collectRequest;
  }

  public void setDiagnosticRequest(Diagnostic diagnosticRequest)
  {
    m_diagnostic = diagnosticRequest;
  }

  public void setEnvRequest(Env envRequest)
  {
    m_env = envRequest;
  }

  public void setGoRequest(Go goRequest)
  {
    m_go = goRequest;
  }

  public void setGotoRequest(Goto gotoRequest)
  {
    m_goto = gotoRequest;
  }

  public void setLogRequest(Log logRequest)
  {
    m_log = logRequest;
  }

  public void setMDataRequest(MData mdataRequest)
  {
    m_mData = mdataRequest;
  }

  public void setModuleRequest(Module moduleRequest)
  {
    m_module = moduleRequest;
  }

  public void setSessionRequest(Session sessionRequest)
  {
    m_session = sessionRequest;
  }

  public void setSourceRequest(Source sourceRequest)
  {
    m_source = sourceRequest;
  }

  public void setTestRequest(Test testRequest)
  {
    m_test = testRequest;
  }

  public void setTrapRequest(Trap trapRequest)
  {
    m_trap = trapRequest;
  }

  public void setVariableRequest(VariableService variableRequest)
  {
    m_variableService = variableRequest;
  }

  public void setWhenRequest(When whenRequest)
  {
    m_when = whenRequest;
  }

  public void setMonitor(Monitor monitor)
  {
    m_monitor = monitor;
  }

  public void setChanCont(ChanCont chanCont)
  {
    m_chanCont = chanCont;
  }
  /**
   * Picks one service by priority: if both breakpoint and go are set, only the breakpoint XML is
   * written. A MissingRequiredData thrown by the chosen service propagates after the begin tag has
   * already been appended, leaving bfr without its closing tag.
   */
  @Override
  public void genXML(StringBuffer bfr) throws MissingRequiredData
  {
    XMLUtilities.addBeginTag("req", bfr);

    // Application has the highest priority, so when it is set every other service is ignored.
    if (m_application != null)
    {
      m_application.genXML(bfr);
    }
    else if (m_archive != null)
    {
      m_archive.genXML(bfr);
    }
    else if (m_breakpoint != null)
    {
      m_breakpoint.genXML(bfr);
    }
    else if (m_collect != null)
    {
      m_collect.genXML(bfr);
    }
    else if (m_diagnostic != null)
    {
      m_diagnostic.genXML(bfr);
    }
    else if (m_env != null)
    {
      m_env.genXML(bfr);
    }
    else if (m_go != null)
    {
      m_go.genXML(bfr);
    }
    else if (m_goto != null)
    {
      m_goto.genXML(bfr);
    }
    else if (m_log != null)
    {
      m_log.genXML(bfr);
    }
    else if (m_mData != null)
    {
      m_mData.genXML(bfr);
    }
    else if (m_module != null)
    {
      m_module.genXML(bfr);
    }
    else if (m_session != null)
    {
      m_session.genXML(bfr);
    }
    else if (m_source != null)
    {
      m_source.genXML(bfr);
    }
    else if (m_test != null)
    {
      m_test.genXML(bfr);
    }
    else if (m_trap != null)
    {
      m_trap.genXML(bfr);
    }
    else if (m_variableService != null)
    {
      m_variableService.genXML(bfr);
    }
    else if (m_when != null)
    {
      m_when.genXML(bfr);
    }
    else if (m_aaSnap != null)
    {
      m_aaSnap.genXML(bfr);
    }
    else if (m_monitor != null)
    {
      m_monitor.genXML(bfr);
    }
    else if (m_chanCont != null)
    {
      m_chanCont.genXML(bfr);
    }
    
    // Written even when no service was set, which yields an empty "req" element.
    XMLUtilities.addEndTag("req", bfr);
  }

  /**
   * True only when a session request is set and it reports the "terminate" action. This holds even
   * if a higher-priority service would be the one written by genXML.
   */
  public boolean isTerminateRequest()
  {
    boolean isTerminate = false;
    
    if (m_session != null)
    {
      isTerminate = m_session.isAction("terminate");
    }
    
    return isTerminate;
  }

  /**
   * True whenever a log request is set, even if genXML would emit a higher-priority service
   * instead.
   */
  public boolean isLogRequest()
  {
    boolean isLogRequest = false;
    
    if (m_log != null)
    {
      isLogRequest = true;
    }
    
    return isLogRequest;
  }
}
