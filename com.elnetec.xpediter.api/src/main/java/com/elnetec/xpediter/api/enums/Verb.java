package com.elnetec.xpediter.api.enums;

/**
 * Enum which indicates the applicable verb for an statement.
 * 
 *
 * 
 */
public enum Verb 
{
    ACCEPT,
    CALL,
    COBOL_PROC(new String[] { "CPROC" }),
    DELETE,
    DLI,
    EXEC_CICS(new String[] { "CICS" }),
    EXEC_SQL(new String[] { "EXEC" }),
    EXIT,
    IFN_CURRENT_DATE(new String[] { "CDATE" }),
    OPEN,
    READ,
    WRITE,
    REWRITE,
    EXIT_PROGRAM,
    GOBACK,
    FIRST_VERB;
    
    /**
     * Find the verb whose text matches the given string, ignoring case.
     * 
     * @param value - a string holding the text to compare.
     * @return the Verb which match the passed in text string, or null if none matches.
     */
    public static Verb getVerb(String value)
    {
        Verb rtnVerb = null;

        for (Verb verb : Verb.values())
        {
            // A constant built with an alias matches only that alias. "EXEC" gives EXEC_SQL, but
            // "EXEC_SQL" gives null.
            String[] verbTextList = verb.getVerbText();

            for (String verbText : verbTextList)
            {
                if (verbText.equalsIgnoreCase(value))
                {
                    rtnVerb = verb;
                    // This break leaves only the inner loop, so the scan goes on. Because no two
                    // verbs share a text, the single match is the result.
                    break;
                }
            }
        }
        
        // If nothing matches, the result is null. This includes a null value, since
        // equalsIgnoreCase(null) is false.
        return rtnVerb;
    }
    
    private Verb()
    {
    }

    private Verb(String[] text)
    {
        m_verbText = text;
    }

    private String[] getVerbText()
    {
        if (m_verbText == null)
        {
            // Constants built without text fall back to their own name, filled in on first use.
            // For example, OPEN matches "open".
            m_verbText = new String[] { this.name() };
        }
        
        return m_verbText;
    }

    private String[] m_verbText;
}
