/*
 * Variable base whose getDimension yields an IVariable and may throw XpediterException.
 */
package com.elnetec.xpediter.api.structures;

import com.elnetec.xpediter.api.exceptions.XpediterException;

public interface IOccursDependingOnVariable extends IVariableBase {
    
    public IVariable getDimension() throws XpediterException;

}
