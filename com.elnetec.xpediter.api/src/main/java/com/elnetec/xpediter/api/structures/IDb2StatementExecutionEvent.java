/*
 * Execution event whose getStatement is overridden covariantly to return an IDb2Statement.
 */
package com.elnetec.xpediter.api.structures;

public interface IDb2StatementExecutionEvent extends IStatementExecutionEvent {
	
	@Override
	public IDb2Statement getStatement();

}
