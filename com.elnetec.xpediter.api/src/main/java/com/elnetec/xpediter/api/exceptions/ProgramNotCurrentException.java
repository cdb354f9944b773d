/*
 * Runtime exception whose message is the program_not_current text with the given program's CSECT
 * name bound into it.
 */
package com.elnetec.xpediter.api.exceptions;

import com.elnetec.xpediter.api.internal.resources.XpediterServicesMessages;
import com.elnetec.xpediter.api.structures.IProgram;

/**
 * Exception thrown when Xpediter is not in the given program.
 * 
 *
 * 
 */
public class ProgramNotCurrentException extends XpediterRuntimeException
{
    private static final long serialVersionUID = 4268136806379104317L;

    public ProgramNotCurrentException(IProgram program)
    {
        // program must be non-null, because getCsectName is called on it while building the
        // message.
        super(XpediterServicesMessages.bind(XpediterServicesMessages.program_not_current, program.getCsectName()));
    }
}
