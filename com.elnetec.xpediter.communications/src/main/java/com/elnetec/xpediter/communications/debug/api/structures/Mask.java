package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.util.Objects;

//[MASK /]
//<mask><tran><![CDATA[******]]></tran><tranresult><![CDATA[******]]></tranresult>
//<programfilter><![CDATA[name:********]]></programfilter>
//<program><![CDATA[********]]></program>
//<programresult><![CDATA[********]]></programresult>
//<csectname><![CDATA[********]]></csectname>
//<csectnameresult><![CDATA[********]]></csectnameresult>
//</mask>

/**
* Class for representing XPEDITER masks in include or exclude commands
*/
public class Mask implements XMLGenBase, XMLParseBase
{

	/**
     * Sets transaction ID
     *
     * @param tran transaction ID
     */
	public void setTran(String tran)
	{
		// Mask is used both ways: the setters and genXML build a request, and accept fills a
		// response, including the result fields that the setters never touch.
		m_tran = tran;
	}

	/**
     * Sets program name
     *
     * @param program program name
     */
	public void setProgram(String program)
	{
		m_program = program;
	}

	/**
     * Sets CSECT name
     *
     * @param csect CSECT name
     */
	public void setCSECT(String csect)
	{
		m_csect = csect;
	}

	@Override
	public void genXML(StringBuffer bfr) throws MissingRequiredData
	{
		// At least one of tran, program and CSECT must be set. A mask with all three null is
		// rejected here rather than being written as an empty element.
		if (m_tran == null && m_program == null && m_csect == null)
		{
			throw new MissingRequiredData("m_tran/m_program/m_csect", "Mask");
		}

		XMLUtilities.addBeginTag("mask", bfr);
		// Null parts are left out rather than written empty. The tag order tran, program,
		// csectname is fixed.
		if (m_tran != null)
		{
			XMLUtilities.addTag("tran", m_tran, bfr);
		}
		if (m_program != null)
		{
			XMLUtilities.addTag("program", m_program, bfr);
		}
		if (m_csect != null)
		{
			XMLUtilities.addTag("csectname", m_csect, bfr);
		}

		XMLUtilities.addEndTag("mask", bfr);
	}

	/**
	 * get the string value of the transaction name
	 * @return transaction name
	 */
	public String getTran()
	{
		return m_tran;
	}

	/**
	 * get transaction result
	 * @return string
	 */
	public String getTranResult()
	{
		return m_tranResult;
	}


	/**
	 * get the string value of the program name
	 * @return program name
	 */
	public String getProgram()
	{
		return m_program;
	}

	/**
	 * get program result
	 * @return string
	 */
	public String getProgramResult()
	{
		return m_programResult;
	}

	/**
	 * return the string value of the CSECT name
	 * @return CSECT name
	 */
	public String getCSECT()
	{
		return m_csect;
	}

	/**
	 * get CSECT result
	 * @return CSECT result
	 */
	public String getCSECTResult()
	{
		return m_csectResult;
	}


  @Override
  public void accept(String name, Object obj)
  {
    if (name.equals("tran"))
    {
      m_tran = obj.toString();
    }
    else if (name.equals("tranresult"))
    {
      m_tranResult = obj.toString();
    }
    else if (name.equals("program"))
    {
    	m_program = obj.toString();
    }
    else if (name.equals("programresult"))
    {
      m_programResult = obj.toString();
    }
    else if (name.equals("csectname"))
    {
      m_csect = obj.toString();
    }
    else if (name.equals("csectnameresult"))
    {
      m_csectResult = obj.toString();
    }
  }

  @Override
  public boolean equals(Object obj)
  {
	  boolean isEqual = false;
	  if (obj instanceof Mask)
	  {
		  Mask mask = (Mask)obj;
		  // Only tran, program and CSECT are compared. Results and the include flag are ignored,
		  // so an include and an exclude with the same names are equal, which matches hashCode.
		  isEqual = Objects.equals(m_tran, mask.getTran())
				  && Objects.equals(m_program, mask.getProgram())
				  && Objects.equals(m_csect, mask.getCSECT());
	  }
	  return isEqual;
  }

  @Override
  public int hashCode()
  {
	  int result = 17;
	  // Null parts hash as 0. With all three null the result is 17*31*31*31 = 506447.
	  result = 31 * result + (m_tran == null ? 0 : m_tran.hashCode());
	  result = 31 * result + (m_program == null ? 0 : m_program.hashCode());
	  result = 31 * result + (m_csect == null ? 0 : m_csect.hashCode());
	  return result;
  }

  /**
   * Whether this mask represents an include
   * @return true when mask is include; false otherwise when mask is exclude
   */
  public boolean isInclude() {
	return m_isInclude;
  }

  /**
   * Sets whether this mask represents an include or an exclude
   * @param isInclude True when it's an include; False when it is not
   */
  public void setIsInclude(boolean isInclude) {
	m_isInclude = isInclude;
  }

  /**
   * Determines whether the mask can be validated by checking the executable
   * for it's known csects
   *
   * @return boolean True if can be validated. False otherwise
   */
  public boolean canValidate()
  {
	  boolean canValidate = false;

	  // True when program or CSECT contains "*" and program is not exactly eight asterisks. For
	  // example, "PGM*" can be validated but "********" cannot.
	  if (containsWildcard() && !EIGHT_WILDCARDS.equals(m_program))
	  {
		  canValidate = true;
	  }
	  return canValidate;
  }

  /**
   * Returns whether the program and/or csect contains a wildcard
   * @return boolean
   */
  public boolean containsWildcard()
  {
	  boolean containsWildcard = false;
	  // A null program or CSECT holds no wildcard.
	  if ((m_program != null && m_program.contains("*")) || (m_csect != null && m_csect.contains("*")))
	  {
		  containsWildcard = true;
	  }
	  return containsWildcard;
  }

  /**
   * Gets the key for this mask
   *
   * @return String
   */
  public String getKey()
  {
	  // Null parts print as "null", so a null tran gives "null|PGM|CSECT". The include flag is not
	  // part of the key.
	  return String.format("%s|%s|%s" , m_tran, m_program, m_csect);
  }

  private String m_tran = null;
  private String m_tranResult = null;
  private String m_program = null;
  private String m_programResult = null;
  private String m_csect = null;
  private String m_csectResult = null;
  /**
   * A new mask counts as an exclude until setIsInclude(true) is called.
   */
  private boolean m_isInclude = false;
  private static final String EIGHT_WILDCARDS = "********";
}
