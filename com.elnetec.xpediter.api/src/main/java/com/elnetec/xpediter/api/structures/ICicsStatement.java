/*
 * Declares a statement contract that extends IStatement. It adds a start and end line range,
 * separate input and output IVariable lists, an EIB variable, a settable statement type string, a
 * preprocessed flag, and metadata entries added as a MetadataType plus text and removed by
 * clearMetadata.
 */
package com.elnetec.xpediter.api.structures;

import com.elnetec.xpediter.api.exceptions.XpediterException;

import java.util.List;

public interface ICicsStatement extends IStatement {
	
	public int getStartLineNumber();
	public int getEndLineNumber();
	
	public List<IVariable> getInputVariables();
	
	public List<IVariable> getOutputVariables();
	
	public String getSourceDefinition() throws XpediterException;
	
	public String getStatementType();
	
	public void setStatementType(String type);	
		
	public IVariable getEib();
	
	public boolean isPreProcessed();
	
	public void addMetadata(MetadataType type, String text);
	
	public void clearMetadata();
	
	/**
	 * These six tags are the kinds addMetadata accepts alongside its text argument.
	 */
	public static enum MetadataType {VARIABLE, CONSTANT, HEX_CONSTANT, NUMERIC_CONSTANT, ADDRESS_OF, LENGTH_OF}
}
