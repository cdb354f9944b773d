package com.elnetec.xpediter.communications.model;

import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Var;

import java.util.StringTokenizer;

/**
 * Utilities for working with a Cobol Variable.
 */
public class CobolVariableUtils
{
	
	private CobolVariableUtils()
	{
		super();
	}
	
    public static final String IN_QUALIFIER = " IN "; //$NON-NLS-1$	
    public static final String OF_QUALIFIER = " OF "; //$NON-NLS-1$
	public static final String PERIOD = ".";  //$NON-NLS-1$
	
	/**
	 * Returns the OF qualifiers joined by dots, outermost first, or an empty string when there are
	 * none. "AMT OF GRP OF REC" gives "REC.GRP".
	 */
	public static String getHighLevelQualifier(Var var) 
	{
		String highlevelQualifier = ""; //$NON-NLS-1$

		String qualifiedName = var.getFQName();
		int index = qualifiedName.indexOf(OF_QUALIFIER);		
		if (index > 0)
		{
			// replace OF qualifiers with periods and reverse their order
			String ofQualifiers = qualifiedName.substring(index + OF_QUALIFIER.length());
			String dotQualifiers = ofQualifiers.replaceAll(OF_QUALIFIER, PERIOD);
		    // PERIOD is the tokenizer delimiter, so any period already inside a qualifier also
		    // splits it.
		    StringTokenizer tokens = new StringTokenizer(dotQualifiers, PERIOD);
		    StringBuilder newQualifier = new StringBuilder(dotQualifiers.length());
		    while(tokens.hasMoreElements())
		    {
		    	String token = tokens.nextToken();
		    	newQualifier.insert(0, token);
		    	if (tokens.hasMoreElements())
		    	{
		    		newQualifier.insert(0, PERIOD);
		    	}
		    }
		    highlevelQualifier = newQualifier.toString();
		}
		
		return highlevelQualifier;
	}

	/**
	 * Strips a leading program name, matched case-insensitively, plus the one character after it,
	 * then any OF qualifiers. A name exactly that long yields an empty string.
	 */
	public static String getShortName(Var var, CSECT csect)
	{	
		String qualifiedName = var.getFQName();
		String progName = csect.getAbbrLName();	
		int progNameLen = progName.length() + 1;
		String shortName;
		
		if (qualifiedName.length() < progNameLen)
		{
			shortName = qualifiedName;
		}
		else
		{	
			// lets check if the front of the variable name is the same as the program name
			String frontOfName = qualifiedName.substring(0, progNameLen - 1);
			if (frontOfName.equalsIgnoreCase(progName) == false)
			{
				shortName = qualifiedName;
			}
			else
			{
				// strip the program name prefix
				shortName = qualifiedName.substring(progName.length() + 1);
				
				// strip off the qualifiers that may still exist in the string
				int index = shortName.indexOf(OF_QUALIFIER);
				if (index > 0)
				{
					shortName = shortName.substring(0, index);
				}
				
			}
		}

		// return the name
		return shortName;
	}

}
