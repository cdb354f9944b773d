/*
 * Builds a go request that continues execution. A flag fixed at construction chooses between two
 * forms: one sends an explicit subcmd tag, the other expresses the step as a count. The
 * no-argument constructor selects the count form.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

public class Go extends DebugService implements XMLGenBase,XMLParseBase
{

	private String m_subCommand = null;
    /**
     * Final, so an instance keeps one request form for its whole life.
     */
    private final boolean m_useSubCommands;

	public Go() {
		this(false);
	}
	public Go(boolean useSubCommands) {
		m_useSubCommands = useSubCommands;
	}

	public void setSubCommand(String subCommand) {m_subCommand = subCommand;}

	public void genXML(StringBuffer bfr) throws MissingRequiredData
    {
        XMLUtilities.addBeginTag("go",bfr); //$NON-NLS-1$
        genActionXML(bfr); 
        genSessionIDXML(bfr); 
        genSubCommandXML(bfr);
        XMLUtilities.addEndTag("go",bfr); //$NON-NLS-1$
    }

	private void genSubCommandXML(StringBuffer bfr) throws MissingRequiredData
    {
        if (m_useSubCommands)
        {
            // In subcommand mode a subcommand is required. "resume" is accepted but writes no tag;
            // "into", "over" and "return" are written as subcmd. Null or any other value throws
            // MissingRequiredData after the go begin tag, action and sesid have already been
            // appended to the buffer.
            if (m_subCommand == null)
                throw new MissingRequiredData("subcmd","go"); //$NON-NLS-1$ //$NON-NLS-2$
            
            if (!m_subCommand.equals("resume")) //$NON-NLS-1$
            {
                if (      m_subCommand.equals("into") //$NON-NLS-1$
                       || m_subCommand.equals("over") //$NON-NLS-1$
                       || m_subCommand.equals("return")) //$NON-NLS-1$
                {
                    XMLUtilities.addTag("subcmd",m_subCommand,bfr); //$NON-NLS-1$
                }
                else
                   throw new MissingRequiredData("subcmd","go"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        else
        {
            // In count mode, "into" overwrites any earlier count with 1, so setCount(5) followed
            // by "into" sends count 1. Other subcommands are ignored here, and the count is sent
            // only if it is above -1.
            if ("into".equals(m_subCommand)) //$NON-NLS-1$
            {
                setCount(1);
            }
            genCountXML(bfr);
        }
    }
	
	public void accept(String name, Object value) {super.accept(name, value);}
}
