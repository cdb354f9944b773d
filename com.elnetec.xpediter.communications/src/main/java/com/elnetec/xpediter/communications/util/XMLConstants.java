/*
 * Holds the string names and values written into and read from the XML exchanged with the host,
 * along with a table of sixteen register names and an enum of single-character variable-type codes
 * for XT logging. Every field is a public static final constant, so callers use them without an
 * instance. XML names are case-sensitive, so the string value, not the Java name, is what appears
 * in the XML. Several Java names differ from their values, and a few values are shared by two
 * names.
 */
package com.elnetec.xpediter.communications.util;

/**
 * Element and attribute names and values used in the XML exchanged with the host.
 */
public final class XMLConstants
{
	/** XT logging style values for variable type */
	public enum XT_LOG_VAR_TYPE
	{
		/**
		 * Each constant stores the single character passed to its constructor; for example,
		 * POINTER holds 'P' and UNKNOWN holds 'U'. The letters are all distinct, so a character
		 * read back identifies at most one constant, which can be found by scanning values() and
		 * comparing getCharVal().
		 */
		NUMERIC('N'), CHARACTER_STRING('S'), BIT('B'), HEX('H'), POINTER('P'), DBCS_ONLY('D'), UNKNOWN('U');
		
		/**
		 * This field is final and set only by the constructor, so a constant's character cannot
		 * change at run time.
		 */
		private final char charVal;
		
		XT_LOG_VAR_TYPE(char charVal)
		{
			this.charVal = charVal;
		}
		
		public char getCharVal()
		{
			return charVal;
		}
	}
	
    /**
     * Most values are lower-case copies of their Java names; for example, PROCSTEP is "procstep".
     * The exceptions, noted where they occur, are the ones to check before changing either the
     * name or the value.
     */
    public static final String PROCSTEP = "procstep";
    public static final String STEPNAME = "stepname";
    public static final String PROGRAMNAME = "programname";
    public static final String PROGRAM = "program";
    public static final String PROGRAMRESULT = "programresult";
    public static final String ENTERED = "entered";
    public static final String COVERED = "covered";
    /**
     * N and Y are single upper-case letters and differ from NO and YES further down, which are
     * "No" and "Yes". equals treats the two pairs as different values, so use the pair that
     * matches the text being written or read.
     */
    public static final String N = "N";
    public static final String Y = "Y";
    public static final String TEST = "test";
    public static final String CSECT = "csect";
    public static final String CSECTNAME = "csectname";
    public static final String CSECTNAMERESULT = "csectnameresult";
    public static final String CSECTCC = "csectcc";
    public static final String CSECTINFO = "csectinfo";
    public static final String XTLPAR = "xtlpar";
    public static final String ENTRY = "entry";
    public static final String MODE = "mode";
    public static final String TRAN = "tran";
    public static final String TERM = "term";
    public static final String USER = "user";
    /**
     * PARM is "parm", a separate value from the numbered PARM1 to PARM4 and from CICSPARM and
     * IPARM.
     */
    public static final String PARM ="parm";
    public static final String SUBSYS = "subsys";
    public static final String SESSCP = "sesscp";
    public static final String HCILPAR = "hcilpar";
    public static final String APPLID = "applid";
    public static final String NETN = "netn";
    public static final String PRODUCT = "product";
    public static final String DIAGNOSTIC = "diagnostic";
    public static final String CC = "cc";
    public static final String ATTR = "attr";
    public static final String VERB = "verb";
    public static final String ABBRLNAME = "abbrlname";
    public static final String LIB = "lib";
    public static final String COMPLANG = "complang";
    public static final String ENTRYPT = "entrypt";
    public static final String DATAAREA = "dataarea";
    public static final String ENV = "env";
    public static final String DATETIME = "datetime";

    public static final String INFO = "info";
    public static final String SYSTEM = "system";
    public static final String STARTID = "startid";
    public static final String STARTLOC = "startloc";
    public static final String STARTSYSTEM = "startsystem";
    public static final String STARTOWNER = "startowner";
    public static final String NEXTSYSTEM = "nextsystem";
    public static final String TASK = "task";
    public static final String TASKNUM = "tasknum";
    public static final String TASKID = "taskid";
    public static final String TYPE = "type";
    public static final String TRANID = "tranid";
    public static final String TERMID = "termid";
    public static final String OWNER = "owner";
    public static final String URL = "url";
    public static final String NEXTID = "nextid";
    public static final String NEXTOWNER = "nextowner";    
    
    public static final String BREAKPOINT = "breakpoint";    
    public static final String ADDRESS = "address";    
    public static final String LINENUM = "linenum";    
    public static final String PGMINV = "pgminv";    
    public static final String BCOUNT = "bcount";    
    public static final String LIST = "list";    
    public static final String ABCODE = "abcode";    
    public static final String USERID = "userid";    
    public static final String GENERAL = "general";    
    public static final String ORG = "org";    
    public static final String LINE = "line";   
    public static final String TRAP = "trap";   
    public static final String INCLUDEUSERS = "includeusers";
    public static final String FLAGS = "flags";   

    public static final String DATE = "date";
    public static final String SERVERIP = "serverip";
    public static final String SERVERPORT = "serverport";
    /**
     * REVSIZE is the upper-case string "REVSIZE", unlike its lower-case neighbours; because XML
     * names are case-sensitive, "revsize" would not match it.
     */
    public static final String REVSIZE = "REVSIZE";
    public static final String VIZ = "viz";
    public static final String CREATE = "create";
    public static final String TERMINATE = "terminate";
    public static final String CALLTYPE = "calltype";
    public static final String DELWHEN = "delwhen";
    public static final String LISTFILE = "listfile";
    public static final String LASTFILE = "lastfile";
    public static final String BTYPE = "btype";
    public static final String COLST = "colst";
    
    /**
     * TCTOKEN and TOCTOKEN both hold "tctoken", so either name yields the same XML text, and a
     * comparison against one also matches the other.
     */
    public static final String TCTOKEN = "tctoken";
    public static final String ID = "id";
    public static final String PREVIEW = "preview";
    public static final String CICSONLY = "cicsonly";
    
    public static final String WTOKEN = "wtoken";
    public static final String MODCC = "modcc";
    public static final String SOURCELST = "sourcelst";
    public static final String DATALENGTH = "datalength";
    
    /**
     * These are mixed case: "No" and "Yes" are not equal to the single letters in N and Y, nor to
     * "NO" or "YES".
     */
    public static final String NO = "No";
    public static final String YES = "Yes";
    
    public static final String ETOKEN = "etoken";
    public static final String EVENT = "event";
    public static final String BREAK = "break";
    public static final String BROWSE = "browse";
    public static final String START = "start";
    public static final String RESP = "resp";
    
    public static final String CTOKEN = "ctoken";
    public static final String DISPSTAT = "dispstat";
    
    public static final String LOG = "log";
    public static final String NUMBYTES = "numbytes";
    public static final String MBFIMS = "mbfims";
    public static final String MBFDB2 = "mbfdb2";
    public static final String AASNAP = "aasnap";

    /**
     * The value "stmtnum" is shorter than the Java name, so a search of XML text for
     * "statementnumber" finds nothing; search for the value instead.
     */
    public static final String STATEMENTNUMBER = "stmtnum";
    public static final String STMTTYPE = "stmttype";
    public static final String ARCHIVE = "archive";
    public static final String LISTTYPE = "listtype";
    public static final String MOD2MOD = "mod2mod";
    
    public static final String DELTRAP = "deltrap";

    /**
     * FROMADDRESS is "faddress" and TOADDRESS below is "taddress": each value uses a one-letter
     * prefix where the name spells out FROM or TO.
     */
    public static final String FROMADDRESS = "faddress";

    public static final String TOADDRESS = "taddress";

    public static final String GETMEM = "getmem";

    public static final String RANGE = "range";

    public static final String DATAOPER = "dataoper";
    public static final String DATAVALUE = "datavalue";

    public static final String OP = "op";

    public static final String COLLECT = "collect";
    
    public static final String MDATA = "mdata";
    public static final String CICSDATA = "cicsdata";
    public static final String IDATA = "idata";
    public static final String SQLDAV = "sqldav";
    public static final String SQLDAA = "sqldaa";
    public static final String SQLCA = "sqlca";
    
    public static final String COUNT = "count";
    
    public static final String NVTOKEN = "nvtoken";
    
    public static final String VALUE = "value";
    
    public static final String SESSION = "session";
    public static final String SESID = "sesid";

    public static final String GETCHAN = "getchan";
    public static final String CHANNAME = "channame";
    public static final String TABLE = "table";
    
    public static final String ACTIVITY = "activity";  
    public static final String DDNAME = "ddname";
    public static final String DSNNAME = "dsnname";
    
    public static final String INITIAL = "initial";
    
    public static final String IPARM = "iparm";
    public static final String LENGTH = "length";    
    public static final String DATA = "data";

    /**
     * FCTOKEN and FROMCTOKEN both hold "fctoken", mirroring the TCTOKEN and TOCTOKEN pair.
     */
    public static final String FCTOKEN = "fctoken";    
    /**
     * This is text, not a number: the value is the same eight upper-case characters as the name,
     * so it equals only an identical String.
     */
    public static final String FFFFFFFF = "FFFFFFFF";    

    public static final String APILEVEL = "apilevel";    

    public static final String ADD = "add";
    public static final String COLINFO = "colinfo";    
    public static final String CONTCOUNT = "contcount";    
    public static final String CONTNAME = "contname";    
    public static final String CONTAINER = "container";    
    public static final String HALT = "halt";
    
    /**
     * The numbered parameter names run from "parm1" to "parm4" and there is no fifth constant, so
     * a caller building these names from an index must keep it from 1 to 4.
     */
    public static final String PARM1 = "parm1";    
    public static final String PARM2 = "parm2";    
    public static final String PARM3 = "parm3";    
    public static final String PARM4 = "parm4";    
    
    public static final String MORE = "more";
    public static final String DELETE = "delete";
    public static final String CICSSEQ = "cicsseq";
    public static final String SQLCODE = "sqlcode";
    public static final String PAUSE = "pause";    
    public static final String RESUME = "resume";    
    public static final String VAR = "var";    
    public static final String NAME = "name";

    public static final String VIEW = "view";    
    public static final String MEMADDR = "memaddr";
    public static final String MEMVALUE = "memvalue";
    public static final String EXTRACT = "extract";    

    public static final String LASTEP = "lastep";    
    public static final String STATUS = "status";    

    public static final String LISTNAME = "listname";    
    public static final String LANGCODE = "langcode";    

    public static final String TOLANG = "tolang";    
    public static final String EXIT = "exit";    
    public static final String GET = "get";    
    public static final String INTO = "into";    
    public static final String DIMCT = "dimct";    
    public static final String DMAP = "dmap";    
    public static final String FQNAME = "fqname";    
    public static final String INDEXTBL = "indextbl";    
    /**
     * OFF and ON further down are upper case, unlike most values here, so "off" or "on" in lower
     * case would not equal them.
     */
    public static final String OFF = "OFF";    

    /**
     * DIMSIZE, DIMVALUE, DIMHIGH and DIMLOW all start with "dim", as do DIMCT above and DIM
     * further down. Matching must use the whole string, since a prefix test on "dim" would accept
     * all six.
     */
    public static final String DIMSIZE = "dimsize";    
    public static final String DIMVALUE = "dimvalue";    
    public static final String DIMHIGH = "dimhigh";    
    public static final String DIMLOW = "dimlow";    
    public static final String SLSNAME = "slsname";    

    public static final String GETCONTDATA = "getcontdata";    
    public static final String ABEND = "abend";
    public static final String ICODE = "icode";
    public static final String RESUMELINENUM = "resumelinenum";

    public static final String ODOARRAY = "odoarray";
    public static final String ODOTOKEN = "odotoken";
    public static final String CICSPARM = "cicsparm";
    public static final String MASK = "mask";
    public static final String AIBPCB = "aibpcb";
    
    /**
     * The SQLV values share the "sqlv" prefix but are each separate strings: "sqlvv", "sqlvseq",
     * "sqlva", "sqlvind", "sqlvdata" and "sqlvrc".
     */
    public static final String SQLVV = "sqlvv";
    public static final String SQLVSEQ = "sqlvseq";
    public static final String SQLVA = "sqlva";
    public static final String SQLVIND = "sqlvind";
    
    public static final String SQLVDATA = "sqlvdata";
    public static final String SQLVRC = "sqlvrc";

    public static final String SQLPLIST = "sqlplist";
    
    public static final String LOGLINE = "logline";
    public static final String LOGLINENUM = "loglinenum";

    public static final String TIME = "time";
    
    public static final String LNAME = "lname";
  
    public static final String KEY = "key";
    public static final String KLEN = "klen";
    /**
     * KOFSET holds "kofset" with a single F, and LFKOFSET below uses the same spelling, so a value
     * spelled "koffset" would not match either.
     */
    public static final String KOFSET = "kofset";
    public static final String LASTCALL = "lastcall";
    public static final String QUIT = "quit";
    public static final String RETURN = "return";
    /**
     * XC, XP, TTT, R and the T3 values are upper-case strings whose values equal their Java names
     * letter for letter.
     */
    public static final String XC = "XC";
    
    public static final String MONITOR = "monitor";

    /**
     * TOLIBRARY and FROMLIBRARY hold "tolib" and "fromlib", and TOPROGRAM and FROMPROGRAM hold
     * "toprog" and "fromprog"; search XML for these short values, not for the longer names.
     */
    public static final String TOLIBRARY = "tolib";
    public static final String TOPROGRAM = "toprog";
    public static final String FROMLIBRARY = "fromlib";
    public static final String FROMPROGRAM = "fromprog";

    public static final String DELMON = "delmon";
 
    public static final String TOLIST = "tolist";
    public static final String FROMLIST = "fromlist";
    
    public static final String FROMTIME = "fromtime";
    public static final String TOTIME = "totime";
    
    public static final String FROMDATE = "fromdate";
    public static final String TODATE = "todate";
    
    public static final String FROMMEM = "frommem";
    public static final String TOMEM = "tomem";
    
    public static final String NUM = "num";
    /**
     * FROMOFF is "fromoffs" and TOOFF is "tooffs", while FROMOFFSET and TOOFFSET further down are
     * "foffset" and "toffset". The four are distinct strings despite their similar names.
     */
    public static final String FROMOFF = "fromoffs";
    public static final String TOOFF = "tooffs";
    
    public static final String LOCATION = "location";
    
    public static final String EXECUTE = "execute";

    public static final String TOTYPE = "totype";
    public static final String FROMTYPE = "fromtype";
    public static final String VIZEE = "vizee";
    
    public static final String TOOFFSET = "toffset";
    
    public static final String FROMOFFSET = "foffset";
    public static final String SETTRAP = "settrap";
    public static final String ACTION = "action";    
    /**
     * The TO and FROM location names map to short values: TOLOADMODULENAME is "tlmname" and
     * FROMLOADMODULENAME is "flmname". TOCTOK and FROMCTOK, by contrast, keep full prefixes as
     * "toctok" and "fromctok".
     */
    public static final String TOLOADMODULENAME = "tlmname";
    public static final String TOLABEL = "tlabel";
    public static final String TOLINENUMBER = "tlinenum";
    public static final String TOCTOK = "toctok";
    public static final String TOGTOK = "togtok";
    public static final String FROMLOADMODULENAME = "flmname";
    public static final String FROMLABEL = "flabel";
    public static final String FROMLINENUMBER = "flinenum";
    public static final String FROMCTOK = "fromctok";
    public static final String FROMGTOK = "fromgtok";
    
    public static final String LOADDSN = "loaddsn";
    
    public static final String ENTRYCTOKEN = "entryctoken";
    public static final String GOTO = "goto";
    /**
     * FROMLOADMOD is "fromlmod" and TOLOADMODULE is "tolmod". These differ from the "flmname" and
     * "tlmname" values above and from LMNAME's "lmname".
     */
    public static final String FROMLOADMOD = "fromlmod";
    public static final String TOLOADMODULE = "tolmod";
    
    public static final String AC = "ac";
    public static final String CHANCONT = "chancont";
    
    public static final String CICSPLIST = "cicsplist";
    public static final String DATAOFFSET = "dataoffset";
    public static final String DATATYPE = "datatype";
    
    public static final String RC = "rc";
    public static final String GPR15 = "gpr15";

    public static final String REASON = "reason";
    public static final String RRNUM = "rrnum";
    /**
     * Each LF value is its own string, not an alias: LFKEY is "lfkey" while KEY is "key". The same
     * holds for LFKLEN, LFKOFSET, LFRRNUM and LFDDNAME against KLEN, KOFSET, RRNUM and DDNAME.
     */
    public static final String LFTYPE = "lftype";
    public static final String LFRECLEN = "lfreclen";
    public static final String LFSTATUS = "lfstatus";
    public static final String LFRRNUM = "lfrrnum";
    public static final String LFDDNAME = "lfddname";
    public static final String LFKEY = "lfkey";
    public static final String LFKOFSET = "lfkofset";
    public static final String LFKLEN = "lfklen";
    public static final String MEMLENGTH = "memlength";
    public static final String IMSERC = "imserc";
    public static final String DB2VER = "db2ver";  
    public static final String APPLICATION = "application"; 
    public static final String RELEASE = "release"; 
    
    public static final String VALIDATE = "validate";
    public static final String CHANNEL = "channel";

    public static final String REGNAME = "regname";
    public static final String GETREGS = "getregs";
    
    public static final String REPTNBR = "reptnbr";
    /**
     * DELETEB is "deleteb" and differs from DELETE ("delete"), DELMON ("delmon") and DELTRAP
     * ("deltrap").
     */
    public static final String DELETEB = "deleteb";
    public static final String KWINFO = "kwinfo"; 

    public static final String MODULE = "module";
    
    public static final String LFORG = "lforg";

    public static final String LMNAME = "lmname";

    public static final String INCLUDEMASKS = "includemasks";
    public static final String EXCLUDEMASKS = "excludemasks";

    public static final String GETENV = "getenv";
    public static final String VARIABLE = "variable";
    
    public static final String FROMLANG = "fromlang";
    
    public static final String INQTRAP = "inqtrap";
   
    public static final String COND = "cond";
    
    public static final String INCIDENT = "incident";
    
    public static final String RESET = "reset";
    
    public static final String MON = "mon";
    
    public static final String SETMON = "setmon";
    
    public static final String GETCONT = "getcont";
    
    public static final String USERRESULT = "userresult";
    
    public static final String GETLOG = "getlog";
    public static final String XP = "XP";
    
    public static final String GETVALUE = "getvalue";
    public static final String TRAPENTRY = "trapentry";
    
    public static final String GETLIST = "getlist";  
    
    public static final String TTT = "TTT";  
    
    public static final String EXCLUDE = "exclude";
    public static final String INCLUDE = "include";
    
    /**
     * Trap values are spread through the class and are all distinct: "trap", "deltrap", "settrap",
     * "inqtrap", "updtrap", "trapentry" and "trapdata".
     */
    public static final String UPDTRAP = "updtrap";
    
    public static final String EXCLUDEUSERS = "excludeusers";
    
    public static final String ON = "ON";
    
	public static final String GO = "go";
	
	/**
	 * The array has sixteen entries: index i holds "r" followed by i written as one upper-case hex
	 * digit, so index 9 is "r9", index 10 is "rA" and index 15 is "rF". An index outside 0 to 15
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] REGISTER_NAMES = new String[] { "r0", "r1", "r2", "r3", "r4", "r5", "r6", "r7",
                                            					 "r8", "r9", "rA", "rB", "rC", "rD", "rE", "rF" };
	
	public static final String GETVARS = "getvars";

    public static final String CLIENTIP = "clientip";
    public static final String COBOL_5 = "cobol5";
    public static final String CREATOR = "creator";
    public static final String DBDNAME = "dbdname";
    public static final String DIM = "dim";
    public static final String DIRECTION = "direction";
    public static final String DUMP = "dump";
    public static final String ESTABLISH = "establish";
    public static final String FRAME = "frame";
    public static final String FROMCTOKEN = "fctoken";
    /**
     * GETATTRIBUTE is "getattr", shorter than its Java name, while GETCHILD keeps the full
     * "getchild".
     */
    public static final String GETATTRIBUTE = "getattr";
    public static final String GETCHILD = "getchild";
    /**
     * GETFD01 is "getFD01", with upper-case letters inside a lower-case word; because matching is
     * case-sensitive, "getfd01" would be a different name.
     */
    public static final String GETFD01 = "getFD01";
    public static final String LOAD = "load";
    public static final String NEXT = "next";
    public static final String OPT = "opt";
    public static final String OVER = "over";
    public static final String POSITION = "position";
    /**
     * PROG is "prog", distinct from PROGRAM ("program") and PROGRAMNAME ("programname").
     */
    public static final String PROG = "prog";
    public static final String R = "R";
    public static final String RECLEN = "reclen";
    public static final String REQ = "req";
    public static final String REVERSE = "reverse";
    public static final String REVIEW = "review";
    public static final String SAVE = "save";
    public static final String SELECTEVENT = "selectevent";
    public static final String SERVICE = "service";
    public static final String SET = "set";
    public static final String SETB = "setb";
    public static final String SETENV = "setenv";
    public static final String SETMEM = "setmem";
    public static final String SETREG = "setreg";
    public static final String SETWHEN = "setwhen";
    public static final String SF = "sf";
    public static final String SNAME = "sname";
    public static final String SOURCE = "source";
    public static final String SUBCMD = "subcmd";
    public static final String TAKEOFF = "takeoff";
    public static final String TBLFLAG = "tblflag";
    public static final String TBLNAME = "tblname";
    public static final String TBLOWNER = "tblowner";
    public static final String TIMESTAMP = "timestamp";
    /**
     * TOCTOKEN repeats the value of TCTOKEN, just as FROMCTOKEN above repeats FCTOKEN.
     */
    public static final String TOCTOKEN = "tctoken";
    public static final String TRANRESULT = "tranresult";
    public static final String TRAPDATA = "trapdata";
    public static final String TTOKEN = "ttoken";
    public static final String TURN = "turn";
    public static final String T3DB2 = "T3DB2";
    public static final String T3CICS = "T3CICS";
    public static final String T3DATE = "T3DATE";
    public static final String VTOKEN = "vtoken";
    /**
     * WHEN is "when", separate from SETWHEN ("setwhen") and DELWHEN ("delwhen").
     */
    public static final String WHEN = "when";

}

/* :mode=java: */
