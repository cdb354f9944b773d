/*
 * Links an owning variable, a pointer variable and a referenced variable, with a refine list of
 * further IVariable objects.
 */
package com.elnetec.xpediter.api.structures;

import java.util.List;

public interface IPointerReference {
	
	public IVariable getOwningVariable();
	
	public IVariable getPointerVariable();
	
	public IVariable getReferencedVariable();
	
	public List<IVariable> getRefineList();
	
}
