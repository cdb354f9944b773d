/*
 * Builds the <session> request element and takes in the session response fields handed over by the
 * XML parser. genXML writes the action and, when present, the session ID. Only for the establish
 * action does it add the product, release, API level, code page and optional visualization
 * elements. The release comes from a version read once from the jar manifests and cached. accept
 * stores trimmed response values by element name and passes unknown names to the parent service.
 * The getters, isDb2 and isIms read those stored values.
 */
package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Session
    extends DebugService
    implements XMLGenBase, XMLParseBase
{
    // Instance variables
    private String m_productCode;
    /**
     * Like m_productCode and m_apiLevel, this is filled only by accept from the response. genXML
     * never reads these fields and sends literals and the manifest version instead.
     */
    private String m_release;
    private String m_apiLevel;
    private String m_codePage;
    private String m_hciLPAR;
    private String m_xtLPAR;
    private String m_stepName;
    private String m_procStep;
    /**
     * Request-side value; when it is null, the viz element is left out of an establish request.
     */
    private String m_VisualizationFlag;
    private String m_isDb2Flag;
    private String m_isImsFlag;
    
    /**
     * Process-wide cache shared by all Session instances. It stays null when no matching manifest
     * is found, so the manifests are scanned again on the next call.
     */
    private static String bundleVersion = null;
    
    public Session()
    {
    }
    
    public void setCodePage(String codePage)
    {
    	this.m_codePage = codePage;
    }
    
    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag("session", bfr);
        genActionXML(bfr);
        if(m_sessionID != null)
            genSessionIDXML(bfr);
        // Case-sensitive comparison: only the exact string establish adds the handshake elements,
        // whereas isAction ignores case.
        if(m_action.equals("establish"))
        {
            XMLUtilities.addTag("product", "XE", bfr);
            // May throw IllegalStateException if a manifest can't be read or the version has an
            // unexpected form, and passes null if no manifest matches.
            XMLUtilities.addTag("release", getBundleVersion(), bfr);
            XMLUtilities.addTag("apilevel", "19.03.06", bfr);
            XMLUtilities.addTag("sesscp", m_codePage, bfr);
            if(m_VisualizationFlag != null) {
                XMLUtilities.addTag("viz", m_VisualizationFlag, bfr);
            }
        }
        XMLUtilities.addEndTag("session", bfr);
    }
    
    /**
     * Find this module's version from its manifest.
     * 
     * @return This module's version number in XX.XX.XX format, where 12.0.01.20130328.020 would be reported as 12.00.01.
     */
    private static String getBundleVersion()
    {
    	if (null == bundleVersion)
    	{
    		String versionValue = null;
			try
			{
				ClassLoader classLoader = Session.class.getClassLoader();
				// Every manifest visible to this class loader is scanned, and the first one whose
				// Bundle-SymbolicName matches wins.
				Enumeration<URL> urls = classLoader.getResources("META-INF/MANIFEST.MF");
				while (urls.hasMoreElements())
				{
					URL url = urls.nextElement();
					Manifest manifest;
					try (InputStream in = url.openStream())
					{
						manifest = new Manifest(in);
					}
					Attributes mainAttr = manifest.getMainAttributes();
					String symbolicName = mainAttr.getValue("Bundle-SymbolicName");
					if ("com.elnetec.xpediter.communications".equals(symbolicName))
					{
						versionValue = mainAttr.getValue("Bundle-Version");
						break;
					}
				}
			} 
			catch (IOException e)
			{
				// Read failures become an unchecked exception, so genXML callers face no checked
				// IOException.
				throw new IllegalStateException("Unable to read manifest.", e);
			}
			if (null != versionValue)
			{
				// The pattern needs three numeric parts followed by a further dot. For example,
				// 1.2.3.qualifier matches and gives 01.02.03, but a bare 1.2.3 has no trailing dot
				// and is rejected with the exception below.
				Matcher matcher = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)\\..*").matcher(versionValue);
				if (matcher.matches() && matcher.groupCount() >= 3)
				{
					// %02d only pads to at least two digits, so a component of 123 stays 123 and
					// the result is then wider than XX.XX.XX.
					bundleVersion = String.format("%02d.%02d.%02d", Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
				}
				else
				{
					throw new IllegalStateException(String.format("Unable to process version number: %s", versionValue));
				}
			}
    	}
    	return bundleVersion;
    }

    public String getProductCode()
    {
        return(m_productCode);
    }
    
    public String getRelease()
    {
        return(m_release);
    }
    
    public String getAPILevel()
    {
        return(m_apiLevel);
    }
    
    public String getHCILPAR()
    {
        return(m_hciLPAR);
    }
    
    public String getXTLPAR()
    {
        return(m_xtLPAR);
    }
    
    public String getStepName()
    {
        return(m_stepName);
    }
    
    public String getProcStep()
    {
        return(m_procStep);
    }

    /**
     * Names are matched case-sensitively. Each recognized value is trimmed before it is stored,
     * and a repeated element overwrites the earlier value.
     */
    public void accept(String name, Object obj)
    {
        if(name.equals("product"))
            m_productCode = obj.toString().trim();
        else if(name.equals("release"))
            m_release = obj.toString().trim();
        else if(name.equals("apilevel"))
            m_apiLevel = obj.toString().trim();
        else if(name.equals("hcilpar"))
            m_hciLPAR = obj.toString().trim();
        else if(name.equals("xtlpar"))
            m_xtLPAR = obj.toString().trim();
        else if(name.equals("stepname"))
            m_stepName = obj.toString().trim();
        else if(name.equals("procstep"))
            m_procStep = obj.toString().trim();
        else if(name.equals("mbfdb2"))
            m_isDb2Flag = obj.toString().trim();
        else if(name.equals("mbfims"))
            m_isImsFlag = obj.toString().trim();
        else
            super.accept(name, obj);
    }

	/**
	 * @return A boolean if the currently active action is the action passed in.
	 */
	public boolean isAction(String action)
	{
	    boolean isAction = false;
	    // Null-safe and case-insensitive, so isAction("ESTABLISH") is true when the stored action
	    // is establish.
	    if(m_action != null && m_action.equalsIgnoreCase(action)) {
	        isAction = true;
	    }
	    return isAction;
	}

	public void setVisualization(String viz)
    {
        m_VisualizationFlag = viz;
    }
	
	public boolean isDb2()
	{
	    // True only for an exact uppercase Y from the mbfdb2 element, while an absent element
	    // (null) or any other text gives false. isIms applies the same rule to mbfims.
	    return "Y".equals(m_isDb2Flag);
	}
	
	public boolean isIms()
    {        
        return "Y".equals(m_isImsFlag);
	}
}
