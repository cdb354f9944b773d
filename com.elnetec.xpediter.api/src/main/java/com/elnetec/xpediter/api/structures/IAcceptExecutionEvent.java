package com.elnetec.xpediter.api.structures;

/**
 * Interface for accept execution events.
 */
public interface IAcceptExecutionEvent {
	
	/**
	 * getType returns a String, not an AcceptType value.
	 */
	public static enum AcceptType {SYSIN, CONSOLE};
	
	/**
	 * Returns accept type
	 */
	public String getType();

}
