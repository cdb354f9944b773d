/*
 * Selects displayed listing lines and locates their source text for DdioSourceData. A line is
 * shown when flag byte 1 lacks the header bit and flag byte 3 has bit 0x01. The line range is read
 * from keywordInfo, and the column range, cached on first use, from columnInfo.
 */
package com.elnetec.xpediter.communications.util;

import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

import java.util.List;

public class CDdioSourceData extends DdioSourceData
{

    public CDdioSourceData(List<Line> sourceLines, String colInfo, String kwInfo, CSECT csect, boolean isSourceOnly)
    {
        super(sourceLines, colInfo, kwInfo, csect, isSourceOnly);
    }

    @Override
    protected boolean shouldDisplayLine(Line line)
    {
        boolean shouldDisplay = false;
        String flags = line.getFlags();

        int optFlag1 = Integer.parseInt(flags.substring(0, 2), 16);
        int optFlag3 = Integer.parseInt(flags.substring(4, 6), 16);
        // Example: flags starting 20 00 01 are hidden as headers, while 00 00 01 are shown.
        if (((optFlag1 & DdioFlagUtilities.CSS_OPT1_HEADER) == 0)
                && ((optFlag3 & 0x1) != 0))
        {
            shouldDisplay = true;
        }

        return shouldDisplay;
    }

    @Override
    protected int getSourceStartLine()
    {
        String hex = keywordInfo.substring(16, 24); // Text Start Low
        return Integer.parseInt(hex, 16);
    }

    @Override
    protected int getSourceEndLine()
    {
        String hex = keywordInfo.substring(24, 32); // Text End High
        return Integer.parseInt(hex, 16);
    }

    @Override
    protected int getSourceStartColumn()
    {
        if (srcStartColumn == -1)
        {
            String hex = columnInfo.substring(32, 40); // Src Start Col
            // One is subtracted so a stored value of 1 makes the base substring start at index 0;
            // the end column is left as an exclusive end.
            srcStartColumn = Integer.parseInt(hex, 16) - 1;
        }
        return srcStartColumn;
    }

    @Override
    protected int getSourceEndColumn()
    {
        if (srcEndColumn == -1)
        {
            String hex = columnInfo.substring(24, 32); // src End Col
            srcEndColumn = Integer.parseInt(hex, 16);
        }

        return srcEndColumn;
    }

}
