/*
 * Entry for one pointer variable, carrying its IVariable, qualified name and internal id, plus a
 * Set of IPointerReference objects grown through addPointerReference.
 */
package com.elnetec.xpediter.api.structures;

import java.util.Set;

public interface IPointerVariableEntry {
	
	public IVariable getVariable();
	
	public String getQualifiedName();
	
	public String getInternalId();
	
	public void addPointerReference(IPointerReference pointerRef);
	
	public Set<IPointerReference> getPointerReferences();
	
}
