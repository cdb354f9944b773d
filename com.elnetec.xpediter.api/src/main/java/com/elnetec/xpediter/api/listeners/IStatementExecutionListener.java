package com.elnetec.xpediter.api.listeners;

import com.elnetec.xpediter.api.structures.IStatementExecutionEvent;

/**
 * Registered through addPostExecutionListener on IProgram or IStatement, replacing the deprecated
 * IExecutionListener route.
 */
public interface IStatementExecutionListener {

	/**
	 * Callback method to notify listener about statement execution event. 
	 * @param event the statement execution event
	 */
	public void statementExecution(IStatementExecutionEvent event);
}
