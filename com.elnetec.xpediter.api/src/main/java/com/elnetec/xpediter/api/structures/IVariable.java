/*
 * Extends IVariableBase with an FQ name, DMap text, a settable length and address,
 * clearMemoryAddress, and getMemoryValue reading by long offset and length.
 */
package com.elnetec.xpediter.api.structures;

import java.util.List;

public interface IVariable extends IVariableBase {

	/**
	 * Each canHandle flag sits beside its matching list getter below.
	 */
	public boolean canHandleGetOccursDependingOnVariables();

	public boolean canHandleGetFD01Variables();

	public List<IOccursDependingOnVariable> getOccursDependingOnVariables();

	public List<IVariable> getFdVariables();

	public String getFQName();

	public String getDMap();

	public void setLength(int length);

	public int getLength();

	public String getAddress();

	public String getMemoryValue(long offset, long length);

	public void clearMemoryAddress();

	public void setAddress(String value);
}
