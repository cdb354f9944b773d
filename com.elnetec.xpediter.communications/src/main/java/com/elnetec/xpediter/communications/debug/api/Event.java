/*
 * Holds one debugger event built up field by field from parsed XML: accept is handed a name and a
 * value and stores the value in the matching field, while repeated elements (frame, incident,
 * sqlvv, sqlva, cicsparm) are appended to lists created on first use. Once accept has run, the is*
 * predicates classify the event by comparing m_action or m_type against the constants below, and
 * the getters expose the stored payload. toString renders a multi-line dump of the core fields,
 * any CICS-only block, the frames and the incidents. Fields never seen by accept keep their
 * initial values, mostly null.
 */
package com.elnetec.xpediter.communications.debug.api;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.xpediter.communications.debug.api.structures.Activity;
import com.elnetec.xpediter.communications.debug.api.structures.CICSOnly;
import com.elnetec.xpediter.communications.debug.api.structures.CICSParm;
import com.elnetec.xpediter.communications.debug.api.structures.Frame;
import com.elnetec.xpediter.communications.debug.api.structures.IParm;
import com.elnetec.xpediter.communications.debug.api.structures.Incident;
import com.elnetec.xpediter.communications.debug.api.structures.LastFile;
import com.elnetec.xpediter.communications.debug.api.structures.SqlVar;

import java.util.ArrayList;
import java.util.List;

public class Event implements XMLParseBase {
  /**
   * These action values are compared against m_action, as in isINITAction and isRelayAction.
   */
  public final static String INIT_ACTION      = "init";
  public final static String INTERRUPT_ACTION = "interrupt";
  public final static String RELAY_ACTION     = "relay";

  /**
   * These type values are compared against m_type by the matching type predicates, such as isABEND
   * and isDb2After.
   */
  public final static String ABEND_TYPE = "ABEND";
  public final static String BP_TYPE    = "BP";
  public final static String DB2_AFTER_TYPE = "DSNHLIA";
  public final static String DB2_BEFORE_TYPE = "DSNHLIB";
  public final static String EOJ_TYPE   = "EOJ";
  public final static String EOP_TYPE   = "EOP";
  public final static String EOT_TYPE   = "EOT";
  public final static String FILE_TYPE  = "FILE";
  public final static String SUSPENDED_TYPE  = "SUSPENDED";
  public final static String WHEN_TYPE  = "WHEN";
  public final static String XDSHUT_TYPE  = "XDSHUT";
  public final static String IMS_AFTER_TYPE = "AIBTDLIA";
  public final static String IMS_BEFORE_TYPE = "AIBTDLIB";
  /**
   * Although grouped with the types, IOACTIVITY, MOD2MOD, MODFRMOD and CICSCALL are compared
   * against m_action, not m_type. The CICS predicates then also check m_type against the before
   * and after values.
   */
  public final static String IOACTIVITY = "io";
  public final static String MOD2MOD = "mod2mod";
  public final static String MODFRMOD = "modfrmod";
  public final static String CICSCALL = "cicscall";
  public final static String CICSCALL_BEFORE_TYPE = "DFHEIB";
  public final static String CICSCALL_AFTER_TYPE = "DFHEIA";

  /**
   * Compared against m_action by isDateTime.
   */
  public final static String DATETIME = "datetime";

  /**
   * Compared against m_type by isAcceptSysinType and isAcceptConsoleType.
   */
  public final static String ACCEPT_SYSIN = "ACCEPT FROM SYSIN";
  public final static String ACCEPT_CONSOLE = "ACCEPT FROM CONSOLE";

  private String m_action;
  private String m_sesid;
  /**
   * Type predicates such as isABEND call m_type.equals directly, so this default makes them return
   * false rather than fail when no type element was accepted.
   */
  private String m_type = "";       //a default value just in case the type is not returned
  private String m_ctoken;

  /**
   * Stays 0 when no linenum element arrives or when its text is empty.
   */
  private int m_lineNum;        // Parsed line number that represents the current token

  private String m_address;
  /**
   * Only accept sets this, and only to true, so once an "initial" value of "Y" is seen the flag
   * cannot be cleared.
   */
  private boolean m_isInitialBP = false;
  /**
   * Read by the direction predicates as "B", "T" or "E", ignoring case. The default "F" makes all
   * three of them return false.
   */
  private String m_executionDirection = "F"; //default to forward
  private boolean m_isEntryBP = false;
  private boolean m_isExitBP = false;
  private boolean m_isReviewMode;
  /**
   * isBeforeBP and isAfterBP test this by substring, not equality, so a value containing both "B"
   * and "A" makes both return true.
   */
  private String m_bpType;
  private String m_abCode;
  private CICSOnly m_cicsOnly;
  private String m_wtoken;
  /**
   * Stays null until the first frame is accepted, so getFrameList can return null. toString checks
   * for that.
   */
  private List<Frame> m_frameList;
  private List<Incident> m_incidentList;
  private boolean m_isTakeOff = false;
  private LastFile m_lastFile;
  private String m_lastCalledProgram;
  /**
   * Filled from "sqlvv" elements, while "sqlva" elements fill the output list below.
   */
  private List<SqlVar> m_db2InputVariables;
  private List<SqlVar> m_db2OutputVariables;
  private String m_db2Version;
  private String m_sqlca;
  private String m_sqlplist;
  private String m_sqldav;
  private String m_sqldaa;
  private String m_imsRc;
  private String m_pcbVtoken;
  private String m_aibPcb;
  private Activity m_activity;

  private String m_fcToken;
  private String m_tcToken;
  /**
   * Both the "lastep" and the "entrypt" names write this field, so whichever is accepted last
   * wins.
   */
  private String m_altEntryPointName;
  private String m_cicsPlist;
  /**
   * getCicsParms replaces null with an empty list, so callers of that getter never see null.
   */
  private List<CICSParm> m_cicsParms;

  private String m_datetimeServiceName;
  /**
   * Four slots: parm1 through parm4 map to indexes 0 through 3. Any slot whose parm never arrives
   * stays null.
   */
  private String[] m_datetimeServiceParms;

  /**
   * Filled from the "gpr15" element.
   */
  private String m_programRC;

  public String getAction() {
    return m_action;
  }

  public String getSessionID() {
    return m_sesid;
  }

  public String getType() {
    return m_type;
  }

  public String getCtoken() {
    return m_ctoken;
  }

  public int getLineNumber() {
    return m_lineNum;
  }

  public String getAddress() {
    return m_address;
  }

  public String getExecutionDirection() {
    return m_executionDirection;
  }

  public boolean isInitialBP() {
    return m_isInitialBP;
  }

  public boolean isEntryBP() {
    return m_isEntryBP;
  }

  public boolean isExitBP() {
    return m_isExitBP;
  }

  public String getBPType() {
    return m_bpType;
  }

  public String getAbendCode() {
    return m_abCode;
  }

  public CICSOnly getCICSOnly() {
    return m_cicsOnly;
  }

  public String getWtoken() {
    return m_wtoken;
  }

  public List<Frame> getFrameList() {
    return m_frameList;
  }

  public List<Incident> getIncidentList() {
    return m_incidentList;
  }

  /**
   * Dispatches on the element name. Names before "sqlvv" compare case-sensitively, while "sqlvv"
   * through "cicsparm" ignore case. Unknown names are ignored. obj must be non-null, because every
   * branch calls toString or casts it. Branches that cast also need the stated type, or a
   * ClassCastException is thrown.
   */
  @Override
  public void accept(String name, Object obj) {
    if (name.equals("action")) {
      m_action = obj.toString();
    }
    else if (name.equals("sesid")) {
      m_sesid = obj.toString();
    }
    else if (name.equals("type")) {
      m_type = obj.toString();
    }
    else if (name.equals("ctoken")) {
      m_ctoken = obj.toString();
    }
    // Parsed line number that represents the current token
    else if (name.equals("linenum")) {
    	
    	// Empty text leaves the line number unchanged. Non-numeric text, such as "12A", makes
    	// Integer.parseInt throw NumberFormatException out of accept.
    	String text = obj.toString();
    	if(text.length() > 0)
    			setLineNumber(Integer.parseInt(text));
    	
    }
    else if (name.equals("address")) {
      m_address = obj.toString();
    }
    else if (name.equals("initial")) {
      // Only exactly "Y" sets the flag. "N" or "y" leave its earlier value in place.
      if (obj.toString().equals("Y"))
        m_isInitialBP = true;
    }
    else if (name.equals("direction")) {
      m_executionDirection = obj.toString();
    }
    else if (name.equals("entry")) {
      // Boolean.parseBoolean yields true only for "true" in any case. So a value of "Y" here gives
      // false, unlike the "initial" element above.
      m_isEntryBP = Boolean.parseBoolean(obj.toString());
    }
    else if (name.equals("exit")) {
      m_isExitBP = Boolean.parseBoolean(obj.toString());
    }
    else if (name.equals("btype")) {
      m_bpType = obj.toString();
    }
    else if (name.equals("abcode")) {
      m_abCode = obj.toString();
    }
    else if (name.equals("cicsonly")) {
      // The value must already be a CICSOnly object, not text. The cast throws on any other type.
      m_cicsOnly = (CICSOnly) obj;
    }
    else if (name.equals("wtoken")) {
      m_wtoken = obj.toString();
    }
    else if (name.equals("review")) {
      // Ignores case, so "y" and "Y" both give true. Any other value overwrites the flag with
      // false.
      m_isReviewMode = "Y".equalsIgnoreCase(obj.toString());
    }
    else if (name.equals("frame")) {
      // Frames are kept in arrival order, and duplicates are kept as separate entries.
      if (m_frameList == null) {
        m_frameList = new ArrayList<Frame>();
      }
      m_frameList.add((Frame) obj);
    }
    else if (name.equals("incident")) {
      if (m_incidentList == null) {
        m_incidentList = new ArrayList<Incident>();
      }
      m_incidentList.add((Incident) obj);
    }
    else if (name.equals("takeoff")) {
      String value = obj.toString();
      // Case-sensitive "Y" only. As with "initial", a later non-"Y" value does not reset the flag.
      if ("Y".equals(value))
        m_isTakeOff = true;
    }
    else if (name.equals("lastfile")) {
      m_lastFile = (LastFile) obj;
    }
    else if (name.equals("lastcall")) {
      m_lastCalledProgram = obj.toString();
    }
    else if ("sqlvv".equalsIgnoreCase(name)) {
      // The list is created lazily. Each "sqlvv" element appends one SqlVar, in arrival order.
      if (m_db2InputVariables == null)
        m_db2InputVariables = new ArrayList<SqlVar>();
      m_db2InputVariables.add((SqlVar) obj);
    }
    else if ("sqlva".equalsIgnoreCase(name)) {
      if (m_db2OutputVariables == null)
        m_db2OutputVariables = new ArrayList<SqlVar>();
      m_db2OutputVariables.add((SqlVar) obj);
    }
    else if ("db2ver".equalsIgnoreCase(name)) {
      m_db2Version = obj.toString();
    }
    else if ("sqlca".equalsIgnoreCase(name)) {
      m_sqlca = obj.toString();
    }
    else if ("sqlplist".equalsIgnoreCase(name)) {
      m_sqlplist = obj.toString();
    }
    else if ("sqldav".equalsIgnoreCase(name)) {
      m_sqldav = obj.toString();
    }
    else if ("sqldaa".equalsIgnoreCase(name)) {
      m_sqldaa = obj.toString();
    }
    else if ("imserc".equalsIgnoreCase(name)) {
      m_imsRc = obj.toString();
    }
    else if ("vtoken".equalsIgnoreCase(name)) {
      m_pcbVtoken = obj.toString();
    }
    else if ("aibpcb".equalsIgnoreCase(name)) {
      m_aibPcb = obj.toString();
    }
    else if ("activity".equalsIgnoreCase(name)) {
      m_activity = (Activity)obj;
    }
    else if ("fctoken".equalsIgnoreCase(name)) {
      m_fcToken = obj.toString();
    }
    else if ("lastep".equalsIgnoreCase(name)) {
      m_altEntryPointName = obj.toString();
    }
    else if ("tctoken".equalsIgnoreCase(name)) {
      m_tcToken = obj.toString();
    }
    else if ("entrypt".equalsIgnoreCase(name)) {
      m_altEntryPointName = obj.toString();
    }
    else if ("cicsplist".equalsIgnoreCase(name)) {
      m_cicsPlist = obj.toString();
    }
    else if ("cicsparm".equalsIgnoreCase(name)) {
      if (m_cicsParms == null)
        m_cicsParms = new ArrayList<CICSParm>();
      // An object that is not a CICSParm is dropped without error, although the list has already
      // been created.
      if (obj instanceof CICSParm)
        m_cicsParms.add((CICSParm) obj);
    }

    // This is a separate if chain, so it is tested for every name even after a branch above
    // matched. None of its names appear in the first chain, so at most one branch runs overall.
    // These names compare case-sensitively.
    if ("service".equals(name)) {  //DateTime services only
      m_datetimeServiceName = obj.toString();
    }
    else if ("parm1".equals(name)) {  //DateTime services only
      if (m_datetimeServiceParms == null)
        m_datetimeServiceParms = new String[4];
      m_datetimeServiceParms[0] = obj.toString();
    }
    else if ("parm2".equals(name)) {  //DateTime services only
      if (m_datetimeServiceParms == null)
        m_datetimeServiceParms = new String[4];
      m_datetimeServiceParms[1] = obj.toString();
    }
    else if ("parm3".equals(name)) {  //DateTime services only
      if (m_datetimeServiceParms == null)
        m_datetimeServiceParms = new String[4];
      m_datetimeServiceParms[2] = obj.toString();
    }
    else if ("parm4".equals(name)) {  //DateTime services only
      if (m_datetimeServiceParms == null)
        m_datetimeServiceParms = new String[4];
      m_datetimeServiceParms[3] = obj.toString();
    }
    else if ("gpr15".equals(name)) {
      m_programRC = obj.toString();
    }
  }

  /**
   * Checks for null first, so this returns false when no action was accepted.
   */
  public boolean isINITAction() {
    if (m_action != null)
      return m_action.equals(INIT_ACTION);
    return false;
  }


  public boolean isRelayAction() {
    return m_action.equals(RELAY_ACTION);
  }

  /**
   * With the "" default type this returns false until a type is accepted.
   */
  public boolean isABEND() {
    return m_type.equals(ABEND_TYPE);
  }

  public boolean isBreakpoint() {
    return m_type.equals(BP_TYPE);
  }

  public boolean isEndOfJob() {
    return m_type.equals(EOJ_TYPE);
  }

  public boolean isEndOfProgram() {
    return m_type.equals(EOP_TYPE);
  }

  public boolean isEndOfTask() {
    return m_type.equals(EOT_TYPE);
  }

  public boolean isFileAllocationError() {
    return m_type.equals(FILE_TYPE);
  }

  public boolean isSuspended() {
    return m_type.equals(SUSPENDED_TYPE);
  }

  public boolean isWhen() {
    return m_type.equals(WHEN_TYPE);
  }
  
  public boolean isXDShutdown() {
    return m_type.equals(XDSHUT_TYPE);
  }

  public boolean isBeforeBP() {
    // A null type and a type without "B" are both treated as not-before. For example, "AB" gives
    // true here and in isAfterBP.
    if ((m_bpType == null)||(m_bpType.contains("B") == false))
      return false;
    return true;
  }

  public boolean isAfterBP() {
    if ((m_bpType == null)||(m_bpType.contains("A") == false))
      return false;
    return true;
  }

  public void setAbendCode(String abendCode) {
    m_abCode = abendCode;
  }

  public void setType(String type) {
    m_type = type;
  }

  public boolean isReviewMode() {
    return m_isReviewMode;
  }

  public boolean isDirectionBackward() {
    // equalsIgnoreCase returns false for a null argument, so setting direction to null only makes
    // these checks return false.
    return "B".equalsIgnoreCase(m_executionDirection);
  }

  public boolean isDirectionTopOfBuffer() {
    return "T".equalsIgnoreCase(m_executionDirection);
  }

  public boolean isDirectionEndBuffer() {
    return "E".equalsIgnoreCase(m_executionDirection);
  }

  public boolean isTakeOff() {
    return m_isTakeOff;
  }

  public LastFile getLastFile() {
    return m_lastFile;
  }

  public String getLastCalledProgram() {
    return m_lastCalledProgram;
  }

  public List<SqlVar> getDb2InputVariables() {
    return m_db2InputVariables;
  }

  public List<SqlVar> getDb2OutputVariables() {
    return m_db2OutputVariables;
  }

  public String getDb2Version() {
    return m_db2Version;
  }

  public String getSqlca() {
    return m_sqlca;
  }

  public String getSqlplist() {
    return m_sqlplist;
  }

  public String getSqldav() {
    return m_sqldav;
  }

  public String getSqldaa() {
    return m_sqldaa;
  }

  public boolean isDb2After() {
    return DB2_AFTER_TYPE.equals(m_type);
  }

  public boolean isDb2Before() {
    return DB2_BEFORE_TYPE.equals(m_type);
  }

  public String getImsRc() {
    return m_imsRc;
  }

  public String getPcbVtoken() {
    return m_pcbVtoken;
  }

  public String getAibPcb() {
    return m_aibPcb;
  }

  public boolean isImsAfter() {
    return IMS_AFTER_TYPE.equals(m_type);
  }

  public boolean isImsBefore() {
    return IMS_BEFORE_TYPE.equals(m_type);
  }
  
  public boolean isIoActivity() {
    // Requires both the "io" action and an accepted activity object. An io action with no activity
    // element gives false.
    return IOACTIVITY.equals(m_action) && m_activity != null;
  }
  
  public Activity getActivity() {
    return m_activity;
  }

  public String getFromCtoken() {
    return m_fcToken;
  }

  public String getToCtoken() {
    return m_tcToken;
  }

  public String getAlternateEntryPointName() {
    return m_altEntryPointName;
  }
  
  public String getProgramReturnCode() {
    return m_programRC;
  }

  public boolean isMod2Mod() {
    return MOD2MOD.equals(m_action);
  }
  
  public boolean isModFrMod() {
    return MODFRMOD.equals(m_action);
  }

  public boolean isCICSBefore() {
    // Both checks must match. For example, action "cicscall" with type "DFHEIA" is after, not
    // before.
    return CICSCALL.equals(m_action) && CICSCALL_BEFORE_TYPE.equals(m_type);
  }
  
  public boolean isCICSAfter() {
    return CICSCALL.equals(m_action) && CICSCALL_AFTER_TYPE.equals(m_type);
  }

  public String getCicsPlist() {
    return m_cicsPlist;
  }

  public List<CICSParm> getCicsParms() {
    // Stores the new empty list in the field, so later cicsparm elements and callers share that
    // same list.
    if (m_cicsParms == null)
      m_cicsParms = new ArrayList<CICSParm>();
    return m_cicsParms;
  }

  public boolean isDateTime() {
    return DATETIME.equals(m_action);
  }

  public String getDateTimeServiceName() {
    return m_datetimeServiceName;
  }

  public String[] getDateTimeServiceParms() {
    // With no parm received this returns a new empty array. Otherwise it returns the internal
    // four-slot array itself, so changes made by a caller show up in this event.
    return (m_datetimeServiceParms != null) ? m_datetimeServiceParms : new String[] {};
  }
  
  public boolean isAcceptSysinType() {
    return m_type.equals(ACCEPT_SYSIN);
  }

  public boolean isAcceptConsoleType() {
    return m_type.equals(ACCEPT_CONSOLE);
  }

  /**
   * Null strings print as "null" through %s. The CICS, frame and incident sections are written
   * only when their field is non-null.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    String ctoken = getCtoken();
    int intLineNum = getLineNumber();

    sb.append(String.format("action:     %s%n", getAction()));
    sb.append(String.format("sesID:      %s%n", getSessionID()));
    sb.append(String.format("type:       %s%n", getType()));
    sb.append(String.format("ctoken:     %s%n", ctoken));
    sb.append(String.format("intLineNum: %s%n", intLineNum));
    sb.append(String.format("address:    %s%n", getAddress()));
    sb.append(String.format("isInitBP:   %s%n", isInitialBP()));
    sb.append(String.format("isEntryBP:  %s%n", isEntryBP()));
    sb.append(String.format("isExitBP:   %s%n", isExitBP()));
    sb.append(String.format("bpType:     %s%n", getBPType()));

    CICSOnly cicsOnly = getCICSOnly();
    if (cicsOnly != null)
    {
      sb.append(String.format("-------  CICS Only  -------%n"));
      sb.append(String.format("etoken:     %s%n", cicsOnly.getEtoken()));
      sb.append(String.format("taskNum:    %s%n", cicsOnly.getTaskNumber()));
      sb.append(String.format("termID:     %s%n", cicsOnly.getTermID()));
      sb.append(String.format("tranID:     %s%n", cicsOnly.getTranID()));
      sb.append(String.format("ttoken:     %s%n", cicsOnly.getTToken()));
      sb.append(String.format("status:     %s%n", cicsOnly.getStatus()));
    }

    sb.append(String.format("wtoken:     %s%n", getWtoken()));

    List<Frame> frameList = getFrameList();
    if (frameList != null)
    {
      sb.append(String.format("-------  Frames  -------%n"));

      for (Frame frame : frameList)
      {
        sb.append(String.format("------------------------%n"));
        sb.append(String.format("To:%n"));
        sb.append(String.format("   address:         %s%n", frame.getToAddress()));
        sb.append(String.format("   load module:     %s%n", frame.getToLoadModuleName()));
        sb.append(String.format("   ctoken:          %s%n", frame.getToCtoken()));
        sb.append(String.format("   label:           %s%n", frame.getToLabel()));
        sb.append(String.format("   int line number: %s%n", frame.getToLineNumber()));
        sb.append(String.format("   offset:          %s%n", frame.getToOffset()));
        sb.append(String.format("From:%n"));
        sb.append(String.format("   address:         %s%n", frame.getFromAddress()));
        sb.append(String.format("   load module:     %s%n", frame.getFromLoadModuleName()));
        sb.append(String.format("   ctoken:          %s%n", frame.getFromCtoken()));
        sb.append(String.format("   label:           %s%n", frame.getFromLabel()));
        sb.append(String.format("   int line number: %s%n", frame.getFromLineNumber()));
        sb.append(String.format("   offset:          %s%n", frame.getFromOffset()));
      }
    }

    List<Incident> incidentList = getIncidentList();
    if (incidentList != null)
    {
      sb.append(String.format("-------  Incidents  -------%n"));
      for (Incident incident : incidentList)
      {
        sb.append(String.format("---------------------------%n"));
        sb.append(String.format("   code: %s%n", incident.getCode()));

        for (IParm parm : incident.getParameters())
        {
          sb.append(String.format("   parm: %s%n", parm.getData()));
        }
      }
    }

    return sb.toString();
  }

/**
 * Also called from accept when a non-empty linenum element arrives.
 */
public void setLineNumber(int lineNum) {
	this.m_lineNum = lineNum;
}

}
