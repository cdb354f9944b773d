/*
 * Test helpers shared by the communications tests: a scripted host started on a free local port, a
 * debug target whose terminated and end-of-program flags tests can set or watch, a listener that
 * counts session notifications, and a polling wait. The connection's threads write the target and
 * listener while the test thread reads them, which is why their fields are volatile or atomic.
 */
package com.elnetec.xpediter.communications;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.elnetec.standin.DebugHostStandIn;

/**
 * The caller's side of a connection for the tests: a debug target, a feedback listener, and the
 * stand-in host on 127.0.0.1 started from script lines.
 */
public class HostTestSupport
{
    public static final String HOST = "127.0.0.1"; //$NON-NLS-1$

    static DebugHostStandIn startHost(String... script) throws Exception
    {
        // Port 0 asks for any free port, and tests read the chosen one with getPort; each script
        // string is one line the host follows.
        DebugHostStandIn host = new DebugHostStandIn(0, List.of(script));
        host.start();
        return host;
    }

    /**
     * A debug target as the caller keeps it.
     */
    static class Target implements IXpedDebugTarget
    {
        /**
         * Set from the connection's threads when the session ends and polled by the test thread.
         */
        volatile boolean m_terminated;
        /**
         * Tests set this before connecting so the target reports end of program or task.
         */
        volatile boolean m_eop;
        /**
         * Receives the connection's instance ID when the connection is built, so tests can compare
         * the two.
         */
        long m_instanceId;

        @Override
        public boolean terminateIssued()
        {
            return false;
        }

        @Override
        public boolean receivedINITEvent()
        {
            return false;
        }

        @Override
        public boolean isTerminated()
        {
            return m_terminated;
        }

        @Override
        public boolean receivedEOPorEOT()
        {
            return m_eop;
        }

        @Override
        public boolean hasQuit()
        {
            return false;
        }

        @Override
        public void setTerminated()
        {
            m_terminated = true;
        }

        @Override
        public DebugTargetType getDebugTargetType()
        {
            return DebugTargetType.XD;
        }

        @Override
        public void setXpedCommInstanceID(long instanceID)
        {
            m_instanceId = instanceID;
        }
    }

    /**
     * Counts the notifications.
     */
    static class Feedback implements XpedCommunication.IFeedbackListener
    {
        final AtomicInteger m_terminated = new AtomicInteger();
        final AtomicInteger m_ended = new AtomicInteger();
        /**
         * The API level last reported as incompatible; it stays null until such a report arrives.
         */
        volatile String m_incompatibleLevel;

        @Override
        public void sessionTerminated()
        {
            m_terminated.incrementAndGet();
        }

        @Override
        public void sessionEnded()
        {
            m_ended.incrementAndGet();
        }

        @Override
        public void incompatibleVersion(String currentApiLevel)
        {
            m_incompatibleLevel = currentApiLevel;
        }
    }

    /**
     * Waits up to five seconds for the condition.
     */
    static boolean eventually(java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        // 100 tries with 50 ms sleeps bound the wait at about five seconds, and the check after
        // the loop makes the result match the condition's final state.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
