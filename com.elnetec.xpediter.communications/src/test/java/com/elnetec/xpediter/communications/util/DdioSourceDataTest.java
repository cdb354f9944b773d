package com.elnetec.xpediter.communications.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.elnetec.xpediter.communications.debug.api.XE;
import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Line;

/**
 * Display source built from the Lines of a Source reply, and listing flags.
 */
public class DdioSourceDataTest
{
    private static final String NL = System.lineSeparator();

    /**
     * Parses a Source reply and returns its lines; each entry is number, flags and data.
     */
    private static List<Line> lines(String... entries) throws Exception
    {
        StringBuilder xml = new StringBuilder("<XP><resp><source>"); //$NON-NLS-1$
        for (int i = 0; i < entries.length; i += 3)
        {
            xml.append("<line><num>").append(entries[i]).append("</num><flags>").append(entries[i + 1]) //$NON-NLS-1$ //$NON-NLS-2$
                    .append("</flags><data><![CDATA[").append(entries[i + 2]).append("]]></data></line>"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        xml.append("</source></resp></XP>"); //$NON-NLS-1$
        return parse(xml.toString()).getResponse().getSourceResponse().getLines();
    }

    private static XE parse(String xml) throws Exception
    {
        return (XE) new XpedXMLParser(new XpedXMLParserInfo()).parse(xml.getBytes(StandardCharsets.UTF_8));
    }

    private static CSECT csect(String langcode) throws Exception
    {
        CSECT csect = parse("<XP><resp><module><csect><abbrlname>PAYROLL</abbrlname><ctoken>C0001</ctoken><langcode>" + langcode //$NON-NLS-1$
                + "</langcode></csect></module></resp></XP>").getResponse().getModuleResponse().getCSECTList().get(0); //$NON-NLS-1$
        csect.setLoadModName("PAYMOD"); //$NON-NLS-1$
        return csect;
    }

    private static String zeros(int n)
    {
        return "0".repeat(n); //$NON-NLS-1$
    }

    @Test
    public void cobolSourceWithLineMapsAndOffsets() throws Exception
    {
        String kwInfo = "00000002" + zeros(128) + "00000005" + zeros(128) + "00000001" + "00000001"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        String colInfo = zeros(24) + "00000048" + "0000000F" + "00000048" + "00000010"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        List<Line> lines = lines("1", "00000100", "HEADER LINE", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "10", "00000116", "000010  01 WS-AMT PIC 9(5).   ", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "11", "00000000", "hidden", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "12", "02000100", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "13", "0400011B", "000013   MOVE 1 TO WS-AMT.", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "14", "00000100", "after end"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        CobolDdioSourceData data = new CobolDdioSourceData(lines, colInfo, kwInfo, csect("C"), false); //$NON-NLS-1$

        List<Integer> processed = new ArrayList<Integer>();
        String source = data.getSource((line, internal, external) -> processed.add(internal * 100 + external));
        assertEquals("01 WS-AMT PIC 9(5)." + NL + NL + "MOVE 1 TO WS-AMT.", source); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(Map.of(1, 10, 2, 12, 3, 13), data.getExtToIntLineNumMap());
        assertEquals(List.of(1001, 1202, 1303), processed);
        assertEquals(13, data.getLineFromOffset(25));
        assertEquals(21, data.getStartingOffset(25));
        assertEquals(64, data.getSourceLineLength());
        assertEquals(9, data.getProcedureDivionStartCol());
        assertEquals(72, data.getProcedureDivisionEndCol());
        assertEquals("PAYROLL [PAYMOD]", data.getName()); //$NON-NLS-1$
        assertEquals("C0001", data.getCtoken()); //$NON-NLS-1$
        assertEquals(Integer.valueOf(12), data.getInternalLineNumber(2));

        data.clearSourceLines();
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> data.getSource());
        assertEquals("Source lines have already been cleared.", e.getMessage()); //$NON-NLS-1$
    }

    @Test
    public void cobolVariableSourceCoversTheWholeList() throws Exception
    {
        String colInfo = zeros(24) + "00000048" + "0000000F"; //$NON-NLS-1$ //$NON-NLS-2$
        List<Line> lines = lines("1", "00000100", "000001  01 A PIC X.", "2", "00000000", "hidden"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        assertEquals("01 A PIC X.", new CobolVariableDdioSourceData(lines, colInfo, "", csect("C")).getSource()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertThrows(IllegalArgumentException.class, () -> new CobolDdioSourceData(null, colInfo, "", null, true)); //$NON-NLS-1$
    }

    @Test
    public void pliShowsOnlyFlag4Of1E() throws Exception
    {
        // PL/I source starts at column 2 and ends after column 8 (stored 7).
        String colInfo = zeros(24) + "00000007" + "00000002"; //$NON-NLS-1$ //$NON-NLS-2$
        List<Line> lines = lines("1", "0000001E", "1 A=B;    ", "2", "0000011B", "1 HIDE;", "3", "0000001E", "1 C=D;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
        PliDdioSourceData data = new PliDdioSourceData(lines, colInfo, "", csect("P"), true); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("A=B;" + NL + "C=D;", data.getSource()); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(Map.of(1, 1, 2, 3), data.getExtToIntLineNumMap());
    }

    @Test
    public void cHidesHeaderLines() throws Exception
    {
        // C source starts at column 1 (stored 2) and ends at column 10.
        String colInfo = zeros(24) + "0000000A" + "00000002"; //$NON-NLS-1$ //$NON-NLS-2$
        List<Line> lines = lines("1", "00000100", " int a;", "2", "21000100", " HEADER", "3", "00000100", " a = 1;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
        CDdioSourceData data = new CDdioSourceData(lines, colInfo, "", csect("Z"), true); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("int a;" + NL + "a = 1;", data.getSource()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Test
    public void assemblerShowsContinuationLines() throws Exception
    {
        // Source from column 0 to 10; the continuation marker sits at index 8.
        String colInfo = zeros(24) + "0000000A" + zeros(16) + "00000008" + "00000000"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        List<Line> lines = lines("1", "00000100", "LA 1,2  X", "2", "00000000", "  CONT", "3", "00000000", "  MACRO"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
        AssemblerDdioSourceData data = new AssemblerDdioSourceData(lines, colInfo, "", csect("A"), true); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("LA 1,2  X" + NL + "  CONT", data.getSource()); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(8, data.getSrcContinuationCol());
    }

    @Test
    public void flagsClassifyListingLines()
    {
        assertTrue(DdioFlagUtilities.isSql("0C100000")); //$NON-NLS-1$
        assertTrue(DdioFlagUtilities.isDeclareStatement("0C2C0000") && DdioFlagUtilities.isSql("0C2C0000")); //$NON-NLS-1$ //$NON-NLS-2$
        assertFalse(DdioFlagUtilities.isSql("00100000")); //$NON-NLS-1$
        // The entry and termination codes hold the SQL bit but are not SQL.
        assertFalse(DdioFlagUtilities.isSql("0C140000") || DdioFlagUtilities.isSql("08180000")); //$NON-NLS-1$ //$NON-NLS-2$
        assertTrue(DdioFlagUtilities.isCics("00040000")); //$NON-NLS-1$
        assertFalse(DdioFlagUtilities.isCics("000C0000")); //$NON-NLS-1$
        assertTrue(DdioFlagUtilities.isComment("1000001B") && DdioFlagUtilities.isProcedureDivision("1000001B")); //$NON-NLS-1$ //$NON-NLS-2$
        assertTrue(DdioFlagUtilities.isBlankLine("0200001F") && DdioFlagUtilities.isProcedureDivision("0200001F")); //$NON-NLS-1$ //$NON-NLS-2$
        assertFalse(DdioFlagUtilities.isProcedureDivision("00000018")); //$NON-NLS-1$
        assertThrows(StringIndexOutOfBoundsException.class, () -> DdioFlagUtilities.isComment("1")); //$NON-NLS-1$
    }
}
