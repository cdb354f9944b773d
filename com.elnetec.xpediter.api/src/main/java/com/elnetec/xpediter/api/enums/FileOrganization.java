package com.elnetec.xpediter.api.enums;

/**
 * Enum which indicates the type of file organization to perform.
 * 
 *
 * 
 */
public enum FileOrganization 
{
    INDEXED,
    LINE_SEQUENTIAL,
    RELATIVE,
    SEQUENTIAL;
    
    /**
     * Convert the file organization code string.
     * 
     * @param value
     *            - string containing the file organization code to convert to
     *            an instance of <code>FileOrganization</code>.
     * @return - the corresponding requested <code>FileOrganization</code> value.
     *           null for any other value.
     */
    public static FileOrganization getFileOrganization(String value)
    {
        FileOrganization rtnValue = null;

        // A null code gives null instead of throwing.
        if (value != null)
        {
            // Only the three-letter codes match, all upper case or all lower case. Mixed case such
            // as "Ind", or a full name such as "INDEXED", gives null.
            switch (value)
            {
                case "IND":
                case "ind":
                    rtnValue = FileOrganization.INDEXED;
                    break;
                case "LSQ":
                case "lsq":
                    rtnValue = FileOrganization.LINE_SEQUENTIAL;
                    break;
                case "SEQ":
                case "seq":
                    rtnValue = FileOrganization.SEQUENTIAL;
                    break;
                case "REL":
                case "rel":
                    rtnValue = FileOrganization.RELATIVE;
                    break;
            }
        }

        return rtnValue;
    }
}
