/*
 * Extends IVariable with a settable type string, a settable FQ name, a modify-permission flag and
 * a settable maximum length.
 */
package com.elnetec.xpediter.api.structures;

public interface ICicsVariable extends IVariable {
	
	public String getType();
	
	public void setType(String type);

	public void setFQName(String text);

	public boolean canModifyValues();
	
	public void allowModifyValues(boolean canModify);
	
	public int getVariableMaxLength();
	
	public void setVariableMaxLength(int maxLength);

}
