/*
 * Execution event that exposes an IProgram alongside the statement inherited from
 * IStatementExecutionEvent.
 */
package com.elnetec.xpediter.api.structures;

public interface IProgramCallExecutionEvent extends IStatementExecutionEvent {
	
	public IProgram getProgram();

}
