/*
 * Tests hex-encoded flag strings of listing lines, where characters 0-1, 2-3, 4-5 and 6-7 hold
 * flag bytes 1 to 4. Each predicate parses only the bytes it needs, so a string too short for
 * them, or with non-hex characters there, throws.
 */
package com.elnetec.xpediter.communications.util;

public class DdioFlagUtilities
{
	private DdioFlagUtilities()
	{

	}
	
	public static final byte CSS_OPT1_ERROR_MSG = 0x01;
	public static final byte CSS_OPT1_BLANK_LINE = 0x02;
	public static final byte CSS_OPT1_VERB = 0x04;
	public static final byte CSS_OPT1_EXEC = 0x08;
	public static final byte CSS_OPT1_COMMENT = 0x10;
	public static final byte CSS_OPT1_HEADER = 0x20;
	public static final byte CSS_OPT1_HEADER_PRIOR = 0x40;
	/**
	 * Same bit as the header flag, so a test for either matches the same lines.
	 */
	public static final byte CSS_OPT1_DSECT = CSS_OPT1_HEADER;
	
	public static final byte CSS_OPT2_CICS = 0x4;
	public static final byte CSS_OPT2_DLI = 0x8;
	public static final byte CSS_OPT2_IDMS = 0xC;
	public static final byte CSS_OPT2_SQL = 0x10;
	public static final byte CSS_OPT2_CEEENTRY = 0x14;
	public static final byte CSS_OPT2_CEETERM = 0x18;
	public static final byte CSS_OPT2_SQL_DECLARE = 0x2C;
	
	public static final byte CSS_OPT4_WORKING_STORAGE = 0x18;
	public static final byte CSS_OPT4_lINKAGE_SECTION = 0x19;
	public static final byte CSS_OPT4_PROCEDURE_DIVISION = 0x1b;
	
	public static boolean isDeclareStatement(String flags)
	{
		boolean isDeclare = false;
		int optFlag2 = Integer.parseInt(flags.substring(2, 4), 16);
		// All three bits of 0x2C must be set: 0x2C passes, while the IDMS code 0x0C, sharing two
		// of them, does not.
		if ((optFlag2 & CSS_OPT2_SQL_DECLARE) == CSS_OPT2_SQL_DECLARE)
		{
			isDeclare = true;
		}
		return isDeclare;
	}
	
	public static boolean isSql(String flags)
	{
		boolean isSql = false;
		int optFlag1 = Integer.parseInt(flags.substring(0, 2), 16);
		int optFlag2 = Integer.parseInt(flags.substring(2, 4), 16);
		// Requires an EXEC or verb bit in byte 1 together with the SQL code or the DECLARE bits in
		// byte 2. The SQL code is matched exactly, as 0x14 and 0x18 also hold its bit.
		if ((((optFlag1 & CSS_OPT1_EXEC) == CSS_OPT1_EXEC) || ((optFlag1 & CSS_OPT1_VERB) == CSS_OPT1_VERB))
				&& ((optFlag2 == CSS_OPT2_SQL) || ((optFlag2 & CSS_OPT2_SQL_DECLARE) == CSS_OPT2_SQL_DECLARE)))
		{
			isSql = true;
		}
		return isSql;
	}
	
	public static boolean isCics(String flags)
	{
		boolean isCICS = false;
		int optFlag2 = Integer.parseInt(flags.substring(2, 4), 16);
		// Matched exactly, so 0x2C, which contains the 0x04 bit, is not CICS.
		if (optFlag2 == CSS_OPT2_CICS)
		{
			isCICS = true;
		}
		return isCICS;
	}
	
	public static boolean isProcedureDivision(String flags)
	{
		boolean isProcedureDivision = false;
		int optFlag4 = Integer.parseInt(flags.substring(6, 8), 16);
		// All bits of 0x1B must be set, so 0x1F also passes, while working storage 0x18 and
		// linkage 0x19 do not.
		if ((optFlag4 & CSS_OPT4_PROCEDURE_DIVISION) == CSS_OPT4_PROCEDURE_DIVISION)
		{
			isProcedureDivision = true;
		}
		return isProcedureDivision;
	}

	public static boolean isComment(String flags)
	{
		boolean isComment = false;
		int optFlag1 = Integer.parseInt(flags.substring(0, 2), 16);
		if ((optFlag1 & CSS_OPT1_COMMENT) == CSS_OPT1_COMMENT)
		{
			isComment = true;
		}
		return isComment;
	}

	public static boolean isBlankLine(String flags)
	{
		boolean isBlankLine = false;
		int optFlag1 = Integer.parseInt(flags.substring(0, 2), 16);
		// DdioSourceData gives a displayed line with this bit empty text, but still a line break
		// and an offset entry.
		if ((optFlag1 & CSS_OPT1_BLANK_LINE) == CSS_OPT1_BLANK_LINE)
		{
			isBlankLine = true;
		}
		return isBlankLine;
	}

}
