package com.elnetec.xpediter.communications.util;

import com.elnetec.xpediter.communications.debug.api.structures.Line;

/**
 * Generic callback invoked for each displayed line while the source
 * text is being built.
 */
public interface ILineProcessor
{
    /**
     * Called for a displayed line.
     * 
     * @param line
     *            The line to be examined
     *
     * @param internalLineNumber
     *            The internal line number
     *
     * @param externalLineNumber
     *            The external line number
     */
    public void processLine(Line line, Integer internalLineNumber, Integer externalLineNumber);
}
