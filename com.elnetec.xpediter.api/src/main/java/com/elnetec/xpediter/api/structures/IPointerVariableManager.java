/*
 * Manages pointer variables per IProgram, where each program maps string keys to
 * IVariablePointerSet objects. Each set holds IPointerVariableEntry objects, and each entry holds
 * IPointerReference links. Both addPointerReference overloads return an IPointerReference. The
 * second overload names the pointer through an existing entry rather than a variable, and it also
 * takes a refine list.
 */
package com.elnetec.xpediter.api.structures;

import java.util.List;
import java.util.Map;

public interface IPointerVariableManager {
    
    public boolean hasPointerVariables(IProgram program);
    
    public IPointerReference addPointerReference(IProgram program, IVariable owningVariable, IVariable pointerVariable, 
            IVariable referencedVariable);
    
    public IPointerReference addPointerReference(IProgram program, IVariable owningVariable, IPointerVariableEntry pveIndex, 
            IVariable referencedVariable, List<IVariable> refineList);
    
    public void intializePointerVariables(IProgram program);
    
    public Map<String, IVariablePointerSet> getProgramVariablePointerSets(IProgram program);
    
    public IVariablePointerSet getVariablePointerSet(IProgram program, IVariable owningVariable);
    
    public IPointerVariableEntry getPointerVariableEntry(IProgram program, IVariable owningVariable, IVariable pointerVariable);

    public void showProgramVariablePointerSets(IProgram program);
    
    /**
     * This get/set pair for a maximum count of pointer elements takes no IProgram, so the value is
     * held per manager rather than per program.
     */
    public int getMaxNumberPointerElements();
    
    public void setMaxNumberPointerElements(int maxNumberPointerElements);
}
