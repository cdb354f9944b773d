/*
 * Feeds hand-built XP and XC replies through XpedXMLParser and checks the typed objects reached
 * from the parsed XE: per-service responses, breakpoint and I/O events, and visualization events.
 * parse turns the XML into UTF-8 bytes and casts the parser's result to XE. response builds on
 * parse by wrapping a service body in a resp that already has return code 0 and reason 00000000,
 * so any error must come from the body. The tests share no fields; the one shared setting is the
 * JVM-wide ValidateXEXML property, which the last test sets and then clears in finally.
 */
package com.elnetec.xpediter.communications.debug.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

import com.elnetec.runtime.visualizer.data.DCDB2TableInfoDataObject;
import com.elnetec.xpediter.communications.debug.api.services.Application;
import com.elnetec.xpediter.communications.debug.api.services.ChanCont;
import com.elnetec.xpediter.communications.debug.api.services.Log;
import com.elnetec.xpediter.communications.debug.api.services.Module;
import com.elnetec.xpediter.communications.debug.api.services.Session;
import com.elnetec.xpediter.communications.debug.api.services.Source;
import com.elnetec.xpediter.communications.debug.api.services.VariableService;
import com.elnetec.xpediter.communications.debug.api.structures.Activity;
import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Frame;
import com.elnetec.xpediter.communications.debug.api.structures.Info;
import com.elnetec.xpediter.communications.debug.api.structures.Mask;
import com.elnetec.xpediter.communications.debug.api.structures.Var;
import com.elnetec.xpediter.communications.util.XpedXMLParser;
import com.elnetec.xpediter.communications.util.XpedXMLParserInfo;

/**
 * Captured XP and XC messages become the response,
 * event and service objects.
 */
public class ReplyParseTest
{
    /**
     * Encodes the text as UTF-8 before parsing; the cast to XE holds for both XP and XC roots, as
     * moduleListInXC and breakpointEvent show.
     */
    static XE parse(String xml) throws Exception
    {
        return (XE) new XpedXMLParser(new XpedXMLParserInfo()).parse(xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The fixed rc 0 and reason 00000000 mean anyError is false for an empty body, so a test of
     * one service is not disturbed by return-code handling.
     */
    private static Response response(String body) throws Exception
    {
        return parse("<XP><resp><rc>0</rc><reason>00000000</reason>" + body + "</resp></XP>").getResponse(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Test
    public void moduleListInXC() throws Exception
    {
        XE xc = parse("<XC><resp><rc>0</rc><reason>00000000</reason><module><action>list</action><count>1</count><lmname>PAYMOD</lmname>" //$NON-NLS-1$
                + "<loaddsn>USER.LOAD</loaddsn><entryctoken>C0001</entryctoken><csect><sname>PAYROLL</sname><abbrlname>PAYROLL</abbrlname>" //$NON-NLS-1$
                + "<langcode>C</langcode><mon>Y</mon><bcount>1</bcount><break><btype>B</btype><linenum>42</linenum></break></csect>" //$NON-NLS-1$
                + "</module></resp></XC>"); //$NON-NLS-1$
        // An XC root yields an XC instance, not XP, even though both are reached through the same
        // parse.
        assertInstanceOf(XC.class, xc);
        assertTrue(xc.isResponse());
        assertFalse(xc.getResponse().anyError());
        Module module = xc.getResponse().getModuleResponse();
        assertEquals("PAYMOD", module.getLoadModuleName()); //$NON-NLS-1$
        assertEquals("USER.LOAD", module.getLoadDSN()); //$NON-NLS-1$
        assertEquals("C0001", module.getEntryCtoken()); //$NON-NLS-1$
        CSECT csect = module.getCSECTList().get(0);
        // A langcode of C is what makes isCobol true here; mon Y gives isMonitored.
        assertTrue(csect.isCobol());
        assertTrue(csect.isMonitored());
        assertEquals(42, csect.getBPList().get(0).getLineNumber());
        // btype B on the break element is what isBeforeBP reports as true.
        assertTrue(csect.getBPList().get(0).isBeforeBP());
    }

    @Test
    public void returnAndReasonCodesGiveErrors() throws Exception
    {
        XE reply = parse("<XP><resp><go><action>run</action><sesid>S1</sesid><rc>0</rc><reason>00000000</reason></go></resp></XP>"); //$NON-NLS-1$
        // The go element carries its own rc and reason, read separately from the ones on resp.
        assertEquals(0, reply.getResponse().getGoResponse().getReturnCode());
        assertTrue(response("").anyError() == false);
        // Either a nonzero return code (4) or a nonzero reason (0000000C) alone is enough for
        // anyError.
        assertTrue(parse("<XP><resp><rc>4</rc><reason>00000000</reason></resp></XP>").getResponse().anyError()); //$NON-NLS-1$
        assertTrue(parse("<XP><resp><rc>0</rc><reason>0000000C</reason></resp></XP>").getResponse().anyError()); //$NON-NLS-1$
        // A non-numeric rc is not defaulted; the NumberFormatException escapes from parse itself.
        assertThrows(NumberFormatException.class, () -> parse("<XP><resp><rc>x</rc></resp></XP>")); //$NON-NLS-1$
    }

    @Test
    public void sessionEnvLogAndApplicationReplies() throws Exception
    {
        Session session = response("<session><action>establish</action><product> XE </product><apilevel>19.03.06</apilevel>" //$NON-NLS-1$
                + "<mbfdb2>Y</mbfdb2></session>").getSessionResponse(); //$NON-NLS-1$
        // The product text " XE " comes back trimmed.
        assertEquals("XE", session.getProductCode()); //$NON-NLS-1$
        assertEquals("19.03.06", session.getAPILevel()); //$NON-NLS-1$
        assertTrue(session.isDb2());
        assertFalse(session.isIms());
        // isAction matches "establish" against "ESTABLISH", so the comparison ignores case.
        assertTrue(session.isAction("ESTABLISH")); //$NON-NLS-1$

        // The option name and value are trimmed too: " SMFGRCC " gives SMFGRCC and " ON " gives
        // ON.
        Response env = response("<env><get><count>1</count><opt><name> SMFGRCC </name><value> ON </value></opt></get></env>"); //$NON-NLS-1$
        assertEquals("SMFGRCC", env.getEnvResponse().getOptions().get(0).getRespName()); //$NON-NLS-1$
        assertEquals("ON", env.getEnvResponse().getOptions().get(0).getRespValue()); //$NON-NLS-1$

        Log log = response("<log><count>2</count><next>-1</next><logline><loglinenum>22</loglinenum><data>-47 MOVE</data></logline></log>").getLogResponse(); //$NON-NLS-1$
        // A next value of -1 means no further log lines, so hasNext is false even though count
        // says 2.
        assertFalse(log.hasNext());
        assertEquals(22, log.getLogLines().get(0).getLineNumber());
        assertEquals("-47 MOVE", log.getLogLines().get(0).getData()); //$NON-NLS-1$

        Application app = response("<application><status>ABEND</status><linenum>42</linenum><entry>TRUE</entry><incident><icode>B</icode>" //$NON-NLS-1$
                + "<iparm><idata><![CDATA[ ]]></idata></iparm></incident></application>").getApplicationResponse(); //$NON-NLS-1$
        assertEquals("ABEND", app.getStatus()); //$NON-NLS-1$
        assertEquals(42, app.getLineNumber());
        // entry TRUE in upper case sets isAtEntryBP.
        assertTrue(app.isAtEntryBP());
        assertEquals("B", app.getIncidentList().get(0).getCode()); //$NON-NLS-1$
        // Text inside CDATA keeps its whitespace: the single space survives, unlike the trimmed
        // product and option values.
        assertEquals(" ", app.getIncidentList().get(0).getParameters().get(0).getData()); //$NON-NLS-1$
    }

    @Test
    public void sourceAndVariableReplies() throws Exception
    {
        Source source = response("<source><colinfo>ABC</colinfo><kwinfo>DEF</kwinfo><next>-1</next><line><num>20</num><flags>04000100</flags>" //$NON-NLS-1$
                + "<data><![CDATA[ MOVE 'AAA' TO RATE-MES.]]></data></line><odoarray><vtoken>'VAR2'</vtoken></odoarray></source>").getSourceResponse(); //$NON-NLS-1$
        assertEquals("ABC", source.getColumnInfo()); //$NON-NLS-1$
        assertEquals("DEF", source.getKeywordInfo()); //$NON-NLS-1$
        // next -1 is returned as is by getNextLine rather than turned into a flag.
        assertEquals(-1, source.getNextLine());
        assertEquals(20, source.getLines().get(0).getLineNumber());
        // The leading space of the CDATA source line is kept, so column positions in the line stay
        // intact.
        assertEquals(" MOVE 'AAA' TO RATE-MES.", source.getLines().get(0).getData()); //$NON-NLS-1$
        // ODO tokens keep their surrounding quotes.
        assertEquals(List.of("'VAR2'"), source.getODOVariables()); //$NON-NLS-1$

        VariableService variables = response("<variable><nvtoken>'V2'</nvtoken><var><vtoken>'WS-AMT'</vtoken><fqname>WS-AMT OF WS-GRP</fqname>" //$NON-NLS-1$
                + "<dmap>0040</dmap><dimct>1</dimct><dim><dimsize>3</dimsize><dimlow>1</dimlow><dimhigh>3</dimhigh></dim></var>" //$NON-NLS-1$
                + "<odotoken>'ODO1'</odotoken></variable>").getVariableResponse(); //$NON-NLS-1$
        assertEquals("'V2'", variables.getNextVtoken()); //$NON-NLS-1$
        assertEquals("'ODO1'", variables.getODOToken()); //$NON-NLS-1$
        Var var = variables.getVarList().get(0);
        assertEquals("0040", var.getDMapText()); //$NON-NLS-1$
        assertEquals(1, var.getDimCount());
        // A dimct of 1 is enough for isArray.
        assertTrue(var.isArray());
        // The bit-array fields are not in the reply; they are set here so the clone can be checked
        // to carry them over.
        var.setBitArray(true);
        var.setOffsetWithinBitArray(3);
        var.setNumberOfBitsPerVariable(2);
        Var copy = var.clone();
        assertTrue(copy.isBitArray());
        assertEquals(3, copy.getOffsetWithinBitArray());
        assertEquals(2, copy.getNumberOfBitsPerVariable());

        String[] registers = response("<mdata><r0>00000001</r0><rC>0001F000</rC><numbytes>4</numbytes><value>C1C2</value></mdata>") //$NON-NLS-1$
                .getMDataResponse().getRegisterValues();
        // Registers are stored by number: r0 lands at index 0 and rC, hexadecimal C, at index 12.
        assertEquals("00000001", registers[0]); //$NON-NLS-1$
        assertEquals("0001F000", registers[12]); //$NON-NLS-1$
    }

    @Test
    public void transactionServerReplies() throws Exception
    {
        ChanCont chanCont = response("<chancont><channel><name> CH1 </name><contcount>2</contcount></channel><container><name>C1</name>" //$NON-NLS-1$
                + "<length>10</length></container><numbytes>10</numbytes><value>C1C2</value></chancont>").getChanContResponse(); //$NON-NLS-1$
        // The channel name " CH1 " is trimmed.
        assertEquals("CH1", chanCont.getChannels().get(0).getName()); //$NON-NLS-1$
        assertEquals(2, chanCont.getChannels().get(0).getContainerCount());
        assertEquals(10, chanCont.getContainers().get(0).getLength());
        // getData returns the value as the hex text received, not decoded bytes.
        assertEquals("C1C2", chanCont.getData()); //$NON-NLS-1$

        Response trap = response("<trap><trapentry><prog>PGMA</prog><datalength>4</datalength></trapentry></trap>"); //$NON-NLS-1$
        assertEquals("PGMA", trap.getTrapResponse().getTrapEntries().get(0).getProgName()); //$NON-NLS-1$
        assertEquals(4, trap.getTrapResponse().getTrapEntries().get(0).getDataLength());
    }

    @Test
    public void codeCoverageReplies() throws Exception
    {
        com.elnetec.xpediter.communications.debug.api.services.Test test = response("<test><count>1</count><nextsystem>SYS9</nextsystem>" //$NON-NLS-1$
                + "<more>y</more><info><lib>Y</lib><pgminv>Y</pgminv><sourcelst>Y</sourcelst><colst>ON</colst><date>17488</date>" //$NON-NLS-1$
                + "<time>41721</time></info></test>").getTestResponse(); //$NON-NLS-1$
        assertEquals("SYS9", test.getNextSystem()); //$NON-NLS-1$
        // more given as lower-case y still counts as true.
        assertTrue(test.getMoreFlag());
        Info info = test.getInfoList().get(0);
        assertTrue(info.isCoverable());
        assertEquals(Info.InventoryStatus.ON, info.getInventoryStatus());
        // The compile date and time are joined with one space: 17488 and 41721 give "17488 41721".
        assertEquals("17488 41721", info.getCompileDateTime()); //$NON-NLS-1$

        Response collect = response("<collect><include><user>U1</user><mask><tran>PAY1</tran><program>PGM*</program><csectname>CS1</csectname>" //$NON-NLS-1$
                + "</mask></include><exclude><mask><program>X</program></mask></exclude><covered>3</covered></collect>"); //$NON-NLS-1$
        Mask mask = collect.getCollectResponse().getIncludes().getMasks().get(0);
        // The key joins tran, program and CSECT name with a vertical bar, in that order: PAY1,
        // PGM* and CS1 give PAY1|PGM*|CS1.
        assertEquals("PAY1|PGM*|CS1", mask.getKey()); //$NON-NLS-1$
        assertTrue(mask.canValidate());
        assertTrue(mask.isInclude());
        // A mask parsed under exclude reports isInclude false; one under include reports true.
        assertFalse(collect.getCollectResponse().getExcludes().getMasks().get(0).isInclude());
        assertEquals(3, collect.getCollectResponse().getCoveredCount());
        // A program-only mask compares and answers without tran or CSECT.
        Mask programOnly = collect.getCollectResponse().getExcludes().getMasks().get(0);
        // A mask built by hand with only the program set equals the parsed exclude mask.
        Mask same = new Mask();
        same.setProgram("X"); //$NON-NLS-1$
        assertEquals(same, programOnly);
        assertFalse(programOnly.containsWildcard() || programOnly.canValidate());

        // An info before its count cannot size the list.
        assertThrows(IllegalArgumentException.class, () -> response("<test><info><lib>Y</lib></info></test>")); //$NON-NLS-1$
    }

    @Test
    public void breakpointEvent() throws Exception
    {
        // The trailing empty linenum does not replace the 42 read earlier, as the later
        // getLineNumber check shows.
        XP xp = (XP) parse("<XP><event><action>init</action><sesid>S1</sesid><type>BP</type><ctoken>C0001</ctoken><linenum>42</linenum>" //$NON-NLS-1$
                + "<btype>B</btype><entry>true</entry><initial>Y</initial><frame><flinenum>42</flinenum><tlinenum>0</tlinenum></frame>" //$NON-NLS-1$
                + "<cicsonly><task>123</task><tranid>PAY1</tranid></cicsonly><linenum></linenum></event></XP>"); //$NON-NLS-1$
        assertTrue(xp.isEvent());
        Event event = xp.getEvent();
        // entry is lower-case true and initial is Y; both forms set their flags.
        assertTrue(event.isINITAction() && event.isBreakpoint() && event.isBeforeBP() && event.isEntryBP() && event.isInitialBP());
        assertEquals(42, event.getLineNumber());
        Frame frame = event.getFrameList().get(0);
        assertEquals(42, frame.getFromLineNumber());
        // A tlinenum of 0 is reported as -1, while flinenum 42 stays 42.
        assertEquals(-1, frame.getToLineNumber());
        assertEquals(123, event.getCICSOnly().getTaskNumber());
        assertEquals("PAY1", event.getCICSOnly().getTranID()); //$NON-NLS-1$
    }

    @Test
    public void ioAndVisualizationEvents() throws Exception
    {
        Event io = ((XP) parse("<XP><event><action>io</action><activity><op>READ</op><type>V</type><org>IND</org><reclen>80</reclen>" //$NON-NLS-1$
                + "<rrnum>x</rrnum><dispstat>SHR</dispstat><key><kofset>0</kofset><klen>8</klen></key></activity>" //$NON-NLS-1$
                + "<lastfile><lfkey><lfkofset>000107b4</lfkofset><lfklen>000A</lfklen></lfkey></lastfile></event></XP>")).getEvent(); //$NON-NLS-1$
        Activity activity = io.getActivity();
        assertEquals(80, activity.getRecordLength());
        // A non-numeric rrnum becomes -1 here instead of throwing as a bad rc does.
        assertEquals(-1, activity.getRelativeRecordNumber());
        assertEquals(1, activity.getKeys().size());
        // The key length of the last file is hexadecimal.
        assertEquals(10, io.getLastFile().getKeys().get(0).getLength());

        XP xp = (XP) parse("<XP><vizee><type>CALL</type></vizee><vizee><stmttype>SELECT</stmttype><table><tblowner>DSN8</tblowner>" //$NON-NLS-1$
                + "<tblname>EMP</tblname><tblflag>R</tblflag><subsys>DB2A</subsys><location>LOC1</location></table></vizee></XP>"); //$NON-NLS-1$
        assertTrue(xp.isVisualizationEvent());
        // Each vizee element becomes one event, kept in document order, so index 1 is the SELECT
        // with the table.
        assertEquals(2, xp.getVisualizationEvents().size());
        VisualizationEvent db2 = xp.getVisualizationEvents().get(1);
        assertEquals("SELECT", db2.getIOCallType()); //$NON-NLS-1$
        DCDB2TableInfoDataObject table = db2.getDb2Tables().get(0);
        // The fields are joined in the order owner, name, flag, location, subsystem to check all
        // five in one assertion.
        assertEquals("DSN8 EMP R LOC1 DB2A", String.join(" ", table.getOwner(), table.getName(), table.getFlag(), //$NON-NLS-1$ //$NON-NLS-2$
                table.getLocation(), table.getSubsystem()));
    }

    @Test
    public void validationFallsBackToTheCodeCoverageDtd() throws Exception
    {
        // Turns on validation of incoming XML; the property is global to the JVM, hence the
        // finally below.
        System.setProperty("ValidateXEXML", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        try
        {
            XE xc = parse("<XC><resp><rc>0</rc><reason>00000000</reason></resp></XC>"); //$NON-NLS-1$
            assertInstanceOf(XC.class, xc);
            assertTrue(xc.isResponse());
            // With validation on, an element the grammar does not allow is rejected with
            // SAXException.
            assertThrows(SAXException.class, () -> parse("<XC><resp><nosuchelement/></resp></XC>")); //$NON-NLS-1$
        }
        finally
        {
            // Clearing the property keeps validation from leaking into other tests that run later
            // in the same JVM.
            System.clearProperty("ValidateXEXML"); //$NON-NLS-1$
        }
        // Text that is not XML fails with SAXException even with validation off.
        assertThrows(SAXException.class, () -> parse("not xml")); //$NON-NLS-1$
    }
}
