package com.elnetec.xpediter.communications.util;

import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

import java.util.List;

/**
 * {@link DdioSourceData} implementation for Cobol Variables (G) listing files.
 * Such files use the standard cobol source data layout.
 */
public class CobolVariableDdioSourceData extends CobolDdioSourceData
{

	/**
	 * Always passes isSourceOnly true, so getStartLine and getEndLine cover the whole list and
	 * never reach the two overrides below.
	 */
	public CobolVariableDdioSourceData(List<Line> sourceLines, String columnInfo, String keywordInfo, CSECT csect)
	{
		super(sourceLines, columnInfo, keywordInfo, csect, true);
	}
	
	@Override
	protected int getSourceStartLine()
	{
		return 1;
	}
	
	@Override
	protected int getSourceEndLine()
	{
		return sourceLines.size();
	}

}
