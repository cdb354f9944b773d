/*
 * Extends IStatement with a line range, IDb2StatementMetadata, typed input and output IDb2Variable
 * lists, an int statement location, and source text with or without comments. Both source getters
 * may throw XpediterException.
 */
package com.elnetec.xpediter.api.structures;

import com.elnetec.xpediter.api.exceptions.XpediterException;

import java.util.List;

public interface IDb2Statement extends IStatement{

	/**
	 * These are int constants, the same type that getStatementLocation returns.
	 */
	public static final int WORKING_STORAGE = 24;
	public static final int lINKAGE_SECTION = 25;
	public static final int PROCEDURE_DIVISION = 27;
		
	public int getStartLineNumber();
	public int getEndLineNumber();
	
	public IDb2StatementMetadata getMetadata();
	
	public List<IDb2Variable> getInputVariables();
	
	public List<IDb2Variable> getOutputVariables();
	
	public String getSourceDefinition() throws XpediterException;
	
	public int getStatementLocation();
	
	public String getSourceDefinitionNoComments() throws XpediterException;
}
