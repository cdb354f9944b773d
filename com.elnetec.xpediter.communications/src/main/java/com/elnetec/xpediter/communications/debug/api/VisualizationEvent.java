/*
 * Holds one visualization event that an XML parser fills in by calling accept once for each
 * element name and value. The event records an action, a session and a task, plus both ends of a
 * transfer from one program to another: load module, library, listing, date, time, language,
 * offset and tokens. Depending on the action it also carries a DD name, an IMS DBD name, a call or
 * statement type, a DB2 statement number, an SQL code and a list of DB2 tables. Getters return the
 * stored strings as received, and any field whose element never arrived stays null.
 */
package com.elnetec.xpediter.communications.debug.api;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.runtime.visualizer.data.DCDB2TableInfoDataObject;
import com.elnetec.xpediter.communications.debug.api.structures.DB2TableInfo;

import java.util.ArrayList;
import java.util.List;

public class VisualizationEvent implements XMLParseBase
  {

  /**
   * Load module CALL indicator.
   */
  public static final String MOD_CALL_ACTION = "modcall";

  /**
   * Further values the action element may carry; accept stores the action text exactly as it
   * arrives and never compares it against these constants.
   */
  public static final String IMS_CALL_ACTION = "imscall";

  public static final String DB2_CALL_ACTION = "db2call";

  public static final String DB2_TABLE_ACTION = "db2table";

  public static final String FILE_ACTION = "file";
  
  public static final String VIZ_LIMIT = "vizlimit";
  
  private String m_action;
  
  private String m_sesid;
  
  private String m_taskId;

  /**
   * Starts as an empty string rather than null, so getType and toString give "" when no type
   * element was parsed.
   */
  private String m_type = "";

  private String m_eventTimestamp;

  /**
   * The tokens and the other from/to fields are kept as raw strings; no parsing into numbers or
   * dates happens here.
   */
  private String m_fromCtoken;

  private String m_fromGtoken;

  private String m_fromLoadModule;

  private String m_fromProgram;

  private String m_fromLoadLib;

  private String m_fromListing;

  private String m_fromListingMember;

  private String m_fromDate;

  private String m_fromTime;

  private String m_fromLang;

  private String m_fromOffset;

  private String m_toLoadModule;

  private String m_toProgram;

  private String m_toLoadLib;

  private String m_toListing;

  private String m_toListingMember;

  private String m_toDate;

  private String m_toTime;

  private String m_toLang;

  private String m_toOffset;

  private String m_toCtoken;

  private String m_toGtoken;

  /**
   * DD name.
   */
  private String m_ddName;
  /**
   * IMS DBD name.
   */
  private String m_imsDbdName;
  /**
   * I/O call type, also set from the DB2 statement type.
   */
  private String m_ioCallType;
  
  /**
   * db2 statement number.
   */
  private String m_statementNumber;
  
  /**
   * db2 sql code.
   */
  private String m_sqlCode;
  
  
  /**
   * db2 tables.
   */
  private List<DCDB2TableInfoDataObject> m_db2Tables = new ArrayList<DCDB2TableInfoDataObject>();
  
  /**
   * Constructor.
   */
  public VisualizationEvent()
  {
  }


public String getAction()
{
  return m_action;
}

public String getSessionID()
{
  return m_sesid;
}

public String getTaskId()
{
  return m_taskId;
}


public String getType()
{
  return m_type;
}


  /**
   * Names match exactly and are case-sensitive, and unknown names are ignored. A repeated name
   * overwrites the earlier value, except "table", which appends. Every branch but "table" calls
   * obj.toString(), so a null value throws NullPointerException.
   */
  public void accept(String name, Object obj)
  {
  if (name.equals("action"))
    {
	  m_action = obj.toString();
    }
  else if (name.equals("sesid"))
    {
	  m_sesid = obj.toString();
    }
  else if (name.equals("taskid"))
    {
	  m_taskId = obj.toString();
    }
  else if (name.equals("type"))
    {
    m_type = obj.toString();
    }
  else if (name.equals("timestamp"))
    {
    m_eventTimestamp = obj.toString();
    }
  else if (name.equals("fromgtok"))
    {
    m_fromGtoken = obj.toString();
    }
  else if (name.equals("fromctok"))
    {
    m_fromCtoken = obj.toString();
    }
  else if (name.equals("fromlmod"))
    {
    m_fromLoadModule = obj.toString();
    }
  else if (name.equals("fromprog"))
    {
    m_fromProgram = obj.toString();
    }
  else if (name.equals("fromlib"))
    {
    m_fromLoadLib = obj.toString();
    }
  else if (name.equals("fromlist"))
    {
    m_fromListing = obj.toString();
    }
  else if (name.equals("frommem"))
    {
    m_fromListingMember =  obj.toString();
    }
  else if (name.equals("fromdate"))
    {
    m_fromDate  = obj.toString();
    }
  else if (name.equals("fromtime"))
    {
    m_fromTime  = obj.toString();
    }
  else if (name.equals("fromlang"))
    {
    m_fromLang  = obj.toString();
    }
  else if (name.equals("fromoffs"))
    {
    m_fromOffset  = obj.toString();
    }
  else if (name.equals("togtok"))
    {
    m_toGtoken  = obj.toString();
    }
  else if (name.equals("toctok"))
    {
    m_toCtoken = obj.toString();
    }
  else if (name.equals("tolmod"))
    {
    m_toLoadModule =  obj.toString();
    }
  else if (name.equals("toprog"))
    {
    m_toProgram =  obj.toString();
    }
  else if (name.equals("tolib"))
    {
    m_toLoadLib =   obj.toString();
    }
  else if (name.equals("tolist"))
    {
    m_toListing =  obj.toString();
    }
  else if (name.equals("tomem"))
    {
    m_toListingMember =  obj.toString();
    }
  else if (name.equals("todate"))
    {
    m_toDate =  obj.toString();
    }
  else if (name.equals("totime"))
    {
    m_toTime =  obj.toString();
    }
  else if (name.equals("tolang"))
    {
    m_toLang =  obj.toString();
    }
  else if (name.equals("tooffs"))
    {
    m_toOffset =  obj.toString();
    }
  else if (name.equals("ddname"))
    {
    m_ddName =  obj.toString();
    }
  else if (name.equals("dbdname"))
    {
    m_imsDbdName =  obj.toString();
    }
  else if (name.equals("calltype"))
    {
    m_ioCallType =  obj.toString();
    }
  /* the db2 statement type shares the call type field */
  else if (name.equals("stmttype"))
    {
    // When both calltype and stmttype arrive, whichever the parser delivers last is the value
    // getIOCallType returns.
    m_ioCallType =  obj.toString();
    }
  else if (name.equals("stmtnum"))
    {
    m_statementNumber =  obj.toString();
    }
  else if (name.equals("sqlcode"))
    {
    m_sqlCode =  obj.toString();
    }
  else if (name.equals("table"))
    {
    // A "table" value that is not a DB2TableInfo is dropped without error. Otherwise its owner,
    // name, flag, location and subsystem become one new DCDB2TableInfoDataObject, appended in
    // arrival order. For example, two table elements give a list of size 2.
    if (obj instanceof DB2TableInfo)
      {
      DB2TableInfo table = (DB2TableInfo) obj;
      m_db2Tables.add(new DCDB2TableInfoDataObject(table.getDb2TableOwner(), table.getDb2TableName(), 
          table.getDb2Flag(), table.getLocation(), table.getSubSystem()));
      
      }
    }
  }
  /**
   * Overwrites the type that accept stored; a later "type" element would overwrite this value in
   * turn.
   */
  public void setType(String type)
  {
  this.m_type = type;
  }

  public String getEventTimestamp()
  {
  return m_eventTimestamp;
  }
  
  public String getFromGtoken()
  {
  return m_fromGtoken;
  }
  
  public String getFromCtoken()
  {
  return m_fromCtoken;
  }

  public String getFromLoadModule()
  {
  return m_fromLoadModule;
  }


  public String getFromProgram()
  {
  return m_fromProgram;
  }


  public String getFromLoadLib()
  {
  return m_fromLoadLib;
  }


  public String getFromListing()
  {
  return m_fromListing;
  }

  public String getFromListingMember()
  {
  return m_fromListingMember;
  }

  public String getFromDate()
  {
  return m_fromDate;
  }

  public String getFromTime()
  {
  return m_fromTime;
  }

  public String getFromLanguage()
  {
  return m_fromLang;
  }

  public String getFromOffset()
  {
  return m_fromOffset;
  }
  
  public String getToLoadModule()
  {
  return m_toLoadModule;
  }

  
  public String getToGtoken()
  {
  return m_toGtoken;
  }

  
  public String getToCtoken()
  {
  return m_toCtoken;
  }


  public String getToProgram()
  {
  return m_toProgram;
  }


  public String getToLoadLib()
  {
  return m_toLoadLib;
  }


  public String getToListing()
  {
  return m_toListing;
  }

  public String getToListingMember()
  {
  return m_toListingMember;
  }

  public String getToDate()
  {
  return m_toDate;
  }

  public String getToTime()
  {
  return m_toTime;
  }

  public String getToLanguage()
  {
  return m_toLang;
  }

  public String getToOffset()
  {
  return m_toOffset;
  }

  
  public String getDDName()
  {
  return m_ddName;
  }


  public String getImsDdbName()
  {
  return m_imsDbdName;
  }


  public String getIOCallType()
  {
  return m_ioCallType;
  }
  
  public String getStatementNumber()
  {
  return m_statementNumber;
  }

/**
 * Replaces any value stored by a "stmtnum" element; a later "stmtnum" element replaces this one.
 */
public void setStatementNumber(String statementNumber)
{
  this.m_statementNumber = statementNumber;
}


public String getSQLCode()
{
  return m_sqlCode;
}


/**
 * Replaces any value stored by a "sqlcode" element, and is overwritten in turn by a later one.
 */
public void setSQLCode(String sqlCode)
{
  this.m_sqlCode = sqlCode;
}

/**
 * Returns the list object itself, so callers that add or remove entries change this event's
 * tables.
 */
public List<DCDB2TableInfoDataObject> getDb2Tables()
{
  return m_db2Tables;
}

/**
 * The given list becomes the target for later "table" elements. A null or unmodifiable list makes
 * the next accepted table throw an exception.
 */
public void setDb2Tables(List<DCDB2TableInfoDataObject> db2Tables)
{
  this.m_db2Tables = db2Tables;
}

  @Override
  public String toString()
  {
  // Only the session, type, both program names, DD name, DBD name and call type appear. Action,
  // task, offsets, SQL details and tables are left out of this text.
  return "VisualizationEvent [sessionId=" + m_sesid + ", type=" + m_type
      + ", fromProgram=" + m_fromProgram + ", toProgram=" + m_toProgram
      + ", ddName=" + m_ddName + ", imsDbdName="+ m_imsDbdName + ", ioCallType=" + m_ioCallType + "]";
  }
  }
