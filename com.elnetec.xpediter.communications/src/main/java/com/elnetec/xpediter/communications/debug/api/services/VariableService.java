package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Dimension;
import com.elnetec.xpediter.communications.debug.api.structures.Var;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the variable request XML and collects the host reply: the next vtoken, var entries, dim
 * entries and the ODO token.
 */
public class VariableService extends DebugService implements XMLGenBase, XMLParseBase
{
    // ********************** Private Data Members *********************************

    /**
     * Attribute of the variable, sent as the attr tag.
     */
    private String      m_attribute;

    // **********************
    /**
     * Variable Token
     */
    private String      m_vtoken;

    /**
     * The next variable token returned by the host.
     */
    private String      m_nextVtoken;

    // **********************
    /**
     * The list of variables.
     */
    private List<Var>   m_varList   = new ArrayList<Var>();

    /**
     * A list of dimension objects built from the XML inputstream
     */
    private final ArrayList<Dimension> m_dimList   = new ArrayList<Dimension>();

    /**
     * The ODO Token returned by the host.
     */
    private String                     m_ODOToken;

    // ****************************************************************************
    // Setter Methods
    // ****************************************************************************

    /**
     * Sets the attribute.
     * 
     * @param attribute
     *            the new attribute
     */
    public void setAttribute(String attribute)
    {
        m_attribute = attribute;
    }

    /**
     * Sets the vtoken.
     * 
     * @param vtoken
     */
    public void setVtoken(String vtoken)
    {
        m_vtoken = vtoken;
    }

    /**
     * The list passed in is kept, not copied, so var entries later received through accept are
     * added to the caller's list.
     */
    public void setVarList(List<Var> varList)
    {
        m_varList = varList;
    }

    // ****************************************************************************
    // XML Generation methods
    // ****************************************************************************

    /**
     * Generates the XML.
     * 
     * @param bfr
     *            the bfr
     */
    public void genXML(StringBuffer bfr)
    {
        // The child tags go out in the order of the calls below; reordering the calls reorders the
        // tags in the request.
        XMLUtilities.addBeginTag("variable", bfr);

        // Set the action
        genActionXML(bfr);

        // Set Session ID
        genSessionIDXML(bfr);

        // Set Line Number
        genLineNumXML(bfr);

        // Set CToken
        genCtokenXML(bfr);

        // Set Attribute
        genAttributeXML(bfr);

        // Set Count
        genCountXML(bfr);

        // Set Vtoken
        genVtokenXML(bfr);

        // Set Vars
        genVarsXML(bfr);

        XMLUtilities.addEndTag("variable", bfr);

    }

    /**
     * Generate the var XML.
     * 
     * @param bfr
     *            the bfr
     */
    private void genVarsXML(StringBuffer bfr)
    {
        if (!m_varList.isEmpty())
        {
            Var var;

            // Each Var writes its own XML, in list order; an empty list adds no var tags.
            Iterator<Var> iter = m_varList.iterator();

            while (iter.hasNext())
            {
                var = iter.next();
                var.genXML(bfr);
            }
        }
    }

    /**
     * Generates the attribute XML if it contains anything.
     * 
     * @param bfr
     *            the bfr
     */
    private void genAttributeXML(StringBuffer bfr)
    {
        // The attr tag is left out only while no attribute is set; an empty string still writes an
        // empty tag.
        if (m_attribute != null)
        {
            XMLUtilities.addTag("attr", m_attribute, bfr);
        }
    }

    /**
     * Generates the vtokenXML if it contains anything.
     * 
     * @param bfr
     *            the bfr
     */
    private void genVtokenXML(StringBuffer bfr)
    {
        // As with attr, the vtoken tag is left out only while the token is null.
        if (m_vtoken != null)
        {
            XMLUtilities.addTag("vtoken", m_vtoken, bfr);
        }
    }

    public String getNextVtoken()
    {
        return m_nextVtoken;
    }

    /**
     * Returns the live list, so changes made by the caller show up in later XML generation.
     */
    public List<Var> getVarList()
    {
        return m_varList;
    }

    public ArrayList<Dimension> getDimList()
    {
        return m_dimList;
    }

    public String getODOToken()
    {
        return m_ODOToken;
    }

    // ****************************************************************************
    // XML Parsing methods
    // ****************************************************************************

    /*
     * @see com.elnetec.xpediter.communications.debug.api.services.DebugService#accept(java.lang.String, java.lang.Object)
     */
    @Override
    public void accept(String name, Object obj)
    {

        // Process the Variable token
        if (name.equals("nvtoken"))
        {
            // Each nvtoken replaces the previous one.
            m_nextVtoken = obj.toString();
        }
        // Process the var entries
        else if (name.equals("var"))
        {
            // Entries accumulate across replies; nothing in this class clears the list.
            m_varList.add((Var) obj);
        }
        // process the dim entries
        else if (name.equals("dim"))
        {
            m_dimList.add((Dimension) obj);
        }
        // Process the ODO Token
        else if (name.equals("odotoken"))
        {
            m_ODOToken = obj.toString();
        }
        else
        {
            // Tags not handled here go to DebugService.
            super.accept(name, obj);
        }
    }

    /**
     * Creates a Var object from this objects data <br>
     * Return code, reason code, vtoken, dmap, dimension count, dimension list, odotoken.
     * 
     * @return the var
     */
    public Var asVar()
    {

        // Feeds this object's fields to a new Var through accept, as if they were parsed tags.
        Var var = new Var();

        var.accept("rc", m_returnCode);
        var.accept("reason", m_reasonCode);

        if (m_vtoken != null)
        {
            var.accept("vtoken", m_vtoken);
        }

        String dmap = getDMAP();
        if (dmap != null)
        {
            var.accept("dmap", dmap);
        }

        if (m_dimList != null)
        {
            // dimct is sent first and equals the number of dim entries that follow it.
            var.accept("dimct", m_dimList.size());

        	for(Dimension dim : m_dimList)
            {
            	var.accept("dim", dim);
            }
        }

        if (m_ODOToken != null)
        {
            var.accept("odotoken", m_ODOToken);
        }

        return var;
    }

}
