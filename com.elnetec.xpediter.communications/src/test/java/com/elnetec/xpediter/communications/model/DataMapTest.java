/*
 * Checks that DMAP hex from a variable reply is decoded by the per-language data conversion
 * classes (COBOL, PL/I, C and assembler), that host hexadecimal floating point converts to display
 * text and back with a precision taken from a DMAP, and that COBOL qualified names are split. The
 * hex, with and cobol helpers build DMAP hex text byte by byte, and pli and cFloat build samples
 * on top of hex, so a test can set just the bytes it cares about. Every conversion uses the EBCDIC
 * code page in CP, except the tests of an unknown code page.
 */
package com.elnetec.xpediter.communications.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;
import com.elnetec.xpediter.communications.debug.api.XE;
import com.elnetec.xpediter.communications.debug.api.structures.Var;
import com.elnetec.xpediter.communications.util.XpedXMLParser;
import com.elnetec.xpediter.communications.util.XpedXMLParserInfo;

/**
 * Data maps decoded through the language's data conversion, host floating point,
 * and COBOL names.
 */
public class DataMapTest
{
    /**
     * Java's name for the EBCDIC code page 037, passed to every conversion and DMAP built here.
     */
    static final String CP = "Cp037"; //$NON-NLS-1$

    /**
     * A COBOL DMAP: length 5, line 12, level 5, cell 3, USAGE DISPLAY numeric, picture 9(5).
     */
    static final String COBOL = "0040000000070000003900000000000000000000000000000000000C0000000500000000000000000000000000030000000500A002000800000304F94DF55D"; //$NON-NLS-1$

    /**
     * @return hex text of size bytes, zero but for the given bytes: offset, then value, pairs.
     */
    static String hex(int size, int... offsetsAndValues)
    {
        // The array starts zeroed, so only the listed offsets differ; each offset must be below
        // size and the arguments must come in pairs, or the loop indexes past an array.
        byte[] bytes = new byte[size];
        for (int i = 0; i < offsetsAndValues.length; i += 2)
        {
            // The cast keeps the low eight bits, so values such as 0xC6 can be passed as int.
            bytes[offsetsAndValues[i]] = (byte) offsetsAndValues[i + 1];
        }
        // Example: hex(92, 90, 4, 91, 0xC5) gives 184 hex characters, all zero but the last four,
        // 04C5.
        return with(bytes);
    }

    static String with(byte[] bytes)
    {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes)
        {
            // Two hex characters per byte, so the text is twice the array's length.
            text.append(DataConversion.byteToHex(b));
        }
        return text.toString();
    }

    /**
     * @return the COBOL sample with one byte changed.
     */
    static String cobol(int offset, int value)
    {
        // Byte n sits at characters 2n and 2n+1; cobol(51, 0x02) replaces characters 102 and 103
        // and leaves the length unchanged.
        return COBOL.substring(0, offset * 2) + DataConversion.byteToHex((byte) value) + COBOL.substring(offset * 2 + 2);
    }

    @Test
    public void cobolDmapFromAVarThroughItsConversion() throws Exception
    {
        XE reply = (XE) new XpedXMLParser(new XpedXMLParserInfo()).parse(("<XP><resp><variable><var><vtoken>'WS-AMT'</vtoken><dmap>" //$NON-NLS-1$
                + COBOL + "</dmap></var></variable></resp></XP>").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
        Var var = reply.getResponse().getVariableResponse().getVarList().get(0);
        // The DMAP text is the dmap element exactly as parsed from the variable reply.
        DMAP dmap = new CobolDataConversion(CP, '.').getDmap(var.getDMapText());
        assertEquals(5, dmap.getLength());
        assertEquals(12, dmap.getDefinitionLineNumber());
        assertEquals(5, dmap.getLevel());
        assertEquals(3, dmap.getCellNumber());
        assertEquals(0, dmap.getOffset());
        assertEquals("9(5)", dmap.getPictureClause()); //$NON-NLS-1$
        assertEquals(4, dmap.getPictureClauseLength());
        // getDeclaredType gives different text as more type queries run: " 9(5)" now, a prefix
        // after isDisplay and another after isNotSigned, so these calls must stay in this order.
        assertEquals(" 9(5)", dmap.getDeclaredType()); //$NON-NLS-1$
        assertTrue(dmap.isDisplay());
        assertEquals("Num-Dis 9(5)", dmap.getDeclaredType()); //$NON-NLS-1$
        assertTrue(dmap.isNotSigned());
        assertEquals("Unsigned  9(5)", dmap.getDeclaredType()); //$NON-NLS-1$
        dmap.setCompileOptions("APOST NOTRUNC DATA(31)"); //$NON-NLS-1$
        // A compile option is found by name within the space-separated option string.
        assertTrue(dmap.hasCompileOption("NOTRUNC")); //$NON-NLS-1$
    }

    @Test
    public void unsupportedCodePage()
    {
        // Both conversions reject an unknown code page when built.
        assertThrows(UnsupportedCharsetException.class, () -> new CobolDataConversion("NO-SUCH-PAGE", '.')); //$NON-NLS-1$
        assertThrows(UnsupportedCharsetException.class, () -> new PliDataConversion("bad name!", '.')); //$NON-NLS-1$

        // Inside a DMAP the failure is caught: COBOL keeps no picture, the others keep zeros.
        CobolDMAP cobol = new CobolDMAP(DataConversion.hexToBytes(COBOL), "NO-SUCH-PAGE", '.'); //$NON-NLS-1$
        // The length is still read when the code page fails; only the picture is lost.
        assertEquals(5, cobol.getLength());
        assertNull(cobol.getPictureClause());
        // A missing picture reports length -1, not 0.
        assertEquals(-1, cobol.getPictureClauseLength());
        AssemblerDMAP assembler = new AssemblerDMAP(hex(92, 77, 1, 90, 4, 91, 0xC6).getBytes(StandardCharsets.ISO_8859_1), "NO-SUCH-PAGE", '.'); //$NON-NLS-1$
        assertEquals(0, assembler.getLength());
        assertFalse(assembler.isComp());
        // Ten bytes are too few for a COBOL DMAP, and the constructor fails with an index error.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new CobolDMAP(new byte[10], CP, '.'));
    }

    @Test
    public void assemblerDmapAndFormattedText() throws Exception
    {
        DMAP dmap = new AssemblerDataConversion(CP, '.').getDmap(hex(92, 77, 1, 78, 0x2C, 90, 4, 91, 0xC6));
        assertEquals(4, dmap.getLength());
        assertEquals(300, dmap.getDefinitionLineNumber());
        assertTrue(dmap.isComp());
        assertEquals("Full Word", dmap.getDeclaredType()); //$NON-NLS-1$
        assertTrue(dmap.isSigned());

        byte[] bytes = new byte[12];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) i;
        }
        // Bytes are shown two per group separated by bars, five groups to a row, each row led by
        // its row number; 12 bytes give a full row 0 and a row 1 holding 0A0B.
        assertEquals(" 0 0001|0203|0405|0607|0809\n 1 0A0B", DMAP.getFormattedDmapText(bytes).toString()); //$NON-NLS-1$
    }

    /**
     * A PL/I DMAP: length at byte 54, line at 72, attributes at 62, bit length at 68, and a
     * character picture (type code "34") at 134.
     */
    static String pli(int attributes, int bitLength, String picture)
    {
        // The DMAP is 300 bytes, 600 hex characters; pictures and bit length are placed by their
        // offsets in bytes, then doubled to characters in the replace below.
        StringBuilder text = new StringBuilder(hex(300, 57, 4, 75, 7, 62, attributes, 69, bitLength));
        if (picture != null)
        {
            // Byte 134 starts at character 268. For "F94DF55D" the inserted text is 0334F94DF55D,
            // 12 characters, replacing characters 268 to 279 so the length stays 600. The single
            // digit after the 0 limits this to pictures of at most 20 hex characters.
            text.replace(268, 272 + picture.length(), "0" + (picture.length() / 2 - 1) + "34" + picture); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return text.toString();
    }

    @Test
    public void pliDmapWithPicture() throws Exception
    {
        DMAP dmap = new PliDataConversion(CP, '.').getDmap(pli(0x80, 0, "F94DF55D")); //$NON-NLS-1$
        assertEquals(4, dmap.getLength());
        assertEquals(7, dmap.getDefinitionLineNumber());
        // The EBCDIC picture bytes decode through Cp037 to 9(5).
        assertEquals("9(5)", dmap.getPictureClause()); //$NON-NLS-1$

        // A control character in the picture shows as the replacement character.
        assertEquals("9.", new PliDataConversion(CP, '.').getDmap(pli(0x80, 0, "F900")).getPictureClause()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * A C DMAP: a variable (tag at byte 11) of intrinsic type 3 (float), its type record at byte
     * 32 (offset at byte 17), with the size at byte 40.
     */
    static String cFloat(int size)
    {
        // 64 bytes in all; the size argument goes into byte 43, and 8 there gives the double
        // checked in cDmap.
        return hex(64, 11, 5, 17, 32, 36, 3, 43, size, 22, 9);
    }

    @Test
    public void cDmap() throws Exception
    {
        DMAP dmap = new CDataConversion(CP, '.').getDmap(cFloat(8));
        assertEquals(8, dmap.getLength());
        // An 8-byte C float counts as isComp1 and is declared double, and it is not isComp.
        assertTrue(dmap.isComp1());
        assertEquals("double", dmap.getDeclaredType()); //$NON-NLS-1$
        assertFalse(dmap.isComp());
    }

    @Test
    public void hexFloatingPointToDisplayAndBack()
    {
        // In host hexadecimal floating point 41100000 is +1.0: sign bit clear, exponent byte 0x41
        // minus 64 gives 16 to the first power, and fraction 0x100000 over 16 to the sixth is
        // 1/16.
        assertEquals("+1.000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("41100000", 21, -1)); //$NON-NLS-1$ //$NON-NLS-2$
        // Setting the sign bit, C1 instead of 41, gives the same value negated.
        assertEquals("-1.000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("C1100000", 21, -1)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("+3.141592E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("413243F6", 21, -1)); //$NON-NLS-1$ //$NON-NLS-2$
        // The second argument sets the precision: 21 gives seven significant digits in the display
        // and 53 gives sixteen.
        assertEquals("+1.000000000000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("4110000000000000", 53, -1)); //$NON-NLS-1$ //$NON-NLS-2$
        // A third argument of 3 cuts the display to three digits; -1 keeps the digits the
        // precision allows.
        assertEquals("+1.00E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("41100000", 21, 3)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("41100000", FloatingPointConversion.convertDecimalToHexFloatingPoint("+1.0E+00", 21)); //$NON-NLS-1$ //$NON-NLS-2$
        // 150 is 0x96 over 256 times 16 squared, so the exponent byte is 0x42 and the fraction
        // starts with 96.
        assertEquals("42960000", FloatingPointConversion.convertDecimalToHexFloatingPoint("1.5E+02", 21)); //$NON-NLS-1$ //$NON-NLS-2$
        // At precision 109 the result is 16 bytes: the low half's exponent byte is 0x31, 14 below
        // the high half's 0x41, with a zero fraction.
        assertEquals("41100000000000003100000000000000", FloatingPointConversion.convertDecimalToHexFloatingPoint("+1.0E+00", 109)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("FF", FloatingPointConversion.byteToHex((byte) -1)); //$NON-NLS-1$
        // Input without an exponent and input with an unsigned one-digit exponent both fail, each
        // with the exception shown.
        assertThrows(StringIndexOutOfBoundsException.class, () -> FloatingPointConversion.convertDecimalToHexFloatingPoint("1.0", 21)); //$NON-NLS-1$
        assertThrows(NumberFormatException.class, () -> FloatingPointConversion.convertDecimalToHexFloatingPoint("+1.0E5", 21)); //$NON-NLS-1$
    }

    @Test
    public void floatPrecisionComesFromTheDmap() throws Exception
    {
        // Changing only byte 51 of the COBOL sample switches the usage: 0x02 gives COMP-1 and 0x04
        // COMP-2.
        DMAP comp1 = new CobolDataConversion(CP, '.').getDmap(cobol(51, 0x02));
        assertTrue(comp1.isComp1());
        // With a DMAP instead of a number, the precision follows the DMAP, so COMP-1 shows seven
        // digits and COMP-2 sixteen.
        assertEquals("+1.000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("41100000", comp1)); //$NON-NLS-1$ //$NON-NLS-2$
        DMAP comp2 = new CobolDataConversion(CP, '.').getDmap(cobol(51, 0x04));
        assertTrue(comp2.isComp2());
        assertEquals("+1.000000000000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("4110000000000000", comp2)); //$NON-NLS-1$ //$NON-NLS-2$

        // Attributes 0x14 with bit length 21 make a float binary and 0x24 with 6 a float decimal.
        DMAP floatBin = new PliDataConversion(CP, '.').getDmap(pli(0x14, 21, null));
        assertTrue(floatBin.isComp1());
        assertEquals("+1.000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("41100000", floatBin)); //$NON-NLS-1$ //$NON-NLS-2$
        DMAP floatDec = new PliDataConversion(CP, '.').getDmap(pli(0x24, 6, null));
        assertTrue(floatDec.isComp1());
        // The float decimal of precision 6 shows six digits, one fewer than the 21-bit binary
        // float.
        assertEquals("+1.00000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("41100000", floatDec)); //$NON-NLS-1$ //$NON-NLS-2$

        DMAP cFloat = new CDataConversion(CP, '.').getDmap(cFloat(4));
        // getLength is called before isComp1, as in cDmap; its result is not checked.
        cFloat.getLength();
        assertTrue(cFloat.isComp1());
        assertEquals("+1.000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("41100000", cFloat)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Test
    public void assemblerFloatsOfEachLength() throws Exception
    {
        AssemblerDataConversion conversion = new AssemblerDataConversion(CP, '.');
        // The assembler sample sets only bytes 90 and 91, so length 4, 8 or 16 with a type byte
        // picks short, long or extended float.
        DMAP shortFloat = conversion.getDmap(hex(92, 90, 4, 91, 0xC5));
        assertTrue(shortFloat.isComp1());
        assertEquals("+1.000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("41100000", shortFloat)); //$NON-NLS-1$ //$NON-NLS-2$
        DMAP longFloat = conversion.getDmap(hex(92, 90, 8, 91, 0xC4));
        assertTrue(longFloat.isComp2());
        assertEquals("+1.000000000000000E+00", FloatingPointConversion.convertHexFloatingPointToDisplay("4110000000000000", longFloat)); //$NON-NLS-1$ //$NON-NLS-2$
        DMAP extendedFloat = conversion.getDmap(hex(92, 90, 16, 91, 0xD3));
        assertTrue(extendedFloat.isComp2());
        // The extended DMAP gives the same display as an explicit precision of 109.
        assertEquals(FloatingPointConversion.convertHexFloatingPointToDisplay("41100000000000003100000000000000", 109, -1), //$NON-NLS-1$
                FloatingPointConversion.convertHexFloatingPointToDisplay("41100000000000003100000000000000", extendedFloat)); //$NON-NLS-1$
        // Conversion back with the extended DMAP yields the same 16-byte value as precision 109 in
        // hexFloatingPointToDisplay.
        assertEquals("41100000000000003100000000000000", FloatingPointConversion.convertDecimalToHexFloatingPoint("+1.0E+00", extendedFloat)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Test
    public void cobolNames() throws Exception
    {
        XE reply = (XE) new XpedXMLParser(new XpedXMLParserInfo()).parse(("<XP><resp><variable><var><fqname>AMT OF GRP OF REC</fqname></var>" //$NON-NLS-1$
                + "<var><fqname>AMT</fqname></var><var><fqname>PAYROLL.AMT OF GRP</fqname></var></variable>" //$NON-NLS-1$
                + "<module><csect><abbrlname>PAYROLL</abbrlname></csect></module></resp></XP>").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
        java.util.List<Var> vars = reply.getResponse().getVariableResponse().getVarList();
        // The qualifiers after OF are reversed and joined with periods: AMT OF GRP OF REC gives
        // REC.GRP.
        assertEquals("REC.GRP", CobolVariableUtils.getHighLevelQualifier(vars.get(0))); //$NON-NLS-1$
        // A name with no OF has an empty qualifier, not null.
        assertEquals("", CobolVariableUtils.getHighLevelQualifier(vars.get(1))); //$NON-NLS-1$
        // The CSECT's abbreviated name with its period is stripped from the front, and the OF part
        // is dropped as well, leaving AMT.
        assertEquals("AMT", CobolVariableUtils.getShortName(vars.get(2), reply.getResponse().getModuleResponse().getCSECTList().get(0))); //$NON-NLS-1$
        // A Var with nothing set makes getHighLevelQualifier throw rather than return an empty
        // qualifier.
        assertThrows(NullPointerException.class, () -> CobolVariableUtils.getHighLevelQualifier(new Var()));
    }
}
