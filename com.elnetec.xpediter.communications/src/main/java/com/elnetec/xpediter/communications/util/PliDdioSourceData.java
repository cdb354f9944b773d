/*
 * Selects displayed listing lines and locates their source text for DdioSourceData. Only lines
 * whose flag byte 4 equals 0x1E exactly are shown. The line range is read from keywordInfo, and
 * the columns, cached on first use, from columnInfo.
 */
package com.elnetec.xpediter.communications.util;

import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

import java.util.List;

public class PliDdioSourceData extends DdioSourceData
{
    public PliDdioSourceData(List<Line> sourceLines, String columnInfo, String keywordInfo, CSECT csect,
        boolean isSourceOnly)
    {
        super(sourceLines, columnInfo, keywordInfo, csect, isSourceOnly);
    }

    @Override
    protected boolean shouldDisplayLine(Line line)
    {
        boolean shouldDisplay = false;
        int optFlag4 = Integer.parseInt(line.getFlags().substring(6, 8), 16);
        if (optFlag4 == 0x1E)
            shouldDisplay = true;
        return shouldDisplay;
    }

    @Override
    protected int getSourceStartLine()
    {
        String hex = keywordInfo.substring(128, 136); // Text High Start
        return Integer.parseInt(hex, 16);
    }

    @Override
    protected int getSourceEndLine()
    {
        String hex = keywordInfo.substring(136, 144); // Source Line High
        return Integer.parseInt(hex, 16);
    }

    @Override
    protected int getSourceStartColumn()
    {
        if (srcStartColumn == -1)
        {
            String hex = columnInfo.substring(32, 40); // Src Start Col
            srcStartColumn = Integer.parseInt(hex, 16);
        }
        return srcStartColumn;
    }

    @Override
    protected int getSourceEndColumn()
    {
        if (srcEndColumn == -1)
        {
            String hex = columnInfo.substring(24, 32); // src End Col
            // Plus one so the stored end column is itself kept by the base exclusive substring:
            // start 1 and a stored 72 take indices 1 to 72.
            srcEndColumn = Integer.parseInt(hex, 16) + 1;
        }

        return srcEndColumn;
    }
}
