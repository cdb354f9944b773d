/*
 * Root event type carrying the IStatement; the Cics, Db2, file and program-call events all extend
 * it.
 */
package com.elnetec.xpediter.api.structures;

public interface IStatementExecutionEvent {
	
	public IStatement getStatement();
}
