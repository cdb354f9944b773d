package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

//[INCLUDE /]
//<include><info><system><![CDATA[SYS1]]></system><id><![CDATA[3351158]]></id>
//<owner></owner><status><![CDATA[INC]]></status><cc><![CDATA[No]]></cc>
//<sf><![CDATA[No]]></sf><userid><![CDATA[]]></userid>
//<programname><![CDATA[ASAPGM  ]]></programname><csectname>
//<![CDATA[COB ]]></csectname>
//<lib><![CDATA[Y]]></lib><pgminv><![CDATA[Y]]></pgminv>
//<date><![CDATA[17488]]></date>
//<time><![CDATA[41721]]></time>
//<slsname></slsname><sourcelst><![CDATA[N]]></sourcelst>
//<colst><![CDATA[ON]]></colst>
//</info></include>
//
//[INCLUDE /]
//<include><info><system><![CDATA[SYS1]]></system><id><![CDATA[3351158]]></id>
//<owner></owner><status><![CDATA[INC]]></status><cc><![CDATA[No]]></cc>
//<sf><![CDATA[No]]></sf><userid><![CDATA[]]></userid><programname>
//<![CDATA[ASAPGM  ]]></programname><csectname>
//<![CDATA[COB ]]></csectname>
//<modcc><![CDATA[EBC1    ]]></modcc>
//<csectcc><![CDATA[CALLEDPG]]></csectcc>
//<date><![CDATA[17488]]></date>
//<time><![CDATA[41721]]></time>
//<lib><![CDATA[Y]]></lib>
//<pgminv><![CDATA[Y]]></pgminv>
//<sourcelst><![CDATA[N]]></sourcelst>
//<colst><![CDATA[ON]]></colst>
//</info>
//</include>
//
public class Info implements XMLParseBase
{
	/**
	 * Info holds the info element of an include response. Flags are kept as text and read through
	 * the is methods. Only cc and sf are turned into booleans while parsing.
	 */
	public Info()
	{

	}

	/**
	 * @return the m_system
	 */
	public String getSystem()
	{
		return m_system;
	}

	/**
	 * @return the m_testID
	 */
	public String getTestID()
	{
		return m_testID;
	}

	/**
	 * @return the m_owner
	 */
	public String getOwner()
	{
		return m_owner;
	}

	/**
	 * @return the m_status
	 */
	public String getStatus()
	{
		return m_status;
	}

	/**
	 * @return the m_ccFlag
	 */
	public boolean getCCFlag()
	{
		return m_ccFlag;
	}

	/**
	 * @return the m_sfFlag
	 */
	public boolean getSFFlag()
	{
		return m_sfFlag;
	}

	/**
	 * @return the m_user
	 */
	public String getUser()
	{
		return m_user;
	}

	/**
	 * @return the m_program
	 */
	public String getProgramName()
	{
		return m_program;
	}

	/**
	 * @return the m_csect
	 */
	public String getCSECTName()
	{
		return m_csect;
	}

	/**
	 * @return the m_module
	 */
	public String getModule()
	{
		return m_module;
	}

	/**
	 * Indicates if any relevant source library was found for the program
	 *
	 * @return True if the library was found; False, otherwise
	 */
	public boolean isLibraryFound()
	{
		// The comparison is exact and case-sensitive, so null, "y" or "N" all give false.
		return "Y".equals(m_libFlag);
	}

	/**
	 * Whether the inventory program for the program exists.
	 *
	 * @return True if true; false otherwise
	 */
	public boolean isProgramInventoryFound()
	{
		return "Y".equals(m_pgmInvFlag);
	}

	/**
	 * @return the m_compiledate
	 */
	public String getCompileDate()
	{
		return m_compileDate;
	}

	/**
	 * @return the m_compiletime
	 */
	public String getCompileTime()
	{
		return m_compileTime;
	}

	/**
	 * Gets compile date and time
	 *
	 * @return string containing the date and time separated by a space
	 */
	public String getCompileDateTime()
	{
		// A null part prints as "null". For example, date 17488 and time 41721 give "17488 41721".
		return String.format("%s %s", m_compileDate, m_compileTime);
	}

	/**
	 * @return the m_slsname
	 */
	public String getSLSName()
	{
		return m_slsName;
	}
	
	/**
	 * Identifies whether the debug data was found for the program being included
	 *
	 * @return True if it was found; False otherwise
	 */
	public boolean isSlsFound()
	{
		return "Y".equals(m_slsFlag);
	}

	/**
	 * @return the InventoryStatus
	 */
	public InventoryStatus getInventoryStatus()
	{
		// Throws IllegalArgumentException for any colst outside the five STATUS_ constants.
		return InventoryStatus.toInventoryStatus(m_colStatus);
	}

	/**
	 * Returns whether the program for this info is coverable (true) or not (false)
	 * based on several factors such as whether the source library and inventory program was found
	 * @return true when coverable; false when not coverable
	 */
	public boolean isCoverable()
	{
		boolean isCoverable = false;
		// All four must hold: lib, pgminv and sourcelst exactly "Y", and colst exactly "ON". A
		// program whose status is OFF, EXC, UNS or XDX is never coverable.
		if (m_libFlag.equals("Y") && m_pgmInvFlag.equals("Y")
				&& m_slsFlag.equals("Y") && m_colStatus.equals(STATUS_ON))
		{
			isCoverable = true;
		}
		return isCoverable;
	}

	/**
	 * Enum for collection status of a program
	 */
	public static enum InventoryStatus
	{
		ON,
		OFF,
		EXCLUDED,
		UNSUPORTED,
		EXCEPTION;

		/**
		 * Return an instance of the enum based on the status string
		 *
		 * @param apiStatus - String that represents a status
		 * @return InventoryStatus - an enum value based on the status string
		 */
		public static InventoryStatus toInventoryStatus (String apiStatus)
		{
			// Matching is exact and case-sensitive, so "on" or "ON " is rejected. A null status
			// throws NullPointerException from the switch itself.
			switch (apiStatus)
			{
				case STATUS_ON :
					return ON;
				case STATUS_OFF :
					return OFF;
				case STATUS_EXC :
					return EXCLUDED;
				case STATUS_UNS :
					return UNSUPORTED;
				case STATUS_XDX :
					return EXCEPTION;
				default :
					throw new IllegalArgumentException(String.format("Unknown status: '%s'", apiStatus));
			}
		}
	}

	/**
	 * Unknown tags are ignored, and a repeated tag overwrites the earlier value.
	 */
	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("system"))
		{
			m_system = obj.toString();
		}
		else if (name.equals("id"))
		{
			m_testID = obj.toString();
		}
		else if (name.equals("owner"))
		{
			m_owner = obj.toString();
		}
		else if (name.equals("status"))
		{
			m_status = obj.toString();
		}
		else if (name.equals("cc"))
		{
			// Only "Yes" counts as true, in any letter case. "No", an empty value or anything else
			// gives false, as it does when the tag never arrives.
			m_ccFlag = obj.toString().equalsIgnoreCase("Yes");
		}
		else if (name.equals("sf"))
		{
			m_sfFlag = obj.toString().equalsIgnoreCase("Yes");
		}
		else if (name.equals("userid"))
		{
			m_user = obj.toString();
		}
		else if (name.equals("programname"))
		{
			m_program = obj.toString();
		}
		else if (name.equals("csectname"))
		{
			m_csect = obj.toString();
		}
		else if (name.equals("modcc"))
		{
			// Only modcc sets the module, so responses without it leave getModule null.
			m_module = obj.toString();
		}
		else if (name.equals("csectcc"))
		{
			// csectcc writes the same field as csectname, so whichever arrives last wins. In the
			// sample that carries both, csectcc follows csectname.
			m_csect = obj.toString();
		}
		else if (name.equals("lib"))
		{
			m_libFlag = obj.toString();
		}
		else if (name.equals("pgminv"))
		{
			m_pgmInvFlag = obj.toString();
		}
		else if (name.equals("date"))
		{
			m_compileDate = obj.toString();
		}
		else if (name.equals("time"))
		{
			m_compileTime = obj.toString();
		}
		else if (name.equals("slsname"))
		{
			m_slsName = obj.toString();
		}
		else if (name.equals("sourcelst"))
		{
			m_slsFlag = obj.toString();
		}
		else if (name.equals("colst"))
		{
			m_colStatus = obj.toString();
		}
	}

	private String m_system = null;
	private String m_testID = null;
	private String m_owner = null;
	private String m_status = null;
	private boolean m_ccFlag = false;
	private boolean m_sfFlag = false;
	private String m_user = null;
	private String m_program = null;
	private String m_csect = null;
	private String m_module = null;
	private String m_libFlag = null;
	private String m_pgmInvFlag = null;
	private String m_compileDate = null;
	private String m_compileTime = null;
	private String m_slsName = null;
	private String m_slsFlag = null;
	private String m_colStatus = null;

	/** Collection status ON */
	public static final String STATUS_ON = "ON";
	/** Collection status OFF */
	public static final String STATUS_OFF = "OFF";
	/** Collection status excluded */
	public static final String STATUS_EXC = "EXC";
	/** Collection status unsupported */
	public static final String STATUS_UNS = "UNS";
	/** Collection status exception */
	public static final String STATUS_XDX = "XDX";
}
