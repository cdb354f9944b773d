package com.elnetec.xpediter.api.structures;

import com.elnetec.xpediter.api.enums.DdioListingType;
import com.elnetec.xpediter.api.enums.Verb;
import com.elnetec.xpediter.api.listeners.IStatementExecutionListener;

import java.util.Date;
import java.util.List;

import org.eclipse.core.resources.IFile;

public interface IProgram {

	/**
	 * @return the name of the program
	 */
	public String getLoadModuleName();

	public String getCsectName();

	/**
	 * Overload of getCsectName; the flag selects the qualified name.
	 */
	public String getCsectName(boolean qualified);

	public Date getCompileDateAndTime();

	public String getDdioDatasetName();

	public DdioListingType getDdioListingType();

	public boolean isCobol();

	/**
	 * Varargs verbs let a single call filter statements by several verbs.
	 */
	public List<IStatement> getStatements(Verb... verb);

	public IStatement getCurrentStatement();

	/**
	 * @return if the program is current (statement being executed)
	 */
	public boolean isCurrent();

	/**
	 * @param listener
	 *            the listener that handles statement execution for this program
	 */
	public void addPostExecutionListener(IStatementExecutionListener listener, Verb... verbs);

	/**
	 * Mirrors addPostExecutionListener's signature, including the verb varargs.
	 */
	public void removePostExecutionListener(IStatementExecutionListener listener, Verb... verbs);

	/**
	 * @return the IFile resource for the Program on the Local machine, if available. It can return either a real
	 *         IFile, or a fake IFile created from a local snapshot.
	 */
	public IFile getFileResource();

	/**
	 * Returns a list; getVariableByToken returns a single variable.
	 */
	public List<IVariable> getVariable(String qualifiedLocation, boolean includePropertiesWithNullValue);

	public String getAlternateEntryPoint();

	public List<IVariable> getVariables();

	public boolean isPreProcessed();

	public IVariable getVariableByToken(String stPendingToken);

	public String getProgramReturnCode();

	/**
	 * The program return code is held as a String and can be overwritten.
	 */
	public void setProgramReturnCode(String programReturnCode);

	public String getDdioMemberName();
}
