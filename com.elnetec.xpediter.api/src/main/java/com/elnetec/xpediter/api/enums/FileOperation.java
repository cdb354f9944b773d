package com.elnetec.xpediter.api.enums;

/**
 * Enum which indicates the type of file operation.
 * 
 *
 * 
 */
public enum FileOperation
{
    OPEN,
    READ,
    WRITE,
    REWRITE,
    START,
    DELETE,
    ERROR;
    
    /**
     * Convert the passed-in string file operation to an operation enum
     * value.
     * 
     * @param operation - string containing the operation encoding to convert to an instance of <code>FileOperation</code>.
     * @return - the corresponding requested <code>FileOperation</code> value.
     * @throws IllegalArgumentException if <code>operation</code> names no operation.
     */
    public static FileOperation getFileOperation(String operation)
    {
        // valueOf needs the exact constant name after upper-casing, so "read" gives READ. An
        // unknown name throws IllegalArgumentException, and null throws NullPointerException.
        return FileOperation.valueOf(operation.toUpperCase());
    }
}
