/*
 * Tests XpedCommunicationsUtilities and VersionCapabilities against a DebugHostStandIn reached
 * through a connected XpedCommunication. Resource names are first split into data sets and
 * members. Those names are then checked on the host, and each host answer is mapped to a localized
 * message. Other tests cover the capability flags of several API levels and the parsing of data
 * set and member names. The host must be started before connecting, and the checks made after
 * shutdown show how a closed connection behaves.
 */
package com.elnetec.xpediter.communications.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.elnetec.standin.DebugHostStandIn;
import com.elnetec.xpediter.communications.IXpedDebugTarget;
import com.elnetec.xpediter.communications.XpedCommunication;

/**
 * Data set checks on the host, version capabilities, data set and member names.
 */
public class XpedCommunicationsUtilitiesTest
{
    /**
     * Returns a connection to the host's port on the local loopback address, and fails the test
     * unless connect returns 0.
     */
    private static XpedCommunication connect(DebugHostStandIn host) throws Exception
    {
        // The proxy answers only getDebugTargetType, with XD, and returns null for every other
        // method. A call to a boolean method such as terminateIssued would therefore throw
        // NullPointerException, because a proxy cannot return null for a primitive.
        IXpedDebugTarget target = (IXpedDebugTarget) java.lang.reflect.Proxy.newProxyInstance(IXpedDebugTarget.class.getClassLoader(),
                new Class<?>[] { IXpedDebugTarget.class },
                (proxy, method, args) -> method.getName().equals("getDebugTargetType") ? IXpedDebugTarget.DebugTargetType.XD : null); //$NON-NLS-1$
        XpedCommunication comm = new XpedCommunication(target);
        assertEquals(0, comm.connect("127.0.0.1", host.getPort())); //$NON-NLS-1$
        return comm;
    }

    @Test
    public void collateAndValidateDatasetsAndMembers() throws Exception
    {
        // Names with a parenthesised member go to memList and all others to dsnList, in input
        // order; the repeated USER.LOAD is kept twice.
        List<String> dsnList = new ArrayList<String>();
        List<String> memList = new ArrayList<String>();
        XpedCommunicationsUtilities.collateResourceNames(List.of("USER.LOAD", "USER.SRC(PGM1)", "USER.LOAD"), dsnList, memList); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertEquals(List.of("USER.LOAD", "USER.LOAD"), dsnList); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(List.of("USER.SRC(PGM1)"), memList); //$NON-NLS-1$

        // Each script entry names a data set or member the host knows, followed by the state the
        // host reports for it. A bare entry such as USER.LOAD counts as usable, and any name not
        // listed is answered as not found.
        try (DebugHostStandIn host = new DebugHostStandIn(0, List.of("dataset USER.LOAD", "dataset OLD.DATA migrated", //$NON-NLS-1$ //$NON-NLS-2$
                "dataset LOCKED.DATA no_access", "dataset BAD..NAME ERROR 0740/00100000", "dataset ODD.DATA busy", "member USER.SRC(PGM1)"))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        {
            // Must run before connect, or there is no listener on the port.
            host.start();
            XpedCommunication comm = connect(host);
            // NULLFILE and dummy are not checked at all, so a list of only these gives an empty
            // map rather than an error.
            assertEquals(Map.of(), XpedCommunicationsUtilities.validateDatasets(comm, List.of("NULLFILE", "dummy"))); //$NON-NLS-1$ //$NON-NLS-2$

            // Seven names come back in two parts.
            Map<String, String> invalid = XpedCommunicationsUtilities.validateDatasets(comm, Arrays.asList("USER.LOAD", "OLD.DATA", "NULLFILE", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "LOCKED.DATA", "BAD..NAME", "ODD.DATA", "NEW.DATA", "USER.LOAD")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            // The map holds only unusable names, keyed by name with a localized reason. USER.LOAD
            // is absent because it is usable, the duplicate adds nothing, and NULLFILE is skipped.
            // The host states map as follows: migrated, no_access, an ERROR answer, busy and an
            // unknown name give migrated, no_access, invalid, undetermined and not_found.
            assertEquals(Map.of("OLD.DATA", XpedMessages.getLocalizedMessage("msg_verifyds_migrated"), //$NON-NLS-1$ //$NON-NLS-2$
                    "LOCKED.DATA", XpedMessages.getLocalizedMessage("msg_verifyds_no_access"), //$NON-NLS-1$ //$NON-NLS-2$
                    "BAD..NAME", XpedMessages.getLocalizedMessage("msg_verifyds_invalid"), //$NON-NLS-1$ //$NON-NLS-2$
                    "ODD.DATA", XpedMessages.getLocalizedMessage("msg_verifyds_undetermined"), //$NON-NLS-1$ //$NON-NLS-2$
                    "NEW.DATA", XpedMessages.getLocalizedMessage("msg_verifyds_not_found")), invalid); //$NON-NLS-1$ //$NON-NLS-2$

            assertEquals(Map.of("USER.SRC(PGM9)", XpedMessages.getLocalizedMessage("msg_verifyds_not_found")), //$NON-NLS-1$ //$NON-NLS-2$
                    XpedCommunicationsUtilities.validatePDSMembers(comm, List.of("USER.SRC(PGM1)", "USER.SRC(PGM9)"))); //$NON-NLS-1$ //$NON-NLS-2$
            // A null member list gives an empty map, unlike validateDatasets.
            assertEquals(Map.of(), XpedCommunicationsUtilities.validatePDSMembers(comm, null));

            comm.shutdown();
            // After shutdown, even NEW.DATA, which was reported not found above, yields an empty
            // map, so a closed connection reports nothing as unusable.
            assertEquals(Map.of(), XpedCommunicationsUtilities.validateDatasets(comm, List.of("NEW.DATA"))); //$NON-NLS-1$
            // A null data set list throws instead of returning an empty map.
            assertThrows(NullPointerException.class, () -> XpedCommunicationsUtilities.validateDatasets(comm, null));
        }
        // A null name list is rejected with IllegalArgumentException before either output list is
        // touched.
        assertThrows(IllegalArgumentException.class, () -> XpedCommunicationsUtilities.collateResourceNames(null, dsnList, memList));
    }

    @Test
    public void capabilitiesOfALevel()
    {
        // The current XD level has every flag checked here.
        VersionCapabilities current = VersionCapabilities.getCapabilities("19.03.06"); //$NON-NLS-1$
        assertTrue(current.isXdFullySupported() && current.isXtFullySupported() && current.isCicsDatesSupported() && current.isMonitorSupported());

        // 19.03.02 lacks full XD support and CICS dates, so both need a level above it, while full
        // XT support and source ranges are already present.
        VersionCapabilities v190302 = VersionCapabilities.getCapabilities("19.03.02"); //$NON-NLS-1$
        assertFalse(v190302.isXdFullySupported() || v190302.isCicsDatesSupported());
        assertTrue(v190302.isXtFullySupported() && v190302.isSourceRangeSupported());

        // At 18.02.05 the newer variable, I/O, IMS and Db2 features are off, but the services and
        // multi-step flags are on.
        VersionCapabilities v180205 = VersionCapabilities.getCapabilities("18.02.05"); //$NON-NLS-1$
        assertFalse(v180205.isGetFd01VariablesSupported() || v180205.isIoActivitySupported() || v180205.isImsAibPcbSupported()
                || v180205.isDb2AndImsSupported() || v180205.isGetOccursDependingOnVariablesSupported());
        assertTrue(v180205.isXpediterDb2ServicesSupported() && v180205.isXpediterServicesSupported() && v180205.isMultiStepSupported());

        VersionCapabilities old = VersionCapabilities.getCapabilities("03.01.00"); //$NON-NLS-1$
        assertFalse(old.isMultiStepSupported() || old.isSendVisualizationSupported() || old.isSteppingAndFramesSupported()
                || old.isMonitorSupported() || old.isGetAllVariablesSupported() || old.isCicsChannelsAndContainersSupported());
        // Levels compare as text, so an unpadded level sorts high.
        assertTrue(VersionCapabilities.getCapabilities("5.00.00").isXdFullySupported()); //$NON-NLS-1$
        // An empty level is rejected rather than treated as low.
        assertThrows(IllegalArgumentException.class, () -> VersionCapabilities.getCapabilities("")); //$NON-NLS-1$

        // The XD level equals the level whose capabilities are all on above, and the XT level
        // equals 19.03.02, which has full XT support.
        assertEquals("19.03.06", XpedCommunicationsUtilities.getXdApiLevel()); //$NON-NLS-1$
        assertEquals("19.03.02", XpedCommunicationsUtilities.getXtApiLevel()); //$NON-NLS-1$
        // The first argument is the API level and the second the HCI level: 02.00.00 qualifies,
        // 01.09.00 does not, and a null API level gives false.
        assertTrue(XpedCommunicationsUtilities.isMultipleSupportedByHCI("19.03.06", "02.00.00")); //$NON-NLS-1$ //$NON-NLS-2$
        assertFalse(XpedCommunicationsUtilities.isMultipleSupportedByHCI("19.03.06", "01.09.00")); //$NON-NLS-1$ //$NON-NLS-2$
        assertFalse(XpedCommunicationsUtilities.isMultipleSupportedByHCI(null, "02.00.00")); //$NON-NLS-1$
        // MBF visualization needs an HCI level above 02.00.00, so 02.00.01 passes and 02.00.00
        // fails.
        assertTrue(XpedCommunicationsUtilities.isVisualizationMBFSupportedByHCI("19.03.06", "02.00.01")); //$NON-NLS-1$ //$NON-NLS-2$
        assertFalse(XpedCommunicationsUtilities.isVisualizationMBFSupportedByHCI("19.03.06", "02.00.00")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Test
    public void datasetAndMemberNames()
    {
        // The member is appended in parentheses, while a blank member gives the data set alone.
        assertEquals("A.B(MEM)", XpedCommunicationsUtilities.getDatasetMember("A.B", "MEM")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertEquals("A.B", XpedCommunicationsUtilities.getDatasetMember("A.B", " ")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // A blank data set gives an empty result even though a member is given.
        assertEquals("", XpedCommunicationsUtilities.getDatasetMember(" ", "MEM")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The data set is the text before '(' even when the closing ')' is missing, but a string
        // that starts with '(' comes back whole.
        assertEquals("A.B", XpedCommunicationsUtilities.getDataset("A.B(MEM")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("(X)", XpedCommunicationsUtilities.getDataset("(X)")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("", XpedCommunicationsUtilities.getDataset(null)); //$NON-NLS-1$
        // The member runs from the first '(' to the last ')', so nested parentheses stay and the
        // trailing text after it is dropped. Without '(', the member is empty.
        assertEquals("M(1)", XpedCommunicationsUtilities.getMember("A.B(M(1))x")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("", XpedCommunicationsUtilities.getMember("A.B")); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
