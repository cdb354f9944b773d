/*
 * Decides which assembler listing lines are displayed, and where their source text sits, for the
 * mapping and text passes in DdioSourceData. Flag byte 3 settles most lines. A line whose flag
 * byte 3 is zero is shown only if the previously processed line had a non-space character at the
 * continuation column, so lines must be checked and processed in listing order.
 */
package com.elnetec.xpediter.communications.util;

import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

import java.util.List;

public class AssemblerDdioSourceData extends DdioSourceData
{
	/**
	 * Set by processLine for each processed line. This initializer runs after the superclass
	 * constructor has finished its mapping pass, so the first text pass after construction starts
	 * from false.
	 */
	private boolean isContinued = false;

	public AssemblerDdioSourceData(List<Line> sourceLines, String columnInfo, String keywordInfo, CSECT csect,
			boolean isSourceOnly)
	{
		super(sourceLines, columnInfo, keywordInfo, csect, isSourceOnly);
	}

	@Override
	protected boolean shouldDisplayLine(Line line)
	{
		boolean shouldDisplay = false;
		int optFlag3 = Integer.parseInt(line.getFlags().substring(4, 6), 16);
		
		// Employ a state machine to sort out continuation lines from global 
		// macro lines.
		if ((optFlag3 & 0xC1) != 0)
		{
			// Any of bits 0x80, 0x40 or 0x01 shows the line: 0x41 is shown, while 0x02 falls
			// through and is hidden.
			shouldDisplay = true;
		}
		// An unflagged line is shown only when it continues the previous one.
		else if (optFlag3 == 0 && isContinued)
		{
			shouldDisplay = true;
		}
		
		return shouldDisplay;
	}

	@Override
    protected void processLine(Line line, Integer internalLineNumber, Integer externalLineNumber)
    {
		isContinued = hasContinueMarker(line);
	}

	private boolean hasContinueMarker(Line line)
	{
		boolean hasContinueMarker;
		int contCol = getSrcContinuationCol();
		// The continuation column is a 0-based index into the line data, and a line too short to
		// reach it has no marker.
		if (line.getData().length() > contCol && !Character.isSpaceChar(line.getData().charAt(contCol)))
		{
			hasContinueMarker = true;
		}
		else
		{
			hasContinueMarker = false;
		}
		return hasContinueMarker;
	}

	@Override
	protected int getSourceStartLine()
	{
		String hex = keywordInfo.substring(16, 24); //Text Start Low
		return Integer.parseInt(hex, 16);
	}

	@Override
	protected int getSourceEndLine()
	{
		String hex = keywordInfo.substring(24, 32); //Text End High
		return Integer.parseInt(hex, 16);
	}

	@Override
	protected int getSourceStartColumn()
	{
		if (srcStartColumn == -1)
		{
			String hex = columnInfo.substring(56, 64); //Src Start Col
			srcStartColumn = Integer.parseInt(hex, 16);
		}
		return srcStartColumn;
	}

	@Override
	protected int getSourceEndColumn()
	{
		if (srcEndColumn == -1)
		{
			String hex = columnInfo.substring(24, 32); //Src End Col
			srcEndColumn = Integer.parseInt(hex, 16);
		}

		return srcEndColumn;
	}

	public int getSrcContinuationCol()
	{
		String hex = columnInfo.substring(48, 56); //Continuation column
		return Integer.parseInt(hex, 16);
	}

}
