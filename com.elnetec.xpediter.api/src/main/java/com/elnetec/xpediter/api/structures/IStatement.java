/*
 * Base contract for a source statement. It covers its verb, line numbers, owning program and
 * variables, per-statement post-execution listeners, and pointer-reference helpers that work with
 * the IPointerReference type shared with IPointerVariableManager. getVariables may throw
 * XpediterException.
 */
package com.elnetec.xpediter.api.structures;

import com.elnetec.xpediter.api.enums.Verb;
import com.elnetec.xpediter.api.exceptions.XpediterException;
import com.elnetec.xpediter.api.listeners.IStatementExecutionListener;

import java.util.List;
import java.util.Set;

public interface IStatement {

	public Verb getVerb();

	public int getLineNumber();

	public IProgram getProgram();

	public List<IVariable> getVariables() throws XpediterException;

	/**
	 * Unlike IProgram.addPostExecutionListener, this takes no Verb filter and is registered on the
	 * single statement.
	 */
	public void addPostExecutionListener(IStatementExecutionListener postExecutionListener);

	public void removePostExecutionListener(IStatementExecutionListener postExecutionListener);

	/**
	 * The source text is bounded by a start and end line number, with listContdLines supplying
	 * further line numbers as a List<Integer>.
	 */
	public String getSourceDefinition(int startLineNum, int endLineNum, List<Integer> listContdLines);

	public IVariable getVariable(String id);

	public boolean hasPointerVariables();

	public Set<IPointerReference> getPointerReferences();

	public List<IPointerReference> getPointerReferencesForVariable(IVariable pointerVariable);

	public void populatePointerVariablesCurrentValue();

	/**
	 * Picks one IPointerReference out of the given set for the given pointer variable, taking the
	 * same set type that getPointerReferences returns.
	 */
	public IPointerReference selectPointerReference(Set<IPointerReference> pointerRef, IVariable pointerVariable);

	public String getSavedVerbText();

	public int getInternalLineNumber();

	public int getCurrentDateCount();

}
