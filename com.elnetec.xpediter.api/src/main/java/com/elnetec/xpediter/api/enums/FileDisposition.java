package com.elnetec.xpediter.api.enums;

/**
 * Enum which indicates the type of file disposition.
 *
 */
public enum FileDisposition
{
    SHR,
    OLD,
    MOD;
    
    /**
     * Convert the passed-in string file disposition to a disposition enum
     * value.
     * 
     * @param value - string containing the disposition encoding to convert to an instance of <code>FileDisposition</code>.
     * @return - if <code>value</code> contains a requested disposition, the
     *           corresponding requested <code>FileDisposition</code> value.  null for
     *           any other value.
     */
    public static FileDisposition getFileDisposition(String value)
    {
        FileDisposition retVal = null;

        // Upper-casing makes matching case-insensitive, so "shr" gives SHR. A null value throws
        // NullPointerException here.
        String disp = value.toUpperCase();

        switch (disp)
        {
            case "SHR" :
                retVal = SHR;
                break;
            case "OLD" :
                retVal = OLD;
                break;
            case "MOD" :
                retVal = MOD;
                break;
        }
        // Any string that is not one of the three dispositions gives null.
        return retVal;
    }
}
