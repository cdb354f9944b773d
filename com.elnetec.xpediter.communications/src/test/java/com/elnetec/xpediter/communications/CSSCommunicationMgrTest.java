/*
 * Checks the manager that carries host-services requests over an open debug connection. One
 * manager is kept for each connection instance ID: initialize on a connected XpedCommunication
 * creates or reuses it, getInstance looks it up by that ID, and disconnect removes it. The level
 * line the host sends decides which MBF features the manager reports.
 */
package com.elnetec.xpediter.communications;

import static com.elnetec.xpediter.communications.HostTestSupport.HOST;
import static com.elnetec.xpediter.communications.HostTestSupport.startHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elnetec.ecc.css.api.CSS;
import com.elnetec.ecc.css.api.services.VerifyDS;
import com.elnetec.standin.DebugHostStandIn;
import com.elnetec.xpediter.communications.HostTestSupport.Target;

/**
 * The host-services channel of a debug connection.
 */
public class CSSCommunicationMgrTest
{
    @Test
    public void managerPerConnection() throws Exception
    {
        // The script gives the host's two levels and one existing data set; with the second level
        // at 02.00.01 both features checked below are on.
        try (DebugHostStandIn host = startHost("level 19.03.06 02.00.01", "dataset USER.LOAD")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            XpedCommunication comm = new XpedCommunication(new Target());
            assertEquals(0, comm.connect(HOST, host.getPort()));
            CSSCommunicationMgr mgr = CSSCommunicationMgr.initialize(comm);
            assertSame(mgr, CSSCommunicationMgr.getInstance(comm.getInstanceID()));
            Object commandSet = mgr.getCssCommandSet();
            // Initializing again for the same connection returns the same manager but builds a new
            // command set.
            assertSame(mgr, CSSCommunicationMgr.initialize(comm));
            assertNotSame(commandSet, mgr.getCssCommandSet());
            assertTrue(mgr.isConnected());
            assertTrue(mgr.isMultipleMBFSupported());
            assertTrue(mgr.isVisualizationMBFSupported());

            CSS request = new CSS();
            VerifyDS verify = new VerifyDS();
            verify.setDSNList(List.of("USER.LOAD")); //$NON-NLS-1$
            request.setVerifyDsReq(verify);
            // The verify request for USER.LOAD is answered from the data set line of the script.
            CSS reply = mgr.writeAndReadCSSData(request);
            assertEquals("exists", reply.getVerifyDsResp().getResults().get(0).getStatus()); //$NON-NLS-1$

            mgr.disconnect();
            assertFalse(mgr.isConnected());
            // After disconnect the instance ID is no longer registered, so the lookup throws with
            // the ID in its message and the feature queries fail with NullPointerException.
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> CSSCommunicationMgr.getInstance(comm.getInstanceID()));
            assertEquals("Invalid instance id: " + comm.getInstanceID(), e.getMessage()); //$NON-NLS-1$
            assertThrows(NullPointerException.class, () -> mgr.isMultipleMBFSupported());
        }
    }

    @Test
    public void levelsOfTheHostDecideTheFeatures() throws Exception
    {
        // With the second level at 02.00.00, multiple MBF is still supported but visualization MBF
        // is not.
        try (DebugHostStandIn host = startHost("level 19.03.06 02.00.00")) //$NON-NLS-1$
        {
            XpedCommunication comm = new XpedCommunication(new Target());
            assertEquals(0, comm.connect(HOST, host.getPort()));
            CSSCommunicationMgr mgr = CSSCommunicationMgr.initialize(comm);
            assertTrue(mgr.isMultipleMBFSupported());
            assertFalse(mgr.isVisualizationMBFSupported());
            mgr.disconnect();
        }
        // A first level of 03.01.00 turns both features off, even with the second level at
        // 02.00.01.
        try (DebugHostStandIn host = startHost("level 03.01.00 02.00.01")) //$NON-NLS-1$
        {
            XpedCommunication comm = new XpedCommunication(new Target());
            assertEquals(0, comm.connect(HOST, host.getPort()));
            CSSCommunicationMgr mgr = CSSCommunicationMgr.initialize(comm);
            assertFalse(mgr.isMultipleMBFSupported());
            assertFalse(mgr.isVisualizationMBFSupported());
            mgr.disconnect();
        }
    }
}
