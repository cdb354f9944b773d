/*
 * Drives XpedCommunication end to end against a scripted host or a hand-written socket server. It
 * covers connecting with or without credentials or TLS, sending requests and matching their
 * replies, queuing events the host sends unasked, and the ways a session closes. A reply can only
 * arrive once the connection is open and its message listener started; before connect,
 * writeAndReadXEData returns null. The target and feedback listener record how the session ended,
 * and tests read them after the host closes or the caller shuts down. Each message on the wire is
 * a four-byte length followed by that many UTF-8 bytes.
 */
package com.elnetec.xpediter.communications;

import static com.elnetec.xpediter.communications.HostTestSupport.HOST;
import static com.elnetec.xpediter.communications.HostTestSupport.eventually;
import static com.elnetec.xpediter.communications.HostTestSupport.startHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.elnetec.ecc.core.connections.Login;
import com.elnetec.ecc.core.structures.ENCODE_PROTOCOL_ENUM;
import com.elnetec.standin.DebugHostStandIn;
import com.elnetec.xpediter.communications.HostTestSupport.Feedback;
import com.elnetec.xpediter.communications.HostTestSupport.Target;
import com.elnetec.xpediter.communications.debug.api.Request;
import com.elnetec.xpediter.communications.debug.api.XE;
import com.elnetec.xpediter.communications.debug.api.XP;
import com.elnetec.xpediter.communications.debug.api.services.Breakpoint;
import com.elnetec.xpediter.communications.debug.api.services.Go;
import com.elnetec.xpediter.communications.debug.api.services.Session;
import com.elnetec.xpediter.communications.debug.api.services.VariableService;

/**
 * Open, watch and close a connection, send requests and receive events, against the
 * stand-in host.
 */
public class XpedCommunicationTest
{
    /**
     * The text returned here is what writeAndReadXEData sends for each scripted request.
     */
    private static String xp(Request request)
    {
        XP xp = new XP();
        xp.setRequest(request);
        return xp.genXML();
    }

    /**
     * Return code 0 and reason zero, spliced into scripted replies so that, as the breakpoint
     * reply shows, anyError is false.
     */
    private static final String OK = "<rc>0</rc><reason>00000000</reason>"; //$NON-NLS-1$

    /**
     * Frames a message the same way the hand-written servers do: a four-byte big-endian length,
     * then the UTF-8 bytes. It flushes at once so the client's reader is not left waiting.
     */
    private static void send(DataOutputStream out, String xml) throws Exception
    {
        byte[] payload = xml.getBytes(StandardCharsets.UTF_8);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    /**
     * Runs one request on its own thread so the test can have two writers waiting at the same
     * time; the thread is a daemon so a stuck writer cannot keep the JVM alive.
     */
    private static FutureTask<XE> writeOnNewThread(XpedCommunication comm)
    {
        FutureTask<XE> task = new FutureTask<XE>(() -> comm.writeAndReadXEData("<XP></XP>")); //$NON-NLS-1$
        Thread writer = new Thread(task);
        writer.setDaemon(true);
        writer.start();
        return task;
    }

    @Test
    public void openWatchAndShutdown() throws Exception
    {
        // With no script lines the host has nothing to answer with.
        try (DebugHostStandIn host = startHost())
        {
            Target target = new Target();
            Feedback feedback = new Feedback();
            XpedCommunication comm = new XpedCommunication(target, feedback);
            // Building the connection hands its instance ID to the target at once.
            assertEquals(comm.getInstanceID(), target.m_instanceId);
            // Before connect no reply can be read, so the call returns null instead of blocking.
            assertNull(comm.writeAndReadXEData("<XP></XP>")); //$NON-NLS-1$

            assertEquals(0, comm.connect(HOST, host.getPort()));
            assertTrue(comm.isConnected());
            // The local port is given as five zero-padded digits; for example, port 4242 becomes
            // 04242.
            assertEquals(String.format("%05d", comm.getLocalHostPort()), comm.getLocalPort()); //$NON-NLS-1$
            comm.startMFMessageListener();
            // A second shutdown is allowed and the ended notification still arrives only once; a
            // shutdown made by the caller neither marks the target terminated nor reports a
            // termination.
            comm.shutdown();
            comm.shutdown();
            assertEquals(1, feedback.m_ended.get());
            assertFalse(comm.isConnected());
            assertNull(comm.getIncomingEvent());
            assertFalse(target.isTerminated());
            assertEquals(0, feedback.m_terminated.get());
        }
    }

    @Test
    public void connectFailures() throws Exception
    {
        int freePort;
        // Binding port 0 and closing the socket at once yields a port that is very likely free, so
        // connecting to it is refused and gives a non-zero code.
        try (ServerSocket socket = new ServerSocket(0))
        {
            freePort = socket.getLocalPort();
        }
        assertNotEquals(0, new XpedCommunication(new Target()).connect(HOST, freePort));

        // The host accepts only the scripted user and password. A wrong password leaves the
        // connection closed, and the same object can then connect again with the right one.
        try (DebugHostStandIn host = startHost("user USER1 SECRET")) //$NON-NLS-1$
        {
            XpedCommunication comm = new XpedCommunication(new Target());
            assertNotEquals(0, comm.connectWithSecurity(HOST, host.getPort(), new Login("USER1", "WRONG"))); //$NON-NLS-1$ //$NON-NLS-2$
            assertFalse(comm.isConnected());
            assertEquals(0, comm.connectWithSecurity(HOST, host.getPort(), new Login("USER1", "SECRET"))); //$NON-NLS-1$ //$NON-NLS-2$
            assertTrue(comm.isConnected());
            comm.shutdown();
        }
    }

    @Test
    public void secureConnection(@TempDir Path dir) throws Exception
    {
        String keyStore = new File(dir.toFile(), "host.p12").getPath(); //$NON-NLS-1$
        // Creates an RSA key pair in a PKCS12 store with the running JDK's keytool for the TLS
        // host. The JVM trust store is then pointed at the same file so the self-signed
        // certificate is accepted, and the finally block clears those properties again.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "host", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
                "-storepass", "secret1", "-keypass", "secret1").inheritIO().start(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        assertEquals(0, keytool.waitFor());
        System.setProperty("javax.net.ssl.trustStore", keyStore); //$NON-NLS-1$
        System.setProperty("javax.net.ssl.trustStorePassword", "secret1"); //$NON-NLS-1$ //$NON-NLS-2$
        try (DebugHostStandIn host = startHost("tls " + keyStore + " secret1", "reply <XP><resp>" + OK + "</resp></XP>")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        {
            XpedCommunication comm = new XpedCommunication(new Target());
            // The protocol is set for this host and port before connect, which then opens the TLS
            // connection; isSecureConnection reports it for the same pair.
            comm.setSecureProtocol(HOST, host.getPort(), ENCODE_PROTOCOL_ENUM.TLS_1_2);
            assertTrue(comm.isSecureConnection(HOST, host.getPort()));
            assertEquals(0, comm.connect(HOST, host.getPort()));
            comm.startMFMessageListener();
            assertTrue(comm.writeAndReadXEData("<XP></XP>").isResponse()); //$NON-NLS-1$
            comm.shutdown();
        }
        finally
        {
            System.clearProperty("javax.net.ssl.trustStore"); //$NON-NLS-1$
            System.clearProperty("javax.net.ssl.trustStorePassword"); //$NON-NLS-1$
        }
    }

    @Test
    public void requestsRepliesAndEventsUntilTheHostCloses() throws Exception
    {
        // The script lines run in order. Three replies answer the session, breakpoint and go
        // requests, then two events arrive unasked. The last reply, with return code 4, answers
        // the variable request, after which the script is used up and the host closes.
        try (DebugHostStandIn host = startHost(
                "reply <XP><resp>" + OK + "<session><action>establish</action><product>XE</product><apilevel>19.03.06</apilevel></session></resp></XP>", //$NON-NLS-1$ //$NON-NLS-2$
                "reply <XP><resp>" + OK + "<breakpoint><action>setb</action><rc>0</rc></breakpoint></resp></XP>", //$NON-NLS-1$ //$NON-NLS-2$
                "reply <XP><resp>" + OK + "<go><action>run</action><rc>0</rc><reason>00000000</reason></go></resp></XP>", //$NON-NLS-1$ //$NON-NLS-2$
                "event <XP><event><action>init</action><type>BP</type><btype>B</btype><linenum>42</linenum></event></XP>", //$NON-NLS-1$
                "event <XP><vizee><type>CALL</type><toprog>SUB1</toprog></vizee></XP>", //$NON-NLS-1$
                "reply <XP><resp><rc>4</rc><reason>00000000</reason><variable><var><vtoken>'WS-AMT'</vtoken><dmap>0040</dmap></var></variable></resp></XP>")) //$NON-NLS-1$
        {
            Target target = new Target();
            Feedback feedback = new Feedback();
            XpedCommunication comm = new XpedCommunication(target, feedback);
            assertEquals(0, comm.connect(HOST, host.getPort()));
            comm.startMFMessageListener();

            Session session = new Session();
            session.setAction("establish"); //$NON-NLS-1$
            Request request = new Request();
            request.setSessionRequest(session);
            // Each call blocks until the listener thread hands over the reply to this request.
            XE reply = comm.writeAndReadXEData(xp(request));
            assertEquals("19.03.06", reply.getResponse().getSessionResponse().getAPILevel()); //$NON-NLS-1$

            Breakpoint bp = new Breakpoint();
            bp.setAction("setb"); //$NON-NLS-1$
            request = new Request();
            request.setBreakpointRequest(bp);
            assertFalse(comm.writeAndReadXEData(xp(request)).getResponse().anyError());

            Go go = new Go();
            go.setAction("run"); //$NON-NLS-1$
            request = new Request();
            request.setGoRequest(go);
            assertEquals(0, comm.writeAndReadXEData(xp(request)).getResponse().getGoResponse().getReturnCode());
            // The events the host sent after the go reply are queued apart from replies, and
            // getIncomingEvent returns them in the order they arrived.
            XP event = comm.getIncomingEvent();
            assertTrue(event.getEvent().isBreakpoint());
            assertEquals(42, event.getEvent().getLineNumber());
            assertEquals("SUB1", comm.getIncomingEvent().getVisualizationEvents().get(0).getToProgram()); //$NON-NLS-1$

            VariableService variable = new VariableService();
            variable.setAction("get"); //$NON-NLS-1$
            request = new Request();
            request.setVariableRequest(variable);
            reply = comm.writeAndReadXEData(xp(request));
            // Return code 4 makes anyError true, yet the reply's variable data is still delivered.
            assertTrue(reply.getResponse().anyError());
            assertEquals("0040", reply.getResponse().getVariableResponse().getVarList().get(0).getDMapText()); //$NON-NLS-1$

            // The script is used up: the host closes the session.
            assertTrue(eventually(() -> target.isTerminated()));
            // When the host closes without an end of program first, the close is reported once as
            // a termination; afterwards the event queue is empty and the connection is closed.
            assertEquals(1, feedback.m_terminated.get());
            assertNull(comm.getIncomingEvent());
            assertFalse(comm.isConnected());
        }
    }

    @Test
    public void hostEndingAfterEndOfProgramIsNotReported() throws Exception
    {
        // One reply, then the host closes because its script is used up.
        try (DebugHostStandIn host = startHost("reply <XP><resp>" + OK + "</resp></XP>")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            Target target = new Target();
            // With end of program already seen, the host's close marks the target terminated but
            // is not reported to the listener.
            target.m_eop = true;
            Feedback feedback = new Feedback();
            XpedCommunication comm = new XpedCommunication(target, feedback);
            assertEquals(0, comm.connect(HOST, host.getPort()));
            comm.startMFMessageListener();
            assertTrue(comm.writeAndReadXEData("<XP></XP>").isResponse()); //$NON-NLS-1$
            assertTrue(eventually(() -> target.isTerminated()));
            assertEquals(0, feedback.m_terminated.get());
        }
    }

    @Test
    public void foreignFrameHeaderReportsAnIncompatibleHost() throws Exception
    {
        // A bare server socket lets the test send bytes a scripted host would not: a greeting,
        // then a frame length of -1.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(HOST)))
        {
            Thread foreignHost = new Thread(() ->
            {
                try (Socket socket = server.accept())
                {
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    byte[] hello = "<hello><cssapi>19.03.06</cssapi></hello>".getBytes(StandardCharsets.UTF_8); //$NON-NLS-1$
                    out.writeInt(hello.length);
                    out.write(hello);
                    out.writeInt(-1);
                    out.flush();
                    // Blocks until the client closes, so the socket stays open while the client
                    // reads.
                    socket.getInputStream().read();
                }
                catch (Exception e)
                {
                    // the client went away
                }
            });
            foreignHost.start();
            Target target = new Target();
            Feedback feedback = new Feedback();
            XpedCommunication comm = new XpedCommunication(target, feedback);
            assertEquals(0, comm.connect(HOST, server.getLocalPort()));
            comm.startMFMessageListener();
            // On the -1 header the listener reports the greeting's API level as incompatible and
            // marks the target terminated.
            assertTrue(eventually(() -> "19.03.06".equals(feedback.m_incompatibleLevel))); //$NON-NLS-1$
            assertTrue(target.isTerminated());
            comm.shutdown();
        }
    }

    @Test
    public void twoWaitingWritersEachGetTheirOwnResponse() throws Exception
    {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(HOST)))
        {
            // Released once the first request has been read, so the second writer starts only
            // after the first is waiting.
            CountDownLatch firstRequest = new CountDownLatch(1);
            Thread slowHost = new Thread(() ->
            {
                try (Socket socket = server.accept())
                {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    send(out, "<hello><cssapi>19.03.06</cssapi></hello>"); //$NON-NLS-1$
                    // Reads each request in full, a length and then that many bytes, without
                    // answering yet.
                    in.readFully(new byte[in.readInt()]);
                    firstRequest.countDown();
                    in.readFully(new byte[in.readInt()]);
                    // Both writers wait before the first response is sent, and the first has its
                    // response before the second is sent.
                    Thread.sleep(300);
                    send(out, "<XP><resp><rc>1</rc><reason>00000000</reason></resp></XP>"); //$NON-NLS-1$
                    Thread.sleep(300);
                    send(out, "<XP><resp><rc>2</rc><reason>00000000</reason></resp></XP>"); //$NON-NLS-1$
                    // Waits for the client to close before closing its own end.
                    in.read();
                }
                catch (Exception e)
                {
                    // the client went away
                }
            });
            slowHost.start();
            XpedCommunication comm = new XpedCommunication(new Target());
            assertEquals(0, comm.connect(HOST, server.getLocalPort()));
            comm.startMFMessageListener();
            FutureTask<XE> first = writeOnNewThread(comm);
            firstRequest.await();
            FutureTask<XE> second = writeOnNewThread(comm);
            // The replies go out in request order, rc 1 to the first writer and rc 2 to the
            // second, so each waiting writer gets its own reply.
            assertEquals(1, first.get(5, TimeUnit.SECONDS).getResponse().getReturnCode());
            assertEquals(2, second.get(5, TimeUnit.SECONDS).getResponse().getReturnCode());
            comm.shutdown();
        }
    }

    @Test
    public void writerIsWokenWhenItsResponseCannotCome() throws Exception
    {
        // The first scripted reply is cut-off XML and the second is complete.
        try (DebugHostStandIn host = startHost("reply <XP><resp>", "reply <XP><resp>" + OK + "</resp></XP>")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        {
            XpedCommunication comm = new XpedCommunication(new Target());
            assertEquals(0, comm.connect(HOST, host.getPort()));
            comm.startMFMessageListener();
            // The timeout fails the test if a writer is left waiting for a reply that will never
            // come.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () ->
            {
                // A response that cannot be parsed
                assertNull(comm.writeAndReadXEData("<XP></XP>")); //$NON-NLS-1$
                // The reply that could not be parsed is not handed to the next writer, so the
                // second request gets the complete reply.
                assertTrue(comm.writeAndReadXEData("<XP></XP>").isResponse()); //$NON-NLS-1$
            });
        }
        try (DebugHostStandIn host = startHost())
        {
            Target target = new Target();
            XpedCommunication comm = new XpedCommunication(target);
            assertEquals(0, comm.connect(HOST, host.getPort()));
            comm.startMFMessageListener();
            // The host ends the connection instead of answering.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertNull(comm.writeAndReadXEData("<XP></XP>"))); //$NON-NLS-1$
            // The host closing before any reply also marks the target terminated.
            assertTrue(target.isTerminated());
        }
    }
}
