/*
 * Holds one trap record built from parsed XML. The parser feeds each tag and value to accept,
 * which stores the value's text in the matching field, and callers then read the fields through
 * the getters. Every field stays null until its tag arrives, except the data length, which starts
 * as "0". The getters return the stored strings unchanged, apart from getDataLength, which
 * converts its value to an int.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

public class TrapEntry implements XMLParseBase {

	private String m_ttoken;
	private String m_mode;
	private String m_progName;
	private String m_userID;
	private String m_abendFlag;
	private String m_termID;
	private String m_netName;
	private String m_clientIP;
	private String m_serverIP;
	private String m_serverPort;
	private String m_tranCode;
	private String m_dataArea;
	private String m_dataOffset;

	/**
	 * Starts as "0" so that getDataLength returns 0 rather than failing when no datalength tag was
	 * parsed.
	 */
	private String m_dataLength = "0";
	private String m_dataOper;
	private String m_dataType;
	private String m_dataValue;

	/**
	 * @return the ttoken
	 */
	public String getTtoken() {
		return m_ttoken;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return m_mode;
	}

	/**
	 * @return the progName
	 */
	public String getProgName() {
		return m_progName;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return m_userID;
	}

	/**
	 * @return the abendFlag
	 */
	public String getAbendFlag() {
		return m_abendFlag;
	}

	/**
	 * @return the termID
	 */
	public String getTermID() {
		return m_termID;
	}

	/**
	 * @return the netName
	 */
	public String getNetName() {
		return m_netName;
	}

	/**
	 * @return the clientIP
	 */
	public String getClientIP() {
		return m_clientIP;
	}

	/**
	 * @return the serverIP
	 */
	public String getServerIP() {
		return m_serverIP;
	}

	/**
	 * @return the serverPort
	 */
	public String getServerPort() {
		return m_serverPort;
	}

	/**
	 * @return the tranCode
	 */
	public String getTranCode() {
		return m_tranCode;
	}

	/**
	 * @return the dataArea
	 */
	public String getDataArea() {
		return m_dataArea;
	}

	/**
	 * @return the dataLength
	 */
	public int getDataLength() {
		// The text is parsed again on every call. For example, a stored "12" gives 12, while a
		// non-numeric or empty value throws NumberFormatException.
		return Integer.parseInt(m_dataLength);
	}

	/**
	 * @return the dataOffset
	 */
	public String getDataOffset() {
		return m_dataOffset;
	}

	/**
	 * @return the dataOper
	 */
	public String getDataOper() {
		return m_dataOper;
	}

	/**
	 * @return the dataType
	 */
	public String getDataType() {
		return m_dataType;
	}

	/**
	 * @return the dataValue
	 */
	public String getDataValue() {
		return m_dataValue;
	}

	/**
	 * Tags are matched exactly and case-sensitively, and any tag not listed here is ignored. A
	 * repeated tag overwrites the earlier value. The value must be non-null for a matched tag,
	 * since its toString is called. Some tag names are shorter than their fields, for example
	 * "prog", "netn", "term" and "tran".
	 */
	public void accept(String tag, Object value) {

		if (tag.equals("ttoken")) {
			m_ttoken = value.toString();
		} else if (tag.equals("mode")) {
			m_mode = value.toString();
		} else if (tag.equals("prog")) {
			m_progName = value.toString();
		} else if (tag.equals("user")) {
			m_userID = value.toString();
		} else if (tag.equals("abend")) {
			m_abendFlag = value.toString();
		} else if (tag.equals("term")) {
			m_termID = value.toString();
		} else if (tag.equals("netn")) {
			m_netName = value.toString();
		} else if (tag.equals("clientip")) {
			m_clientIP = value.toString();
		} else if (tag.equals("serverip")) {
			m_serverIP = value.toString();
		} else if (tag.equals("serverport")) {
			m_serverPort = value.toString();
		} else if (tag.equals("tran")) {
			m_tranCode = value.toString();
		} else if (tag.equals("dataarea")) {
			m_dataArea = value.toString();
		} else if (tag.equals("dataoffset")) {
			m_dataOffset = value.toString();
		} else if (tag.equals("datalength")) {
			// The text is stored unchecked here, so a bad number only fails later, when
			// getDataLength parses it.
			m_dataLength = value.toString();
		} else if (tag.equals("dataoper")) {
			m_dataOper = value.toString();
		} else if (tag.equals("datatype")) {
			m_dataType = value.toString();
		} else if (tag.equals("datavalue")) {
			m_dataValue = value.toString();
		}
	}

}
