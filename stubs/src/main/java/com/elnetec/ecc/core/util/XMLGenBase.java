package com.elnetec.ecc.core.util;

/**
 * Replacement for the outside XML layer's generator interface, which cannot be had.
 */
public interface XMLGenBase
{
    /**
     * Appends this object's element to the buffer.
     * 
     * @param bfr the buffer to append to.
     * @throws MissingRequiredData when a required value is missing; the buffer then holds a
     *         partial element.
     */
    void genXML(StringBuffer bfr) throws MissingRequiredData;
}
