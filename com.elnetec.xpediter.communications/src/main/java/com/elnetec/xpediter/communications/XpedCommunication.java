package com.elnetec.xpediter.communications;

import com.elnetec.ecc.core.communications.HCICommunication;
import com.elnetec.ecc.core.connections.Login;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.structures.ENCODE_PROTOCOL_ENUM;
import com.elnetec.ecc.core.util.CSSXMLParserInfo;
import com.elnetec.ecc.core.util.DebugUtilities;
import com.elnetec.ecc.css.api.CSS;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.frameworks.hostservices.common.utilities.HostServicesCommonUtilities;
import com.elnetec.java.utilities.SafeByteBuffer;
import com.elnetec.xpediter.communications.debug.api.XE;
import com.elnetec.xpediter.communications.debug.api.XP;
import com.elnetec.xpediter.communications.util.XpedXMLParser;
import com.elnetec.xpediter.communications.util.XpedXMLParserInfo;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import org.xml.sax.SAXException;

/**
 * XpedCommunication provides functionality dealing with communication to the Xpediter Server, including reading/writing, encoding/decoding data packets, and specific data interpretation.
 */
public class XpedCommunication extends HCICommunication
{
	private static final HostServicesLogger logger = new HostServicesLogger(XpedCommunication.class);

    //This is the debug target that this communication channel is used for.
    private IXpedDebugTarget debugTarget;
    //This is the thread that will listen to data received from the Xpediter Server. This will put events into 
    //a Queue and responses get placed in the synchronized variable incomingResponse.
    private Thread messageListenerThread;
    private final XpedXMLParser xpedParser;
    //true if this communication channel has been shutdown for any reason
    private boolean shutdown;
    //Flag to indicate if there is a response that has been received and is ready to be used.
    private volatile boolean incomingResponseAvailable;
    //The object associated with the above flag. Will contain the latest message received from the Xpediter Server
    private XE incomingResponse;
    //A Queue of events
    private BlockingQueue<XP> eventQueue = new LinkedBlockingQueue<XP>();
    //A list of threads that are writing to Xpediter and are waiting for a response. The first thread in the
    //list receives the next response.
    private final List<Thread> threadQueue = Collections.synchronizedList(new ArrayList<Thread>());
    
    // is the api using a Xpediter Certificate file for this communication
    private boolean usingCertificate = false;
    
    private boolean listenForMessages;
    
    //Lock that callers can hold around a write and read sequence
    private ReentrantLock writeAndReadLock;
    
    // The instance id for this xped communication
    private long instanceId;
    
    // Generates unique instance ids for communication channels
    private static AtomicLong instanceIdGenerator = new AtomicLong();
    
    // Use this instead of xped client certificate to establish a secured connection.
    // If this is used, then xped client certificate will not be used.
    private Map<String, ENCODE_PROTOCOL_ENUM> secureConnections = new HashMap<String, ENCODE_PROTOCOL_ENUM>();
    
    /**
     * An interface for notifying termination and incompatible errors.
     */
    public interface IFeedbackListener
    {
        /**
         * Reports a session termination event.
         */
        void sessionTerminated();

        /**
         * Reports a session end event.
         */
        void sessionEnded();

        /**
         * Notifies an incompatibility error as a result of a received API level.
         * 
         * @param currentApiLevel
         */
        void incompatibleVersion(String currentApiLevel);
    }

    // Default feedback listener
    private IFeedbackListener feedback = new IFeedbackListener()
    {
        public void sessionEnded()
        {
        }

        public void sessionTerminated()
        {
        }

        @Override
        public void incompatibleVersion(String currentApiLevel)
        {
        }
    };
    
    public XpedCommunication(IXpedDebugTarget debugTarget)
    {
        // A null listener keeps the default feedback, which ignores every notification.
        this(debugTarget, null);
    }

    public XpedCommunication(IXpedDebugTarget debugTargetProxy, IFeedbackListener listener)
    {
        // Ids start at 1 and are unique within the JVM. CSSCommunicationMgr keys its managers by
        // them.
        this.instanceId = instanceIdGenerator.incrementAndGet();

        if (listener != null)
        {
            feedback = listener;
        }

        // Allow for large blocks of data to be transferred
        setAllowLargeBlocks(true);

        debugTarget = debugTargetProxy;
        debugTarget.setXpedCommInstanceID(instanceId);
        shutdown = false;
        xpedParser = new XpedXMLParser(new XpedXMLParserInfo());
    }
    
    /**
     * Start the message listener.
     * Create the thread if it is not there and start it.
     */
    public void startMFMessageListener()
    {
        // Only the first call starts a thread. The field is never cleared, so once the listener
        // ends it is not restarted.
        if (messageListenerThread == null)
        {
            listenForMessages = true;
            /**
             * The listener keeps on running until listening is stopped or the communication fails.
             */
            Runnable msgListener = new Runnable()
            {
                /**
                 * Handles any messages that is received form the Xpediter Server
                 */
                @Override
                public void run()
                {
                    try
                    {
                        // The flag is checked only between reads. A read that is blocked keeps the
                        // thread alive until data arrives or an IOException ends the loop.
                        while (listenForMessages)
                        {
                            // This returns null for an empty read, unparsable XML or a protocol
                            // mismatch. Null messages are skipped and listening continues.
                            XE message = readXEData();
                            if (message != null)
                            {
                                // Responses carry no key. putIncomingResponse hands each one to
                                // the head of threadQueue, so a writer must already be registered
                                // there when its response arrives.
                                if (message.isResponse())
                                {
                                    // This message is a response to a requested operation, hand it to the
                                    // thread that originally requested it
                                    putIncomingResponse(message);
                                }
                                else if (message instanceof XP)
                                {
                                    // Queue up the message so it can be read by the xped thread
                                    XP xp = (XP) message;
                                    // XP messages that are neither events nor visualization events
                                    // are dropped.
                                    if (xp.isEvent() || xp.isVisualizationEvent())
                                    {
                                        // Event notification
                                        putIncomingEvent(xp);
                                    }
                                }
                            }
                            // Once terminate has been issued after an INIT event, slow the listener down.
                            // shutdown may clear debugTarget at any time, so it is read once.
                            IXpedDebugTarget target = debugTarget;
                            if (target != null && target.terminateIssued() && target.receivedINITEvent())
                            {
                                try
                                {
                                    // Short wait so the thread gives up the CPU
                                    Thread.sleep(100L);
                                }
                                catch (InterruptedException e)
                                {
                                }
                            }
                        }
                        logger.debug("Xpediter Message Listener thread has ended."); //$NON-NLS-1$
                    }
                    catch (IOException e)
                    {
                        // The message listener encountered an IOException (probably due to a terminated connection).
                        // Notify the session that it needs to be terminated and report it if the
                        // session was not previously terminated.
                        logger.info(new StringBuilder("Received IO Exception in the message listener thread: ").append(e.getMessage()).toString());
                        // Outcome rules. If terminate was issued, the target is marked terminated
                        // unless it already is, and nothing is reported. Otherwise an EOFException
                        // after EOP/EOT or a quit is a normal end and is not reported. Any other
                        // failure marks the target and reports sessionTerminated.
                        boolean setTerminated = true;
                        boolean isProvideFeedback = true;
                        
                        // shutdown clears debugTarget before disconnecting. The IOException caused
                        // by that disconnect is therefore neither recorded nor reported.
                        if (debugTarget != null)
                        {
							if (debugTarget.terminateIssued())
							{
								if (debugTarget.isTerminated())
								{
									setTerminated = false;
								}
								isProvideFeedback = false;
							}
							else
							{
								if ((debugTarget.receivedEOPorEOT() || debugTarget.hasQuit())
										&& e instanceof EOFException)
								{
									isProvideFeedback = false;
								}
							}
                        	if (setTerminated)
                        	{
                        		debugTarget.setTerminated();
                        	}

                        	if (isProvideFeedback)
                            {
                                feedback.sessionTerminated();
                            }
                        	// No response can arrive any more, so a waiting writer is woken with null.
                        	if (isWriterWaiting())
                        	    putIncomingResponse(null);
                        }
                        
                    }
                }
            };
            messageListenerThread = new Thread(msgListener, "Xpediter Message Listener"); //$NON-NLS-1$
            // The listener runs at minimum priority, so reading does not compete with the threads
            // that consume events.
            messageListenerThread.setPriority(Thread.MIN_PRIORITY);
            messageListenerThread.start();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.elnetec.ecc.core.communications.HCICommunication#connect(java.lang.String
     * , int)
     */
    @Override
    public int connect(String host, int portNum) throws EccException
    {
        int rc = super.connect(host, portNum);
        // On success, only an XD target without a certificate switches to the CSS parser info.
        // connectWithSecurity switches on any success.
        if (rc == 0
                && !usingCertificate
                && debugTarget.getDebugTargetType() == IXpedDebugTarget.DebugTargetType.XD)
            m_ParserInfo = new CSSXMLParserInfo("resources/CSSXMLClasses"); //$NON-NLS-1$
        return rc;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.elnetec.ecc.core.communications.HCICommunication#isSecureConnection(
     * java.lang.String, int)
     */
    public boolean isSecureConnection(String host, int portNum)
    {
        // The key uses the resolved IP, so different names for the same host share one entry. Any
        // entry registered through setSecureProtocol makes this true, whatever protocol it holds.
        String key = getHciConfigurationKey(host, portNum, true);
        if (secureConnections.containsKey(key))
        {
            return secureConnections.containsKey(key);
        }
        else
        {
            return super.isSecureConnection(host, portNum);
        }
    
    }
    

    @Override
    protected boolean useSecureConnection(String host, int portNum)
    {
        String key = getHciConfigurationKey(host, portNum, true);
        if (secureConnections.containsKey(key))
        {
            return secureConnections.containsKey(key);
        }
        else
        {
            return super.useSecureConnection(host, portNum);
        }
    }


    private static String getHciConfigurationKey(String host, int port, boolean resolve)
    {
        String ip = HostServicesCommonUtilities.getInstance().getIPAddress(host, resolve);
        return String.format("%s:%d", ip, port);
    }

    public void setSecureProtocol(String host, int port, ENCODE_PROTOCOL_ENUM encodedProtocol)
    {
        String key = getHciConfigurationKey(host, port, true);
        // A later call for the same host and port replaces the stored protocol.
        secureConnections.put(key, encodedProtocol);
    }

    @Override
    protected ENCODE_PROTOCOL_ENUM getProtocol(String host, int portNum)
    {
        String key = getHciConfigurationKey(host, portNum, true);
        ENCODE_PROTOCOL_ENUM protocol;
        if (secureConnections.containsKey(key))
        {
            protocol = secureConnections.get(key);
        }
        else
        {
            protocol = super.getProtocol(host, portNum);
        }

        return protocol;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.elnetec.ecc.core.communications.HCICommunication#connectWithSecurity(
     * java.lang.String, int,
     * com.elnetec.ecc.core.connections.Login)
     */
    @Override
    public int connectWithSecurity(String host, int portNum, Login login) throws EccException
    {
        int rc = super.connectWithSecurity(host, portNum, login);
        if (rc == 0)
            m_ParserInfo = new CSSXMLParserInfo("resources/CSSXMLClasses"); //$NON-NLS-1$

        return rc;
    }

    /**
     * This shuts down the communications.
     */
    public void shutdown()
    {
        logger.debug("shutdown()");
        listenForMessages = false;
        // Repeat calls only clear listenForMessages. The disconnect and the sessionEnded notice
        // happen once.
        if (!shutdown)
        {
            shutdown = true;
            // Wake the waiting writer with a null response, so writeAndReadXEData returns null
            // instead of blocking for good.
            if (!threadQueue.isEmpty())
                // There still is a thread blocked waiting for a response
                putIncomingResponse(null);
            // Cleared before the disconnect so the listener's IOException handler skips reporting,
            // and getIncomingEvent returns null from now on.
            debugTarget = null;
            super.disconnect(false, false);
            feedback.sessionEnded();
        }
    }
    
    /**
     * Returns whether this communication channel is still connected to the Xpediter Server.
     */
    public boolean isConnected()
    {
        return super.isConnected();
    }

    /**
     * Read incoming data and parse the XML.
     * 
     * @return The parsed data.
     * @throws IOException
     *             When the socket is closed, or the read time out.
     */
    private XE readXEData() throws IOException
    {
    	XE parsedObj = null;
        try
        {
            byte[] byteData = readRawData(false);
            // A zero-length read yields null without parsing.
            if (byteData.length > 0)
            {
                parsedObj = (XE) xpedParser.parse(byteData);
            }
        }
        catch (SAXException e)
        {
            // The message may be the response a writer waits for, so that writer is woken with
            // null, as on shutdown.
            if (isWriterWaiting())
                putIncomingResponse(null);
        }
        catch (NegativeArraySizeException e)
        {
            // The received data doesn't match the expected HCI protocol
            debugTarget.setTerminated();
            // A NegativeArraySizeException is taken as a frame that does not match the HCI
            // protocol. The target is terminated and the fixed level string is reported as
            // incompatible.
            feedback.incompatibleVersion("19.03.06");
        }

        return parsedObj;
    }

    /**
     * Writes the given request to the Xpediter Server and waits for the response to be received.
     * 
     * @param data the request to write
     * @return the response, or null if not connected, the write failed, or the response could
     *         not be had
     */
    public XE writeAndReadXEData(String data)
    {
        XE response = null;
        
        // Always ensure the current thread is in the list so processing can be done properly
        synchronized (threadQueue)
        {
            // Register before writing, so a response that arrives right after the write finds this
            // thread in threadQueue.
            threadQueue.add(Thread.currentThread());
        }

        if (isConnected())
        {
            try
            {
                writeData(data);
                // Blocks with no timeout until the listener, or shutdown, supplies a response.
                response = getIncomingResponse();
            }
            catch (IOException e)
            {
                DebugUtilities.printException("mainframe_comm_exc", e);
                threadQueue.remove(Thread.currentThread());
            }
        }
        else
        {
            logger.debug("writeAndReadXEData - isConnected()=false");
            threadQueue.remove(Thread.currentThread());
        }
        
        return response;
    }
    
    /**
     * Returns an XP object from the events queue, polling until an event arrives while connected.<br>
     * Events will stay in the queue until retrieved by this method at which point the event is removed. There could be
     * multiple events in the queue.
     * 
     * @return incomingEvent The received XP event/visualization object
     */
    public XP getIncomingEvent()
    {
        XP xpEvent = null;
        if (debugTarget != null)
        {
            // Polls in 2-second slices, so a lost connection ends the wait within about 2 s with
            // null. An interrupt is logged and polling continues.
            while (isConnected() && xpEvent == null)
            {
                try
                {
                    xpEvent = eventQueue.poll(2000, TimeUnit.MILLISECONDS);
                }
                catch (InterruptedException e)
                {
                    logger.error("XpedCommunication was interrupted while waiting for an incoming event.", e); //$NON-NLS-1$
                }
            }
        }
        return xpEvent;
    }
    
    /**
     * Store the incoming event in the events queue.
     * 
     * @param event
     */
    private void putIncomingEvent(XP event)
    {
        eventQueue.add(event);
    }
    
    /**
     * Blocks the current thread and waits for the response associated to this thread to be received. Used after sending
     * messages to the Xpediter Server that are expecting a response.<br>
     * Responses have no key, so the first thread in the queue receives the next response.
     * 
     * @return incomingResponse
     */
    public XE getIncomingResponse()
    {
        // Responses are matched to writers purely by order. Each thread waits on its own monitor
        // until it is at the head and the response is there.
        Thread lockThread = Thread.currentThread();
        XE response;
        // We're expecting a response, so lock the resource and do not release it until we receive a 
        // notification that it is available
        synchronized (lockThread)
        {
            while (threadQueue.get(0) != lockThread || !incomingResponseAvailable)
            {
                try
                {
                    lockThread.wait();
                }
                catch (InterruptedException e)
                {
                    logger.error("XpedCommunication was interrupted while waiting for an incoming response.", e); //$NON-NLS-1$
                }
            }
            // Take the response before the listener may put in the next one
            response = incomingResponse;
            // We just received the response from the server, so remove this thread from the list
            synchronized (threadQueue)
            {
                // Removing the head makes the next registered writer the recipient of the next
                // response.
                threadQueue.remove(0);
                // Now that this thread has the object, mark it as taken so the next one can be put in.
                // Both change together, so the next thread at the head never takes this response.
                incomingResponseAvailable = false;
            }
        }
        // Notify the message listener thread (if waiting) that it can add in the next response
        synchronized (messageListenerThread)
        {
            messageListenerThread.notify();
        }
        return response;
    }
    
    /**
     * Whether a writer waits for a response that has not been put yet.
     */
    private boolean isWriterWaiting()
    {
        // The flag is read first. A pending response belongs to the head, which leaves the list
        // in the same step that clears the flag.
        return incomingResponseAvailable ? threadQueue.size() > 1 : !threadQueue.isEmpty();
    }

    /**
     * Queues the incoming response so the corresponding thread can retrieve it.
     * 
     * @param response The response received, or null if the thread should be woken due to an error has occurred.
     */
    private void putIncomingResponse(XE response)
    {
        // The thread reading from the server and processing messages has received a message,
        // lock this resource so only it can set the object/status
        synchronized (messageListenerThread)
        {
            // If another response has yet to be processed, wait until it is taken
            while (incomingResponseAvailable)
            {
                try
                {
                    messageListenerThread.wait();
                }
                catch (InterruptedException e)
                {
                    logger.error("XpedCommunication was interrupted while waiting to put an incoming response.", e); //$NON-NLS-1$
                }
            }
        }
        // The head is read once the previous response has been taken, as its taker leaves the list
        Thread topThread = threadQueue.get(0);
        incomingResponse = response;
        incomingResponseAvailable = true;
        // Notify waiting thread that the response is available
        synchronized (topThread)
        {
            topThread.notify();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.elnetec.ecc.core.communications.HCICommunication#readCSSData()
     */
    public CSS readCSSData() throws IOException, SAXException
    {
        return (CSS) super.readCSSData(m_ParserInfo, false);
    }
    
    /* Writes the given request to the host and waits for the response.
     * @param data
     * @return
     * @throws IOException
     * @throws SAXException
     */
    public CSS writeAndReadCSSData(String data) throws IOException, SAXException
    {
        return (CSS) super.writeAndReadCSSData(m_ParserInfo, data, false);
    }
    
    public void setUsingCertificate(boolean bUsingCertificate)
    {
        usingCertificate = bUsingCertificate;
    }
    
    public boolean usingCertificate()
    {
        return usingCertificate;
    }
    
    /**
     * Clears any remaining data in the read Queue. Does nothing for Xpediter.
     */
    protected void clearDataQueue()
    {
    }
    
    /**
     * This functionality is not needed for Xpediter, so it should always set to false.
     */
    @Override
    public void setReadEnqueue(boolean enq)
    {
        // Read enqueue is forced off whatever the argument, and isReadEnqueueSet always answers
        // false.
        super.setReadEnqueue(false);
    }


    public boolean isReadEnqueueSet()
    {
        return false;
    }

	/* (non-Javadoc)
	 * @see com.elnetec.ecc.core.communications.HCICommunication#doSocketChannelWrite(com.elnetec.java.utilities.SafeByteBuffer)
	 */
	@Override
	public int doSocketChannelWrite(SafeByteBuffer byteBuffer) throws IOException
	{
		return super.doSocketChannelWrite(byteBuffer);
	}
    
    /**
     * Retrieves the string representation of the local IP address
     * in the format xxx.xxx.xxx.xxx (with leading zeros).
     * @return String   
     */
    public String getLocalIPAddress()
    {
        String ipAddress;
        try
        {
            // Retrieve the local address as a string
            String[] ipNodes = InetAddress.getLocalHost().getHostAddress().split("[.]"); //$NON-NLS-1$
            // Only a dotted address with four parts is formatted. Any other shape, such as IPv6,
            // falls back to all zeros.
            if (ipNodes == null || ipNodes.length != 4)
                throw new UnknownHostException();
            
            // Format the string to have leading zeros in the format xxx.xxx.xxx.xxx.
            // String.format uses the Locale of the JVM.
            String format = "%03d"; //$NON-NLS-1$
            StringBuilder bfr = new StringBuilder();
            bfr.append(String.format(format, Integer.parseInt(ipNodes[0])));
            bfr.append('.');
            bfr.append(String.format(format, Integer.parseInt(ipNodes[1])));
            bfr.append('.');
            bfr.append(String.format(format, Integer.parseInt(ipNodes[2])));
            bfr.append('.');
            bfr.append(String.format(format, Integer.parseInt(ipNodes[3])));
            ipAddress = bfr.toString();
        }
        catch (UnknownHostException e)
        {
            ipAddress = "000.000.000.000"; //$NON-NLS-1$
        }
 
        return ipAddress;
    }
    
    /**
     * Retrieves the local port number
     * @return String port number
     */
    public String getLocalPort()
    {
        String portStr;
        int port = getLocalHostPort();
        // -1 means no local port, reported as "00000". Example: 8080 becomes "08080".
        if (port != -1)
        {
            portStr = String.format("%05d", Integer.valueOf(port)); //$NON-NLS-1$
        }
        else
        {
            portStr = "00000"; //$NON-NLS-1$
        }
        return portStr;
    }
    
    /**
     * Blocks the current thread until the write and read lock can be obtained
     */
    public void getWriteAndReadLock()
    {
        // The lock is created on first use. It is reentrant, so each lock taken by a thread needs
        // one matching release.
        synchronized (this)
        {
            if (writeAndReadLock == null)
                writeAndReadLock = new ReentrantLock();
        }
        writeAndReadLock.lock();
    }
    
    /**
     * Release the write and read lock if it has been created.
     */
    public void releaseWriteAndReadLock()
    {
        // Must be called by the holding thread. ReentrantLock.unlock throws
        // IllegalMonitorStateException otherwise.
        if (writeAndReadLock != null)
            writeAndReadLock.unlock();
    }
    /**
     * 
     * @return The instance id associated with this xped communication channel. 
     */
    public long getInstanceID()
    {
        return instanceId;
    }
}
