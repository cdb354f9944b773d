package com.elnetec.xpediter.communications.debug.api;

import com.elnetec.ecc.core.util.XMLParseBase;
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

/**
 * Parsed response.
 * 
 */

public class Response implements XMLParseBase
  {

  /**
   * Return code.
   */
  private int m_rc;

  /**
   * Reason code.
   */
  private String m_reason;

  /**
   * AASnap response.
   */
  private AASnap m_aaSnap;

  /**
   * Application response.
   */
  private Application m_application;

  /**
   * Archive response.
   */
  private Archive m_archive;

  /**
   * Break response.
   */
  private Breakpoint m_breakpoint;

  /**
   * Collect response.
   */
  private Collect m_collect;

  /**
   * Diagnostic response.
   */
  private Diagnostic m_diagnostic;

  /**
   * Environment response.
   */
  private Env m_env;

  /**
   * Go response.
   */
  private Go m_go;

  /**
   * Goto response.
   */
  private Goto m_goto;

  /**
   * Log response.
   */
  private Log m_log;

  /**
   * MData response.
   */
  private MData m_mData;

  /**
   * Module response.
   */
  private Module m_module;

  /**
   * Monitor response.
   */
  private Monitor m_monitor;

  /**
   * Session response.
   */
  private Session m_session;

  /**
   * Source response.
   */
  private Source m_source;

  /**
   * Test response.
   */
  private Test m_test;

  /**
   * Trap response.
   */
  private Trap m_trap;

  /**
   * Variable response.
   */
  private VariableService m_variableService;

  /**
   * When response.
   */
  private When m_when;

  /**
   * Channel and Container response.
   */
  private ChanCont m_chanCont;

  /**
   * Constructor.
   */
  public Response()
    {
    }

  /**
   * Get RC.
   * 
   * @return Return code.
   */
  public int getReturnCode()
    {
    // 0 until an rc element is accepted or setRC() is called.
    return m_rc;
    }

  /**
   * Get reason.
   * 
   * @return Reason code.
   */
  public String getReasonCode()
    {
    // Null until a reason element is accepted or setReason() is called.
    return m_reason;
    }

  /**
   * Get AASnap response.
   * 
   * @return AASnap response.
   */
  public AASnap getAASnapResponse()
    {
    // Null unless an "aasnap" element was accepted. Every service getter below behaves the same
    // way for its own element name.
    return m_aaSnap;
    }

  /**
   * Get application response.
   * 
   * @return Application response.
   */
  public Application getApplicationResponse()
    {
    return m_application;
    }

  /**
   * Get archive response.
   * 
   * @return Archive response.
   */
  public Archive getArchiveResponse()
    {
    return m_archive;
    }

  /**
   * Get break response.
   * 
   * @return Break response.
   */
  public Breakpoint getBreakpointResponse()
    {
    return m_breakpoint;
    }

  /**
   * Get collect response.
   * 
   * @return Collect response.
   */
  public Collect getCollectResponse()
    {
    return m_collect;
    }

  /**
   * Get diagnostic response.
   * 
   * @return Diagnostic response.
   */
  public Diagnostic getDiagnosticResponse()
    {
    return m_diagnostic;
    }

  /**
   * Get env response.
   * 
   * @return Environment response.
   */
  public Env getEnvResponse()
    {
    return m_env;
    }

  /**
   * Get go response.
   * 
   * @return Go response.
   */
  public Go getGoResponse()
    {
    return m_go;
    }

  /**
   * Get goto response.
   * 
   * @return Goto response.
   */
  public Goto getGotoResponse()
    {
    return m_goto;
    }

  /**
   * Get log response.
   * 
   * @return Log response.
   */
  public Log getLogResponse()
    {
    return m_log;
    }

  /**
   * Get MData response.
   * 
   * @return MData response.
   */
  public MData getMDataResponse()
    {
    return m_mData;
    }

  /**
   * Get module response.
   * 
   * @return Module response.
   */
  public Module getModuleResponse()
    {
    return m_module;
    }

  /**
   * Get session response.
   * 
   * @return Session response.
   */
  public Session getSessionResponse()
    {
    return m_session;
    }

  /**
   * Get source response.
   * 
   * @return Source response.
   */
  public Source getSourceResponse()
    {
    return m_source;
    }

  /**
   * Get Test response.
   * 
   * @return Test response.
   */
  public Test getTestResponse()
    {
    return m_test;
    }

  /**
   * Get Trap response.
   * 
   * @return Trap response.
   */
  public Trap getTrapResponse()
    {
    return m_trap;
    }

  /**
   * Get variable response.
   * 
   * @return Variable response.
   */
  public VariableService getVariableResponse()
    {
    return m_variableService;
    }

  /**
   * Get when response.
   * 
   * @return When response.
   */
  public When getWhenResponse()
    {
    return m_when;
    }

  /**
   * Get monitor response.
   * 
   * @return Monitor response.
   */
  public Monitor getMonitorResponse()
    {
    return m_monitor;
    }

  /**
   * Get channel and container response.
   * 
   * @return Channel and Container response.
   */
  public ChanCont getChanContResponse()
    {
    return m_chanCont;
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
    // Dispatches on the element name. Unknown names are ignored. A repeated name overwrites the
    // earlier value, so the last one wins. The object must match the field's type, otherwise the
    // cast throws ClassCastException.
    if (name.equals("rc"))
      {
      // Non-numeric text throws NumberFormatException. If no rc element arrives, the return code
      // stays 0.
      m_rc = Integer.parseInt(obj.toString());
      }
    else if (name.equals("reason"))
      {
      // Stored as given; its layout is only relied on by anyError().
      m_reason = obj.toString();
      }
    else if (name.equals("application"))
      {
      m_application = (Application) obj;
      }
    else if (name.equals("archive"))
      {
      m_archive = (Archive) obj;
      }
    else if (name.equals("breakpoint"))
      {
      m_breakpoint = (Breakpoint) obj;
      }

    else if (name.equals("collect"))
      {
      m_collect = (Collect) obj;
      }
    else if (name.equals("diagnostic"))
      {
      m_diagnostic = (Diagnostic) obj;
      }
    else if (name.equals("env"))
      {
      m_env = (Env) obj;
      }
    else if (name.equals("go"))
      {
      m_go = (Go) obj;
      }
    else if (name.equals("goto"))
      {
      m_goto = (Goto) obj;
      }
    else if (name.equals("log"))
      {
      m_log = (Log) obj;
      }
    else if (name.equals("mdata"))
      {
      m_mData = (MData) obj;
      }
    else if (name.equals("module"))
      {
      m_module = (Module) obj;
      }
    else if (name.equals("session"))
      {
      m_session = (Session) obj;
      }
    else if (name.equals("source"))
      {
      m_source = (Source) obj;
      }
    else if (name.equals("test"))
      {
      m_test = (Test) obj;
      }
    else if (name.equals("trap"))
      {
      m_trap = (Trap) obj;
      }
    else if (name.equals("variable"))
      {
      m_variableService = (VariableService) obj;
      }
    else if (name.equals("when"))
      {
      m_when = (When) obj;
      }
    else if (name.equals("aasnap"))
      {
      m_aaSnap = (AASnap) obj;
      }
    else if (name.equals("monitor"))
      {
      m_monitor = (Monitor) obj;
      }
    else if (name.equals("chancont"))
      {
      m_chanCont = (ChanCont) obj;
      }
    }
  
  /**
   *  Determine if the request ended with an error.
   * @return True if an error, false if no error.
   */
  public boolean anyError()
    {
    boolean error = false;
    // A positive rc is an error on its own. A zero or negative rc falls through to the reason
    // check. For reason "0000000C", characters "000C" give 12, so it is an error. For "00000000"
    // they give 0, so it is not. A reason shorter than 8 characters throws
    // StringIndexOutOfBoundsException, and non-hex characters throw NumberFormatException.
    if (m_rc > 0)
      {
      error = true;
      }
    else if (m_reason != null)
      {
      // characters 4-7 of the reason hold a hex code
      if (Integer.parseInt(m_reason.substring(4, 8), 16) > 0)
        {
        error = true;
        }
      }
    // False when rc is not positive and no reason is set.
    return error;
    }

  /**
   * Set RC.
   * 
   * @param rc
   *          Return code.
   */
  public void setRC(int rc)
    {
    // Sets the code directly, without the string parsing done in accept().
    m_rc = rc;
    }

  /**
   * Set reason.
   * 
   * @param reason
   *          from response.
   */
  public void setReason(String reason)
    {
    // Replaces any reason accepted from XML. anyError() will read characters 4-7 of this value.
    m_reason = reason;
    }
  }
