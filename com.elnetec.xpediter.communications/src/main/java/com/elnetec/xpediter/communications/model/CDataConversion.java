/*
 * Ties DataConversion to C data maps: createDmap builds a CDMAP with this object's code page and
 * replacement character, and CDMAP decodes its fields through a new CDataConversion.
 */
package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

public class CDataConversion extends DataConversion {

    public CDataConversion(String codePage, char nonPrintableReplacement) throws UnsupportedCharsetException {
        super(codePage, nonPrintableReplacement);
    }

    protected DMAP createDmap(String dMapText) {

        // CDMAP reads these bytes as hex text, two characters per byte, at fixed offsets.
        return new CDMAP(getBytes(dMapText), codePage, nonPrintableReplacement);

    }

}
