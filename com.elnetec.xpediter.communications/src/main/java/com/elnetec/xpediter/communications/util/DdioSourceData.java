package com.elnetec.xpediter.communications.util;

import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.java.utilities.AssertionUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract super class to deseralize the <code>CSECT_Source</code> DDIO type.
 * 
 * <br/><strong>Wrapping line-number information</strong><br/>
 * Each displayed line has an 'internal' line number (its line number in the listing)
 * and an 'external' line number (its 1-based position in the displayed source).
 * 
 * All these line numbers are relative to this container only.
 * 
 * The <code>xxxXXXLineNumber</code> convention reveals if a particular line number
 * is 'from the internal line number system' or if it is coming from the specific
 * 'external line number' system.
 */
public abstract class DdioSourceData
{
	private static final HostServicesLogger logger = new HostServicesLogger(DdioSourceData.class);
	protected List<Line> sourceLines;
	protected String columnInfo;
	protected String keywordInfo;
	protected CSECT csect;
	protected Map<Integer, Integer> externalToInternalLineNumMap;
	protected Map<Integer, Integer> internalToExternalLineNumMap;
	protected Map<Integer, Integer> offsetToListingMap;
	protected int srcStartColumn = -1;
	protected int srcEndColumn = -1;
	protected boolean isSourceOnly = false;

	/**
	 * Subclass overrides reached from here run before the subclass's own field initializers.
	 */
	public DdioSourceData(List<Line> sourceLines, String columnInfo, String keywordInfo, CSECT csect, boolean isSourceOnly)
	{
		logger.debug(String.format("SourceStorage - columnInfo:%s", columnInfo));
		logger.debug(String.format("SourceStorage - keywordInfo:%s", keywordInfo));

		AssertionUtilities.assertParameterNotNull(sourceLines, "sourceLines");

		// The fields must be assigned before loadLineNumberMaps, because subclass line and column
		// getters read columnInfo and keywordInfo.
		this.sourceLines = sourceLines;
		this.columnInfo = columnInfo;
		this.keywordInfo = keywordInfo;
		this.csect = csect;
		this.isSourceOnly = isSourceOnly;
		this.offsetToListingMap = new HashMap<Integer, Integer>();
		loadLineNumberMaps();
	}

	/** 
	 * Test if the given listing line should be displayed.
	 */
	protected abstract boolean shouldDisplayLine(Line line);

	/**
	 * @return the 1-based listing line number to start processing at.
	 */
	protected abstract int getSourceStartLine();

	/**
	 * @return the listing line number to end processing at, used as an
	 * exclusive 0-based index into the sourceLines array.
	 */
	protected abstract int getSourceEndLine();

	protected abstract int getSourceStartColumn();

	protected abstract int getSourceEndColumn();

	/**
	 * Return the source data.
	 * 
	 * @return the format-specific source data.
	 */
	public String getSource()
	{
		return getSource(null);
	}

	public String getSource(ILineProcessor lineProcessor)
	{
		if (sourceLines == null)
		{
			// Reached after clearSourceLines.
			throw new IllegalStateException("Source lines have already been cleared.");
		}

		// Rough initial capacity estimate
		StringBuilder builder = new StringBuilder(((sourceLines.size() / 4) * 80));
		fillStringBuilder(builder, lineProcessor);
		return builder.toString();
	}

	private void loadLineNumberMaps()
	{
		this.externalToInternalLineNumMap = new HashMap<Integer, Integer>();
		this.internalToExternalLineNumMap = new HashMap<Integer, Integer>();
		int extLineNum = 1;
		int startLine = getStartLine();
		int endLine = getEndLine();

		// External numbers start at 1 and advance only for displayed lines. For example, listing
		// lines 10, 11 and 13 shown become 1, 2 and 3. A repeated internal number overwrites its
		// earlier internal-to-external entry.
		for (int i = startLine; i < endLine; i++)
		{
			Line curLine = sourceLines.get(i);

			if (shouldDisplayLine(curLine))
			{
				Integer extLine = extLineNum++;
				Integer intLine = curLine.getLineNumber();

				internalToExternalLineNumMap.put(intLine, extLine);
				externalToInternalLineNumMap.put(extLine, intLine);
				curLine.setExternalLineNumber(extLine);

				// This pass drives processLine once for each displayed line before any text is
				// built.
				processLine(curLine, intLine, extLine);
			}
		}
	}

	public void fillStringBuilder(StringBuilder stringBuilder, ILineProcessor lineProcessor)
	{
		StringBuilder lineBuf = null;
		int startLine = getStartLine();
		int endLine = getEndLine();
		// Offsets are relative to the text this call appends, not to any existing content of
		// stringBuilder.
		int offset = 0;

		// Iterate through the entire data set adding the line data to the buffer
		for (int i = startLine; i < endLine; i++)
		{
			Line curLine = sourceLines.get(i);
			String flags = curLine.getFlags();

			// Skip lines that are not displayed
			if (shouldDisplayLine(curLine))
			{
				lineBuf = new StringBuilder(80);
				Integer intLine = curLine.getLineNumber();
				// May be null if this line wasn't mapped by loadLineNumberMaps.
				Integer extLine = getExternalLineNumber(intLine);

				// Blank lines get no text
				if (!DdioFlagUtilities.isBlankLine(flags))
				{
					String sourceData = getLineText(curLine);

					// Strip trailing whitespace
					lineBuf.append(sourceData.replaceAll("\\s+$", ""));
					// Skipped for blank lines, so per-line state is not updated by them.
					processLine(curLine, intLine, extLine);
				}

				// Let the caller process the line.
				if (lineProcessor != null)
				{
					lineProcessor.processLine(curLine, intLine, extLine);
				}

				lineBuf.append(System.lineSeparator());
				stringBuilder.append(lineBuf);
				// Records the start offset of each displayed line. The offset count includes the
				// separator, e.g. "AB" plus "\n" starts the next line at 3.
				offsetToListingMap.put(offset, intLine);
				offset += lineBuf.length(); // increment the index by the line length.
			}
		}

		// Remove the trailing char
		if (stringBuilder.length() > 0)
		{
			// Only the final character of the last line separator is removed.
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
	}

	protected void processLine(Line line, Integer internalLineNumber, Integer externalLineNumber)
	{

	}

	public String getLineText(int sourceIndex)
	{
		Line line = sourceLines.get(sourceIndex);
		return getLineText(line);
	}

	protected String getLineText(Line line)
	{
		String sourceText = "";
		String listingData = line.getData();
		int startCol = getSourceStartColumn();
		int endCol = getSourceEndColumn();

		// The end is clamped to the line length. The result is "" when the end does not exceed the
		// start, e.g. a 5-char line with start 10.
		if (endCol > listingData.length())
			endCol = listingData.length();

		if (endCol > startCol)
			sourceText = listingData.substring(startCol, endCol);

		return sourceText;
	}

	public CSECT getCSECT()
	{
		return csect;
	}

	/** 
	 * @return the maping of observed to internal 'flat' line numbers.
	 * It takes the form <code>&lt;externalLine#, internalLine#&gt;</code>.
	 */
	public Map<Integer, Integer> getExtToIntLineNumMap()
	{
		// Set the data read only
		return Collections.unmodifiableMap(externalToInternalLineNumMap);
	}

	/** 
	 * @return the maping of 'internal' to 'observed' line numbers.
	 * It takes the form <code>&lt;internalLine#, externalLine#&gt;</code>.
	 */
	public Map<Integer, Integer> getIntToExtLineNumMap()
	{
		// Set the data read only
		return Collections.unmodifiableMap(internalToExternalLineNumMap);
	}

	/**
	 * Find the internal line number of the line containing the given offset.
	 */
	public int getLineFromOffset(int offset)
	{
		// Walks back to the nearest recorded line start at or below offset. With starts 0 and 3,
		// offset 4 maps to the line at 3. The map is filled only by fillStringBuilder, and the
		// walk stops only when a start is found.
		int lineNumber = 0;
		boolean foundIt = false;

		while (!foundIt)
		{
			foundIt = offsetToListingMap.containsKey(offset);
			offset--;
		}
		offset++; // step back to the offset that was found

		lineNumber = offsetToListingMap.get(offset).intValue();
		return lineNumber;
	}

	/**
	 * Find the starting offset of the line based on passed in offset
	 * 
	 * @param offset the offset of a successful search
	 * @return the offset at which the line starts
	 */
	public int getStartingOffset(int offset)
	{
		// The same backward walk as getLineFromOffset, returning the start offset instead of the
		// line number.
		boolean foundIt = false;

		while (!foundIt)
		{
			foundIt = offsetToListingMap.containsKey(offset);
			offset--;
		}
		offset++; // step back to the offset that was found

		return offset;
	}

	public String getName()
	{
		return csect.getQualifiedName();
	}

	/** 
	 * Remove all source lines from the storage cache.
	 */
	public void clearSourceLines()
	{
		// Afterwards getSource throws IllegalStateException, and other methods that use
		// sourceLines can't be called.
		sourceLines.clear();
		sourceLines = null;
	}

	public int getSourceLineLength()
	{
		return (getSourceEndColumn() - getSourceStartColumn());
	}

	public int getStartLine()
	{
		int startLine = 0;
		// Source-only data covers the whole list and ignores the keyword line range.
		if (!isSourceOnly)
		{
			// Source start line is 1 based, idx is 0....
			startLine = getSourceStartLine() - 1;
		}

		return startLine;
	}

	public int getEndLine()
	{
		int endLine = sourceLines.size();
		if (!isSourceOnly)
		{
			// Used as the exclusive end index
			endLine = getSourceEndLine();
		}

		return endLine;
	}

	public String getColumnInfo()
	{
		return columnInfo;
	}

	public String getKeywordInfo()
	{
		return keywordInfo;
	}

	public String getCtoken()
	{
		return csect.getCtoken();
	}

	public boolean isSourceOnly()
	{
		return isSourceOnly;
	}

	/**
	 * @param startIndex is the low-end of the range to be returned (inclusive)
	 * @param endIndex is the upper-end of the range to be returned (exclusive)
	 * @return the <code>List<Line></code> view between the two indexes
	 */
	public List<Line> subList(int startIndex, int endIndex)
	{
		// Returns a view of the list, not a copy.
		return sourceLines.subList(startIndex, endIndex);
	}

	/**
	 * Convert an observed line number to it's internal equivalent.
	 * 
	 * @param externalLineNumber
	 * @return the internal line number for the externalLineNumber, or null if none
	 */
	public Integer getInternalLineNumber(int externalLineNumber)
	{
		return externalToInternalLineNumMap.get(externalLineNumber);
	}

	/**
	 * Convert an internal line number to it's observed equivalent.
	 * 
	 * @param internalLineNumber
	 * @return the external line number for the internalLineNumber, or null if none
	 */
	public Integer getExternalLineNumber(int internalLineNumber)
	{
		return internalToExternalLineNumMap.get(internalLineNumber);
	}
}
