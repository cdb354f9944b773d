package com.elnetec.xpediter.api.listeners;

import com.elnetec.xpediter.api.structures.IProgram;
import com.elnetec.xpediter.api.structures.IStatementExecutionEvent;

/**
 * This interface is used by internal components. Execution Listeners should be added/removed through the
 * addPostExecutionListener/removePostExecutionListener methods in the IProgram interface.
 * 
 * 
 * @deprecated
 */
@Deprecated
public interface IExecutionListener {

    /**
     * Called when the program has terminated
     * 
     * @deprecated
     */
    @Deprecated 
    public void atProgramExit(IProgram program);

    /**
     * Called after each source verb.
     *
     * @param statementExecutionEvent
     * @deprecated
     */
    @Deprecated 
    public void postStatementExecution(IStatementExecutionEvent statementExecutionEvent);

    /**
     * Called when the session terminates
     * @deprecated
     */
    @Deprecated 
    public void debugSessionTerminated();
}
