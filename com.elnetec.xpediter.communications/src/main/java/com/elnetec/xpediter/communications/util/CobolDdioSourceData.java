/*
 * Selects and slices COBOL listing lines for DdioSourceData, with separate column ranges for the
 * procedure division and for all other lines. A line is shown when bit 0x01 of flag byte 3 is set.
 * Its text is then cut with the procedure-division columns if flag byte 4 marks it so, else with
 * the data-division columns. Each column is parsed from columnInfo once, cached behind a -1
 * sentinel and logged at debug level, while line numbers are reparsed from keywordInfo on every
 * call.
 */
package com.elnetec.xpediter.communications.util;

import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

import java.util.List;

public class CobolDdioSourceData extends DdioSourceData
{
	private static final HostServicesLogger logger = new HostServicesLogger(CobolDdioSourceData.class);

	public static final byte CSS_IDENTIFICATION_DIVISION = 0x13;
	public static final byte CSS_ENVIRONMENT_DIVISION = 0x14;
	public static final byte CSS_DATA_DIVISION = 0x16;
	public static final byte CSS_PROCEDURE_DIVISION = 0x1B;
	/**
	 * Subtracted from both start columns read from columnInfo; end columns are not adjusted.
	 */
	private static final int COBOL_BEGINNING_COLUMNS = 7;
	/**
	 * -1 means not yet read. Both procedure-division caches are filled lazily by their getters,
	 * never during construction, since the base mapping pass does not cut text.
	 */
	private int procDivisionStartColumn = -1;
	private int procDivisionEndColumn = -1;

	public CobolDdioSourceData(List<Line> sourceLines, String columnInfo, String keywordInfo, CSECT csect, boolean isSourceOnly)
	{
		super(sourceLines, columnInfo, keywordInfo, csect, isSourceOnly);
	}

	@Override
	protected boolean shouldDisplayLine(Line line)
	{
		boolean shouldDisplay = false;
		int optFlag3 = Integer.parseInt(line.getFlags().substring(4, 6), 16);
		if ((optFlag3 & 0x1) != 0)
			shouldDisplay = true;
		return shouldDisplay;
	}

	@Override
	protected int getSourceStartLine()
	{
		// Eight hex digits at the start of keywordInfo; the base class subtracts one from this
		// value when isSourceOnly is false.
		String hex = keywordInfo.substring(0, 8);
		return Integer.parseInt(hex, 16);
	}

	@Override
	protected int getSourceEndLine()
	{
		String hex = keywordInfo.substring(136, 144);
		return Integer.parseInt(hex, 16);
	}

	@Override
	protected int getSourceStartColumn()
	{
		if (srcStartColumn == -1)
		{
			String hex = columnInfo.substring(32, 40); // Data Div Start Col
			// Example: a stored value of 8 gives index 1 as the substring start.
			srcStartColumn = Integer.parseInt(hex, 16) - COBOL_BEGINNING_COLUMNS;
			logger.debug(String.format("DataDivisionStartColumn=%s", srcStartColumn));
		}
		return srcStartColumn;
	}

	@Override
	protected int getSourceEndColumn()
	{
		if (srcEndColumn == -1)
		{
			String hex = columnInfo.substring(24, 32); // Data Div End Col
			srcEndColumn = Integer.parseInt(hex, 16);
			logger.debug(String.format(" DataDivisionEndColumn=%s", srcEndColumn));
		}

		return srcEndColumn;
	}

	public int getProcedureDivionStartCol()
	{
		if (procDivisionStartColumn == -1)
		{
			String hex = columnInfo.substring(48, 56); // Proc Div Start Col
			procDivisionStartColumn = Integer.parseInt(hex, 16) - COBOL_BEGINNING_COLUMNS;
			logger.debug(String.format("ProcDivisionStartColumn=%s", procDivisionStartColumn));
		}

		return procDivisionStartColumn;
	}

	public int getProcedureDivisionEndCol()
	{
		if (procDivisionEndColumn == -1)
		{
			String hex = columnInfo.substring(40, 48); // Proc Div End Col
			procDivisionEndColumn = Integer.parseInt(hex, 16);
			logger.debug(String.format("ProcDivisionEndColumn=%s", procDivisionEndColumn));
		}
		return procDivisionEndColumn;
	}

	@Override
	protected String getLineText(Line line)
	{
		String sourceText = "";
		String listingData = line.getData();
		String flags = line.getFlags();

		int startCol = -1;
		int endCol = -1;

		// The procedure division has its own start and end columns;
		// all other lines use the data division columns.
		if (DdioFlagUtilities.isProcedureDivision(flags))
		{
			startCol = getProcedureDivionStartCol();
			endCol = getProcedureDivisionEndCol();
		}
		else
		{
			startCol = getSourceStartColumn();
			endCol = getSourceEndColumn();
		}

		// Unlike the base version, a line shorter than the end column keeps everything from the
		// start column to its end, and a line no longer than the start column yields empty text.
		// Example: with start 0 and end 65, an 80-character line gives characters 0-64, and a
		// 40-character line gives 0-39.
		if (listingData.length() > endCol)
		{
			sourceText = listingData.substring(startCol, endCol);
		}
		else if (listingData.length() > startCol)
		{
			sourceText = listingData.substring(startCol, listingData.length());
		}
		return sourceText;
	}

	/** 
	 * Get the line number within the listing file where the first compile 
	 * time option is located.
	 */
	public int getCompileOptionsStartLine()
	{
		String hex = keywordInfo.substring(272, 280);
		return Integer.parseInt(hex, 16);
	}

	/** 
	 * Get the line number within the listing file where the last compile
	 * time option is located.
	 */
	public int getCompileOptionsEndLine()
	{
		String hex = keywordInfo.substring(280, 288);
		return Integer.parseInt(hex, 16);
	}
}
