/*
 * Statement carrying IMS status text, an AIB PCB variable and a date-call flag with a no-argument
 * setIsDateCall.
 */
package com.elnetec.xpediter.api.structures;

public interface IProgramCallStatement extends IStatement {
	
	public String getImsStatus();
	
	public IVariable getAibPcb();
	
	public boolean isDateCall();
	
	public void setIsDateCall();

}
