package com.elnetec.xpediter.api.structures;

import com.elnetec.xpediter.api.exceptions.XpediterException;

import java.util.ArrayList;

/**
 * Shared by IVariable and IOccursDependingOnVariable; most value reads here may throw
 * XpediterException.
 */
public interface IVariableBase {
	
    public IProgram getProgram();

    /**
     * This id must be unique for every variable.
     */
    public String getInternalId();

    public String getSourceDefinition() throws XpediterException;

    /**
     * No-argument form; the boolean overload below also populates the value.
     */
    public String getCurrentValue() throws XpediterException;

    /**
     * This will populate the current value of the variable. The XdbService implementation will populate the current
     * value, but it needs to be populated for other implementations.
     * 
     * @param recursive
     */
    public String getCurrentValue(boolean recursive) throws XpediterException;

    public String getInitialValue() throws XpediterException;

    /**
     * This is specific to xDB
     */
    public ArrayList<String> getInitialArrayValues() throws XpediterException;

    /**
     * This is specific to xDB
     */
    public ArrayList<String> getCurrentArrayValues() throws XpediterException;

    /**
     * Delete any cached value information.<br>
     * 
     * For example, if you have populated the data using
     * VariableBase.getCurrentArrayValues(), you can call this method to delete any stored values for the variable.
     */
    public void clearValues();
}
