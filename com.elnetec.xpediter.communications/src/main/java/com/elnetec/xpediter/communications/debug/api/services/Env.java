/*
 * Builds an env request holding action, session id, optional count, and the XML of every queued
 * Opt in the order they were added. While reading a reply, accept either merges a whole nested Env
 * delivered under "get" or appends a single Opt delivered under "opt".
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Opt;

import java.util.ArrayList;
import java.util.Iterator;

public class Env extends DebugService implements XMLGenBase,XMLParseBase
{
    private final ArrayList<Opt> m_options = new ArrayList<Opt>();
    
    public void addOption(Opt opt) {m_options.add(opt);}
    
    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("env",bfr); //$NON-NLS-1$
        genActionXML(bfr); 
        genSessionIDXML(bfr); 
        genCountXML(bfr);
        genOptionsXML(bfr);
        XMLUtilities.addEndTag("env",bfr); //$NON-NLS-1$
    }
  
    private void genOptionsXML(StringBuffer bfr)
    {
        if (!m_options.isEmpty())
        {
            Iterator<Opt> iter = m_options.iterator();
            while (iter.hasNext())
            {
                Opt opt = iter.next();
                opt.genXML(bfr);
            }
        }
    }
    
    /**
     * Returns the live list, so changes made by a caller show up in the next genXML output.
     */
    public ArrayList<Opt> getOptions() {return m_options;}

	public void accept(String name, Object value)
    {
        if (name.equals("get")) //$NON-NLS-1$
        {
            // Copies action, return code, reason and count from the nested Env; session id and
            // line number are not copied. Options are appended rather than replaced, so repeated
            // "get" replies accumulate.
            Env env = (Env)value;
            m_action  = env.m_action;
            m_returnCode = env.m_returnCode;
            m_reasonCode = env.m_reasonCode;
            m_count = env.m_count;
            m_options.addAll(env.m_options);
        }
        else
        if (name.equals("opt")) //$NON-NLS-1$
            m_options.add((Opt)value);
        else
            super.accept(name,value);
    }
}
