package com.elnetec.ecc.core.communications;

import com.elnetec.ecc.core.connections.HCIConnection;
import com.elnetec.ecc.core.connections.HCIConnectionsManager;
import com.elnetec.ecc.core.connections.Login;
import com.elnetec.ecc.core.exceptions.EccException;
import com.elnetec.ecc.core.structures.ENCODE_PROTOCOL_ENUM;
import com.elnetec.ecc.core.util.CSSXMLParserInfo;
import com.elnetec.ecc.core.util.CWXMLParser;
import com.elnetec.ecc.core.util.CWXMLParserInfo;
import com.elnetec.java.utilities.SafeByteBuffer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.xml.sax.SAXException;

/**
 * Replacement for the outside host channel, which cannot be had. A framed TCP channel, plain or
 * TLS: each frame is a 4-byte big-endian length and one XML document in UTF-8. The host speaks
 * first, with a hello frame naming its host-services API level and its HCI XT module version.
 * TLS trust comes from the JVM's javax.net.ssl settings.
 */
public class HCICommunication
{
    /**
     * Connection status while the channel is communicating with the host.
     */
    private static final int COMMUNICATING = 4;
    private static final int CONNECT_FAILED = 8;
    private static final int LOGIN_REFUSED = 12;
    private static final int BLOCK_LIMIT = 32 * 1024;
    private static final int LARGE_BLOCK_LIMIT = 16 * 1024 * 1024;
    private static final String CSS_CLASSES = "resources/CSSXMLClasses"; //$NON-NLS-1$

    /**
     * The parser info for host-service replies.
     */
    protected CWXMLParserInfo m_ParserInfo;

    private Socket m_socket;
    private DataInputStream m_in;
    private OutputStream m_out;
    private volatile boolean m_connected;
    private final Object m_writeLock = new Object();
    private String m_host;
    private int m_port;
    private String m_cssApiVersion;
    private boolean m_allowLargeBlocks;
    private boolean m_readEnqueue;

    /**
     * @return 0 when connected; non-zero when the host cannot be reached.
     */
    public int connect(String host, int portNum) throws EccException
    {
        try
        {
            Socket socket;
            if (useSecureConnection(host, portNum))
            {
                SSLContext context = SSLContext.getInstance("TLS"); //$NON-NLS-1$
                context.init(null, null, null);
                SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(host, portNum);
                ENCODE_PROTOCOL_ENUM protocol = getProtocol(host, portNum);
                if (protocol != null)
                {
                    sslSocket.setEnabledProtocols(new String[] { protocol.getProtocolName() });
                }
                sslSocket.startHandshake();
                socket = sslSocket;
            }
            else
            {
                socket = new Socket(host, portNum);
            }
            m_socket = socket;
            m_in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            m_out = socket.getOutputStream();
            m_connected = true;
            m_host = host;
            m_port = portNum;

            HCIConnection hello = (HCIConnection) new CWXMLParser(new CSSXMLParserInfo(CSS_CLASSES)).parse(readRawData(false), null);
            m_cssApiVersion = hello.getCssApiVersion();
            HCIConnectionsManager.addHCIConnection(host, portNum, hello);
            return 0;
        }
        catch (IOException | SAXException | GeneralSecurityException | ClassCastException e)
        {
            disconnect();
            return CONNECT_FAILED;
        }
    }

    /**
     * Connects, then signs on with the login.
     * 
     * @return 0 when the host accepted the login; non-zero otherwise, and the channel is closed.
     */
    public int connectWithSecurity(String host, int portNum, Login login) throws EccException
    {
        int rc = connect(host, portNum);
        if (rc == 0)
        {
            try
            {
                writeData(login.genXML());
                Login answer = (Login) new CWXMLParser(new CSSXMLParserInfo(CSS_CLASSES)).parse(readRawData(false), null);
                if (answer.getReturnCode() != 0)
                {
                    rc = LOGIN_REFUSED;
                }
            }
            catch (IOException | SAXException | ClassCastException e)
            {
                rc = LOGIN_REFUSED;
            }
            if (rc != 0)
            {
                disconnect();
            }
        }
        return rc;
    }

    /**
     * The base keeps no secure configuration.
     */
    public boolean isSecureConnection(String host, int portNum)
    {
        return useSecureConnection(host, portNum);
    }

    /**
     * Whether connect opens a TLS socket; the base keeps no secure configuration.
     */
    protected boolean useSecureConnection(String host, int portNum)
    {
        return false;
    }

    /**
     * @return the protocol of a secure connection, or null for the JVM's defaults.
     */
    protected ENCODE_PROTOCOL_ENUM getProtocol(String host, int portNum)
    {
        return null;
    }

    public void disconnect()
    {
        m_connected = false;
        if (m_socket != null)
        {
            try
            {
                m_socket.close();
            }
            catch (IOException e)
            {
                // the socket is gone either way
            }
        }
    }

    public void disconnect(boolean unused1, boolean unused2)
    {
        disconnect();
    }

    public boolean isConnected()
    {
        return m_connected;
    }

    /**
     * @return 4 while the channel is communicating with the host, 0 otherwise.
     */
    public int getConnectionStatus()
    {
        return m_connected ? COMMUNICATING : 0;
    }

    public String getConnectionHost()
    {
        return m_host;
    }

    public int getConnectionPort()
    {
        return m_port;
    }

    /**
     * @return the host-services API level from the host's hello, or null.
     */
    public String getCssAPIVersion()
    {
        return m_cssApiVersion;
    }

    /**
     * @return the local port of the socket, -1 when there is none.
     */
    public int getLocalHostPort()
    {
        return m_socket != null ? m_socket.getLocalPort() : -1;
    }

    /**
     * Lifts the frame size limit from 32 KiB to 16 MiB.
     */
    public void setAllowLargeBlocks(boolean allow)
    {
        m_allowLargeBlocks = allow;
    }

    /**
     * Records the read-enqueue option; frames are always read on the caller's thread here.
     */
    public void setReadEnqueue(boolean enq)
    {
        m_readEnqueue = enq;
    }

    public boolean isReadEnqueueSet()
    {
        return m_readEnqueue;
    }

    /**
     * Sends the data as one frame; frames of several threads do not interleave.
     */
    public void writeData(String data) throws IOException
    {
        byte[] payload = data.getBytes(StandardCharsets.UTF_8);
        checkLength(payload.length);
        ByteBuffer frame = ByteBuffer.allocate(4 + payload.length);
        frame.putInt(payload.length).put(payload).flip();
        synchronized (m_writeLock)
        {
            doSocketChannelWrite(SafeByteBuffer.wrap(frame.array()));
        }
    }

    /**
     * @return the number of bytes written: all the buffer's remaining bytes.
     */
    public int doSocketChannelWrite(SafeByteBuffer byteBuffer) throws IOException
    {
        ByteBuffer buffer = byteBuffer.getByteBuffer();
        int count = buffer.remaining();
        if (m_out == null)
        {
            throw new IOException("Not connected"); //$NON-NLS-1$
        }
        m_out.write(buffer.array(), buffer.arrayOffset() + buffer.position(), count);
        m_out.flush();
        buffer.position(buffer.limit());
        return count;
    }

    /**
     * Blocks for one frame. The end of the stream gives EOFException; a negative length is used as
     * it is, so a foreign header gives NegativeArraySizeException. A failed read ends the
     * connection.
     * 
     * @return the frame's payload, possibly empty.
     */
    public byte[] readRawData(boolean unused) throws IOException
    {
        if (m_in == null)
        {
            throw new IOException("Not connected"); //$NON-NLS-1$
        }
        try
        {
            int length = m_in.readInt();
            if (length > 0)
            {
                checkLength(length);
            }
            byte[] payload = new byte[length];
            m_in.readFully(payload);
            return payload;
        }
        catch (IOException e)
        {
            disconnect();
            throw e;
        }
    }

    /**
     * Reads one frame and parses it with the parser info.
     * 
     * @return the root object of the reply.
     */
    public Object readCSSData(CWXMLParserInfo info, boolean flag) throws IOException, SAXException
    {
        return new CWXMLParser(info).parse(readRawData(flag), info.getDTDBytes());
    }

    public Object writeAndReadCSSData(CWXMLParserInfo info, String data, boolean flag) throws IOException, SAXException
    {
        writeData(data);
        return readCSSData(info, flag);
    }

    private void checkLength(int length) throws IOException
    {
        if (length > (m_allowLargeBlocks ? LARGE_BLOCK_LIMIT : BLOCK_LIMIT))
        {
            throw new IOException("Frame of " + length + " bytes is over the block limit"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
