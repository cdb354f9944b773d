/*
 * Builds request objects for each service, wraps them in a Request inside an XP or XC envelope,
 * and compares the generated XML with exact or partial expected text. The xp and xc helpers differ
 * only in the envelope class; both call genXML on the envelope, which writes the req element and
 * the service the Request holds. Some tests call a service's genXML with a fresh StringBuffer
 * directly to see its element without the envelope. Missing required fields surface as
 * MissingRequiredData or NullPointerException, and bad combinations as IllegalStateException.
 */
package com.elnetec.xpediter.communications.debug.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.xpediter.communications.debug.api.services.Archive;
import com.elnetec.xpediter.communications.debug.api.services.Breakpoint;
import com.elnetec.xpediter.communications.debug.api.services.Collect;
import com.elnetec.xpediter.communications.debug.api.services.Go;
import com.elnetec.xpediter.communications.debug.api.services.Goto;
import com.elnetec.xpediter.communications.debug.api.services.MData;
import com.elnetec.xpediter.communications.debug.api.services.Session;
import com.elnetec.xpediter.communications.debug.api.services.Source;
import com.elnetec.xpediter.communications.debug.api.services.Trap;
import com.elnetec.xpediter.communications.debug.api.structures.IncludeTestDefSpec;
import com.elnetec.xpediter.communications.debug.api.structures.Mask;
import com.elnetec.xpediter.communications.util.XMLConstants;

/**
 * Each service request, wrapped by Request in XP or XC,
 * gives its XML.
 */
public class RequestXmlTest
{
    /**
     * Sets the request on a fresh XP so each call produces a whole document from root to req.
     */
    private static String xp(Request request)
    {
        XP xp = new XP();
        xp.setRequest(request);
        return xp.genXML();
    }

    /**
     * Same as xp but with an XC root, used for the code coverage services.
     */
    private static String xc(Request request)
    {
        XC xc = new XC();
        xc.setRequest(request);
        return xc.genXML();
    }

    @Test
    public void goRequestInXP()
    {
        Go go = new Go();
        go.setAction("run"); //$NON-NLS-1$
        go.setSessionID("S1"); //$NON-NLS-1$
        go.setCount(1);
        Request request = new Request();
        request.setGoRequest(go);
        assertEquals("<XP><req><go><action>run</action><sesid>S1</sesid><count>1</count></go></req></XP>", xp(request)); //$NON-NLS-1$
        // With no request set, the envelope writes only its root element.
        assertEquals("<XC></XC>", new XC().genXML()); //$NON-NLS-1$
    }

    @Test
    public void goSubCommands()
    {
        Go go = new Go();
        go.setSubCommand("into"); //$NON-NLS-1$
        go.setCount(5);
        Request request = new Request();
        request.setGoRequest(go);
        // An into sub-command writes count 1 even though count was set to 5.
        assertTrue(xp(request).contains("<count>1</count>")); //$NON-NLS-1$

        Go over = new Go(true);
        over.setSubCommand("over"); //$NON-NLS-1$
        request.setGoRequest(over);
        // A Go built with true writes the subcmd element.
        assertTrue(xp(request).contains("<subcmd>over</subcmd>")); //$NON-NLS-1$
        over.setSubCommand("resume"); //$NON-NLS-1$
        // With resume, action and sesid are written empty and neither subcmd nor count appears.
        assertEquals("<XP><req><go><action></action><sesid></sesid></go></req></XP>", xp(request)); //$NON-NLS-1$

        // An unknown sub-command is logged and thrown, so no partial request is returned.
        over.setSubCommand("jump"); //$NON-NLS-1$
        // Setting an action does not make the unknown sub-command acceptable; the throw still
        // happens.
        over.setAction("run"); //$NON-NLS-1$
        assertThrows(IllegalStateException.class, () -> xp(request));
        // A Go built with true and nothing set fails for missing data rather than writing empty
        // elements.
        assertThrows(MissingRequiredData.class, () -> new Go(true).genXML(new StringBuffer()));
    }

    @Test
    public void establishSendsTheReleaseOfTheManifest()
    {
        Session session = new Session();
        session.setAction("establish"); //$NON-NLS-1$
        session.setCodePage("IBM-037"); //$NON-NLS-1$
        session.setVisualization("Y"); //$NON-NLS-1$
        StringBuffer bfr = new StringBuffer();
        session.genXML(bfr);
        // The product, release and apilevel elements are written by Session itself; the test set
        // only action, code page and visualization.
        assertEquals("<session><action>establish</action><product>XE</product><release>19.03.06</release>" //$NON-NLS-1$
                + "<apilevel>19.03.06</apilevel><sesscp>IBM-037</sesscp><viz>Y</viz></session>", bfr.toString()); //$NON-NLS-1$
        // A Session with no action set throws NullPointerException from genXML.
        assertThrows(NullPointerException.class, () -> new Session().genXML(new StringBuffer()));
    }

    @Test
    public void breakpointGotoAndOnlyTheFirstServiceIsWritten()
    {
        Breakpoint bp = new Breakpoint();
        bp.setAction("setb"); //$NON-NLS-1$
        bp.setSessionID("S1"); //$NON-NLS-1$
        bp.setCtoken("C0001"); //$NON-NLS-1$
        bp.setType(Breakpoint.BEFORE);
        bp.setLineNumber(42);
        bp.setCondition("WS-AMT > 5"); //$NON-NLS-1$
        bp.setGenericType("verb"); //$NON-NLS-1$
        Goto gotoRequest = new Goto();
        gotoRequest.setAction("goto"); //$NON-NLS-1$
        Request request = new Request();
        request.setGotoRequest(gotoRequest);
        // Both goto and breakpoint are set, goto first, yet only the breakpoint element is
        // written, so setter order does not decide which service wins.
        request.setBreakpointRequest(bp);
        // The > in the condition is escaped to &gt;, and the generic type set on this line
        // breakpoint adds nothing to the output.
        assertEquals("<XP><req><breakpoint><action>setb</action><sesid>S1</sesid><ctoken>C0001</ctoken><btype>B</btype>" //$NON-NLS-1$
                + "<linenum>42</linenum><cond>WS-AMT &gt; 5</cond></breakpoint></req></XP>", xp(request)); //$NON-NLS-1$

        Breakpoint generic = new Breakpoint();
        generic.setGenericType("verb"); //$NON-NLS-1$
        generic.setGenericSubType("CALL"); //$NON-NLS-1$
        StringBuffer bfr = new StringBuffer();
        generic.genXML(bfr);
        // With a generic type and subtype and no line number, the breakpoint ends in a generic/all
        // block.
        assertTrue(bfr.toString().endsWith("<generic><all><type>verb</type><subtype>CALL</subtype></all></generic></breakpoint>")); //$NON-NLS-1$
    }

    @Test
    public void sourceTrapAndMemoryRequests()
    {
        Source source = new Source();
        source.setAction("get"); //$NON-NLS-1$
        source.setSessionID("S1"); //$NON-NLS-1$
        source.setCtoken("C0001"); //$NON-NLS-1$
        source.setStart(1);
        source.setCount(100);
        source.setRange(Source.SourceRange.SOURCE_ONLY);
        StringBuffer bfr = new StringBuffer();
        source.genXML(bfr);
        assertEquals("<source><action>get</action><sesid>S1</sesid><ctoken>C0001</ctoken><start>1</start><count>100</count>" //$NON-NLS-1$
                + "<range>sourceonly</range></source>", bfr.toString()); //$NON-NLS-1$

        Trap trap = new Trap();
        trap.setProgram("PGMA"); //$NON-NLS-1$
        trap.setTransaction("PAY1"); //$NON-NLS-1$
        trap.setDataArea("COMMAREA"); //$NON-NLS-1$
        bfr = new StringBuffer();
        trap.genXML(bfr);
        // Trap data fields that were never set are still written: empty elements, and 0 for
        // datalength.
        assertTrue(bfr.toString().endsWith("<prog>PGMA</prog><tran>PAY1</tran><trapdata><dataarea>COMMAREA</dataarea><dataoffset></dataoffset>" //$NON-NLS-1$
                + "<datalength>0</datalength><dataoper></dataoper><datatype></datatype><datavalue></datavalue></trapdata></trap>"), bfr.toString()); //$NON-NLS-1$

        MData mdata = new MData();
        mdata.setXTLogVarType(XMLConstants.XT_LOG_VAR_TYPE.NUMERIC);
        // The entered data is 45 digits: four copies of ten digits plus five more.
        mdata.setEnteredData(XMLConstants.XT_LOG_VAR_TYPE.NUMERIC, "1234567890".repeat(4) + "12345"); //$NON-NLS-1$ //$NON-NLS-2$
        bfr = new StringBuffer();
        mdata.genXML(bfr);
        assertTrue(bfr.toString().contains("<type>N</type>"), bfr.toString()); //$NON-NLS-1$
        // The 45 digits are split into one entered element of 40 characters and one of the
        // remaining 5.
        assertTrue(bfr.toString().contains("<entered>" + "1234567890".repeat(4) + "</entered><entered>12345</entered>"), bfr.toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Test
    public void codeCoverageRequests()
    {
        com.elnetec.xpediter.communications.debug.api.services.Test test = new com.elnetec.xpediter.communications.debug.api.services.Test();
        test.setAction("start"); //$NON-NLS-1$
        test.setSessionID("S1"); //$NON-NLS-1$
        test.setSystem("SYS1"); //$NON-NLS-1$
        test.setTestID("T1"); //$NON-NLS-1$
        test.setCCFlag(true);
        Request request = new Request();
        request.setTestRequest(test);
        // The CC flag true is written as cc Y, and sf appears as N although it was never set.
        assertEquals("<XC><req><test><action>start</action><sesid>S1</sesid><system>SYS1</system><id>T1</id><cc>Y</cc><sf>N</sf></test></req></XC>", //$NON-NLS-1$
                xc(request));

        // Archive "load" without a system is logged and thrown, so no partial request is returned.
        Archive archive = new Archive();
        archive.setAction("load"); //$NON-NLS-1$
        archive.setSessionID("S1"); //$NON-NLS-1$
        Request archiveRequest = new Request();
        archiveRequest.setArchiveRequest(archive);
        assertThrows(IllegalStateException.class, () -> xc(archiveRequest));

        IncludeTestDefSpec include = new IncludeTestDefSpec();
        include.addUser("USER1"); //$NON-NLS-1$
        Mask mask = new Mask();
        mask.setProgram("PGM*"); //$NON-NLS-1$
        include.addMask(mask);
        Collect collect = new Collect();
        collect.setAction("add"); //$NON-NLS-1$
        collect.setSystem("SYS1"); //$NON-NLS-1$
        collect.setTestID("T1"); //$NON-NLS-1$
        collect.setIncludes(include);
        request = new Request();
        request.setCollectRequest(collect);
        // xc is called twice, once to check and once for the failure message, so the whole XML is
        // shown if the check fails.
        assertTrue(xc(request).contains("<include><user>USER1</user><mask><program>PGM*</program></mask></include>"), xc(request)); //$NON-NLS-1$
        // An add needs its include specification.
        collect.setIncludes(null);
        // Checked on the Collect alone, so the failure comes from the missing include rather than
        // the envelope.
        assertThrows(MissingRequiredData.class, () -> collect.genXML(new StringBuffer()));

        // A Mask with no field set cannot be written.
        assertThrows(MissingRequiredData.class, () -> new Mask().genXML(new StringBuffer()));
    }
}
