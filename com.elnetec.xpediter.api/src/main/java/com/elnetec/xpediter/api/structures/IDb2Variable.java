/*
 * Extends IVariable with current and initial indicator values, a sequence number and a return
 * code. update takes the return code as a String, while getReturnCode returns an int.
 */
package com.elnetec.xpediter.api.structures;

public interface IDb2Variable extends IVariable {
	
	public String getIndicatorValue();
	
	public String getInitialIndicatorValue();
	
	public String getSequenceNumber();
	
	public int getReturnCode();
	
	public void update(String indicatorValue, String returnCode);

}
