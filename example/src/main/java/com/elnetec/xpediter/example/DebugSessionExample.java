/*
 * Drives a whole debug session from the caller's side. It connects with a Target and a feedback
 * listener, then checks data sets and members while the socket is still read directly. Next it
 * starts the message listener and sends a sequence of requests through send: establish, module
 * list, breakpoint, run, variable get, source get and terminate. The session id from establish and
 * the ctoken of the first CSECT tie each later request to the session and program. The Target
 * flags are set by main from events and actions, so the communication layer's queries about the
 * target reflect the session's state.
 */
package com.elnetec.xpediter.example;

import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;
import com.elnetec.xpediter.communications.IXpedDebugTarget;
import com.elnetec.xpediter.communications.XpedCommunication;
import com.elnetec.xpediter.communications.debug.api.Event;
import com.elnetec.xpediter.communications.debug.api.Request;
import com.elnetec.xpediter.communications.debug.api.Response;
import com.elnetec.xpediter.communications.debug.api.XE;
import com.elnetec.xpediter.communications.debug.api.XP;
import com.elnetec.xpediter.communications.debug.api.services.Breakpoint;
import com.elnetec.xpediter.communications.debug.api.services.Go;
import com.elnetec.xpediter.communications.debug.api.services.Module;
import com.elnetec.xpediter.communications.debug.api.services.Session;
import com.elnetec.xpediter.communications.debug.api.services.Source;
import com.elnetec.xpediter.communications.debug.api.services.VariableService;
import com.elnetec.xpediter.communications.debug.api.structures.CSECT;
import com.elnetec.xpediter.communications.debug.api.structures.Var;
import com.elnetec.xpediter.communications.model.AssemblerDataConversion;
import com.elnetec.xpediter.communications.model.CDataConversion;
import com.elnetec.xpediter.communications.model.CobolDataConversion;
import com.elnetec.xpediter.communications.model.DMAP;
import com.elnetec.xpediter.communications.model.DataConversion;
import com.elnetec.xpediter.communications.model.PliDataConversion;
import com.elnetec.xpediter.communications.util.AssemblerDdioSourceData;
import com.elnetec.xpediter.communications.util.CDdioSourceData;
import com.elnetec.xpediter.communications.util.CobolDdioSourceData;
import com.elnetec.xpediter.communications.util.DdioSourceData;
import com.elnetec.xpediter.communications.util.PliDdioSourceData;
import com.elnetec.xpediter.communications.util.XpedCommunicationsUtilities;

import java.util.List;

/**
 * Plays the caller of the libraries (the debugger front end) against the stand-in host: checks
 * data sets, runs a debug session to a breakpoint, shows a variable and the program's source, and
 * ends the session. Arguments: HOST PORT.
 */
public class DebugSessionExample
{
    /**
     * The same code page is sent when the session is established and is used for the data
     * conversions, so host text and local decoding agree.
     */
    private static final String CODE_PAGE = "IBM-037"; //$NON-NLS-1$

    /**
     * The debug target as a caller keeps it: it follows the session's state.
     */
    private static class Target implements IXpedDebugTarget
    {
        /**
         * The flags are volatile so that a thread other than main sees main's writes at once.
         */
        private volatile boolean m_terminateIssued;
        private volatile boolean m_receivedInit;
        private volatile boolean m_receivedEop;
        private volatile boolean m_terminated;

        @Override
        public boolean terminateIssued()
        {
            return m_terminateIssued;
        }

        @Override
        public boolean receivedINITEvent()
        {
            return m_receivedInit;
        }

        @Override
        public boolean isTerminated()
        {
            return m_terminated;
        }

        @Override
        public boolean receivedEOPorEOT()
        {
            return m_receivedEop;
        }

        @Override
        public boolean hasQuit()
        {
            // This target never reports that the user quit.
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
            System.out.println("Connection instance id: " + instanceID); //$NON-NLS-1$
        }
    }

    /**
     * args[0] is the host and args[1] the port. A missing argument throws
     * ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
     */
    public static void main(String[] args) throws EccException, UnsupportedCharsetException
    {
        Target target = new Target();
        XpedCommunication comm = new XpedCommunication(target, new XpedCommunication.IFeedbackListener()
        {
            @Override
            public void sessionTerminated()
            {
                System.out.println("Session terminated by the host"); //$NON-NLS-1$
            }

            @Override
            public void sessionEnded()
            {
                System.out.println("Session ended"); //$NON-NLS-1$
            }

            @Override
            public void incompatibleVersion(String currentApiLevel)
            {
                System.out.println("Host is not compatible with API level " + currentApiLevel); //$NON-NLS-1$
            }
        });

        int rc = comm.connect(args[0], Integer.parseInt(args[1]));
        System.out.println("Connect rc: " + rc); //$NON-NLS-1$
        // Any nonzero return code ends the program before a request is sent.
        if (rc != 0)
        {
            return;
        }

        // Host-service replies share the socket, so the data sets are checked before the listener
        // starts.
        System.out.println("Data sets not usable: " //$NON-NLS-1$
                + XpedCommunicationsUtilities.validateDatasets(comm, List.of("USER.LOAD", "OLD.LOAD", "NEW.LOAD", "NULLFILE"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        System.out.println("Members not usable: " //$NON-NLS-1$
                + XpedCommunicationsUtilities.validatePDSMembers(comm, List.of("USER.COBOL(PAYROLL)", "USER.COBOL(PAYROLL2)"))); //$NON-NLS-1$ //$NON-NLS-2$

        // Only after this call does the code read replies through writeAndReadXEData and events
        // through getIncomingEvent.
        comm.startMFMessageListener();

        Session establish = new Session();
        establish.setAction("establish"); //$NON-NLS-1$
        establish.setCodePage(CODE_PAGE);
        Request request = new Request();
        request.setSessionRequest(establish);
        // The session id in the reply is required by every later request.
        Session session = send(comm, request).getSessionResponse();
        String sessionId = session.getSessionID();
        System.out.println("Session " + sessionId + " established with " + session.getProductCode() + " API level " + session.getAPILevel()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Module module = new Module();
        module.setAction("list"); //$NON-NLS-1$
        module.setSessionID(sessionId);
        module.setLoadModuleName("PAYMOD"); //$NON-NLS-1$
        request = new Request();
        request.setModuleRequest(module);
        module = send(comm, request).getModuleResponse();
        // The first CSECT of the module is used, and an empty list would throw
        // IndexOutOfBoundsException.
        CSECT csect = module.getCSECTList().get(0);
        // The module reply holds the load module name at module level, so it is copied onto the
        // CSECT, where the source data's name later includes it.
        csect.setLoadModName(module.getLoadModuleName());
        System.out.println("CSECT " + csect.getQualifiedName() + ", ctoken " + csect.getCtoken()); //$NON-NLS-1$ //$NON-NLS-2$

        Breakpoint breakpoint = new Breakpoint();
        breakpoint.setAction("setb"); //$NON-NLS-1$
        breakpoint.setSessionID(sessionId);
        breakpoint.setCtoken(csect.getCtoken());
        breakpoint.setType(Breakpoint.BEFORE);
        breakpoint.setLineNumber(13);
        request = new Request();
        request.setBreakpointRequest(breakpoint);
        System.out.println("Breakpoint set, rc " + send(comm, request).getReturnCode()); //$NON-NLS-1$

        Go go = new Go();
        go.setAction("run"); //$NON-NLS-1$
        go.setSessionID(sessionId);
        request = new Request();
        request.setGoRequest(go);
        System.out.println("Go, rc " + send(comm, request).getReturnCode()); //$NON-NLS-1$
        // The run reply only acknowledges the request, and the stop itself is read afterwards as a
        // separate incoming event.
        Event event = comm.getIncomingEvent().getEvent();
        // Copying event state into the target lets the communication layer tell whether the
        // program has started or ended.
        target.m_receivedInit = event.isINITAction();
        target.m_receivedEop = event.isEndOfProgram() || event.isEndOfTask();
        System.out.println("Event: breakpoint " + event.isBreakpoint() + ", before " + event.isBeforeBP() + ", line " + event.getLineNumber()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        VariableService variables = new VariableService();
        variables.setAction("get"); //$NON-NLS-1$
        variables.setSessionID(sessionId);
        variables.setCtoken(csect.getCtoken());
        variables.setVtoken("'WS-AMT'"); //$NON-NLS-1$
        request = new Request();
        request.setVariableRequest(variables);
        Var var = send(comm, request).getVariableResponse().getVarList().get(0);
        // The DMAP text is decoded by the conversion that matches the CSECT's language.
        DMAP dmap = getDataConversion(csect).getDmap(var.getDMapText());
        dmap.isDisplay();
        System.out.println("Variable " + var.getFQName() + ": length " + dmap.getLength() + ", declared type '" + dmap.getDeclaredType() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + "', picture " + dmap.getPictureClause()); //$NON-NLS-1$

        Source source = new Source();
        source.setAction("get"); //$NON-NLS-1$
        source.setSessionID(sessionId);
        source.setCtoken(csect.getCtoken());
        source.setStart(1);
        request = new Request();
        request.setSourceRequest(source);
        source = send(comm, request).getSourceResponse();
        // getSource works only until clearSourceLines is called, after which it throws
        // IllegalStateException.
        DdioSourceData sourceData = getSourceData(csect, source);
        System.out.println("Source of " + sourceData.getName() + ":"); //$NON-NLS-1$ //$NON-NLS-2$
        System.out.println(sourceData.getSource());

        Session terminate = new Session();
        terminate.setAction("terminate"); //$NON-NLS-1$
        terminate.setSessionID(sessionId);
        request = new Request();
        request.setSessionRequest(terminate);
        // The flag is set before the send so that the target already reports the terminate while
        // the request is in flight.
        target.m_terminateIssued = true;
        System.out.println("Terminate, rc " + send(comm, request).getReturnCode()); //$NON-NLS-1$

        comm.shutdown();
    }

    /**
     * Sends the request and waits for its reply.
     */
    private static Response send(XpedCommunication comm, Request request)
    {
        XP xp = new XP();
        xp.setRequest(request);
        XE reply = comm.writeAndReadXEData(xp.genXML());
        return reply.getResponse();
    }

    /**
     * COBOL, PL/I and C are tested in that order, and any CSECT that is none of these is treated
     * as assembler.
     */
    private static DataConversion getDataConversion(CSECT csect) throws UnsupportedCharsetException
    {
        DataConversion conversion;
        if (csect.isCobol())
        {
            conversion = new CobolDataConversion(CODE_PAGE, '.');
        }
        else if (csect.isPLI())
        {
            conversion = new PliDataConversion(CODE_PAGE, '.');
        }
        else if (csect.isC())
        {
            conversion = new CDataConversion(CODE_PAGE, '.');
        }
        else
        {
            conversion = new AssemblerDataConversion(CODE_PAGE, '.');
        }
        return conversion;
    }

    /**
     * Uses the same language order as getDataConversion to pick the source data class. Each class
     * receives the reply's lines, column info, keyword info and source-only flag unchanged.
     */
    private static DdioSourceData getSourceData(CSECT csect, Source source)
    {
        DdioSourceData sourceData;
        if (csect.isCobol())
        {
            sourceData = new CobolDdioSourceData(source.getLines(), source.getColumnInfo(), source.getKeywordInfo(), csect, source.isSourceOnly());
        }
        else if (csect.isPLI())
        {
            sourceData = new PliDdioSourceData(source.getLines(), source.getColumnInfo(), source.getKeywordInfo(), csect, source.isSourceOnly());
        }
        else if (csect.isC())
        {
            sourceData = new CDdioSourceData(source.getLines(), source.getColumnInfo(), source.getKeywordInfo(), csect, source.isSourceOnly());
        }
        else
        {
            sourceData = new AssemblerDdioSourceData(source.getLines(), source.getColumnInfo(), source.getKeywordInfo(), csect, source.isSourceOnly());
        }
        return sourceData;
    }
}
