package com.elnetec.xpediter.api.enums;

/**
 * Enum which indicates the type of file.
 * 
 *
 */
public enum FileType
{
	QSAM,
	VSAM;

    /**
     * Convert the file type code string.
     * 
     * @param value - string containing the file type code to convert to an instance of <code>FileType</code>.
     * @return - the corresponding requested <code>FileType</code> value.  null for
     *           any other value.
     */
    public static FileType getFileType(String value)
    {
        FileType rtnValue = null;

        // A switch on a null string throws NullPointerException. Only the single letters V and Q
        // match, in either case, so "VSAM" gives null.
        switch (value)
        {
            case "V" :
            case "v" :
                rtnValue = VSAM;
                break;
            case "Q" :
            case "q" :
                rtnValue = QSAM;
                break;
        }

        return rtnValue;
    }
}
