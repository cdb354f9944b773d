package com.elnetec.xpediter.api.structures;

public interface ICicsStatementExecutionEvent extends IStatementExecutionEvent {
	
	/**
	 * Covariant override, so CICS listeners get ICicsStatement without casting.
	 */
	@Override
	public ICicsStatement getStatement();
	
	/**
	 * @return true if condition of EOT reached while task-related commands has been invoked, false otherwise
	 */
	public boolean isEndOfTaskReturn();

}
