/*
 * Groups pointer variables under one owning variable. addPointerVariable and
 * getPointerVariableEntry each return the IPointerVariableEntry for a given pointer variable, and
 * getPointerVariableEntries returns all entries as a Set.
 */
package com.elnetec.xpediter.api.structures;

import java.util.Set;

public interface IVariablePointerSet {
	
	public IVariable getOwningVariable();
	
	/**
	 * @param pointerVariable
	 */
	public IPointerVariableEntry addPointerVariable(IVariable pointerVariable);
	
	public Set<IPointerVariableEntry> getPointerVariableEntries();
	
	/**
	 * @param pointerVariable
	 */
	public IPointerVariableEntry getPointerVariableEntry(IVariable pointerVariable);
	
}
