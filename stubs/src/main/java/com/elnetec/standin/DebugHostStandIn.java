package com.elnetec.standin;

import com.elnetec.ecc.core.util.XMLUtilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the mainframe debug server, which cannot be had: a plain TCP server on 127.0.0.1
 * that lets the project's code run end to end. It does no debugging of its own; a script says
 * what it answers.
 * <p>
 * Start: java -cp &lt;stubs classes&gt; com.elnetec.standin.DebugHostStandIn PORT SCRIPT
 * <p>
 * Script lines: "# ..." a comment; "level CSSAPI HCIXT" the levels of the hello frame (default
 * 19.03.06 and 02.00.01); "user NAME PASSWORD" the one login accepted; "tls KEYSTORE PASSWORD"
 * serve TLS with that key store; "dataset NAME [STATUS]" a data set of the catalogue (STATUS
 * defaults to exists); "member DSN(MEMBER)" a PDS member that exists; "reply XML" the answer to the
 * next debug request; "event XML" a frame pushed right after the preceding reply.
 * <p>
 * It serves one connection at a time, each from the start of the script. Host-service (CSS)
 * requests are answered from the catalogue, verify replies in parts of five. Debug requests (XP,
 * XC) get the replies in script order; once the last reply and its events are sent, or when a
 * request finds no reply left, the connection is closed.
 */
public class DebugHostStandIn implements Closeable
{
    private static final int PART_SIZE = 5;

    private String m_cssApiLevel = "19.03.06"; //$NON-NLS-1$
    private String m_hciXtLevel = "02.00.01"; //$NON-NLS-1$
    private String m_user;
    private String m_password;
    private final Map<String, String> m_datasets = new HashMap<String, String>();
    private final Set<String> m_members = new HashSet<String>();
    /**
     * Each entry is a reply followed by its events.
     */
    private final List<List<String>> m_replies = new ArrayList<List<String>>();
    private final ServerSocket m_server;
    private volatile boolean m_closed;

    /**
     * @param port the port to listen on, 0 for any free one.
     * @param script the script's lines.
     */
    public DebugHostStandIn(int port, List<String> script) throws IOException, GeneralSecurityException
    {
        SSLContext tls = null;
        for (String line : script)
        {
            String[] words = line.trim().split("\\s+", 2); //$NON-NLS-1$
            String rest = words.length > 1 ? words[1].trim() : ""; //$NON-NLS-1$
            String[] args = rest.split("\\s+"); //$NON-NLS-1$
            switch (words[0])
            {
                case "level" : //$NON-NLS-1$
                    m_cssApiLevel = args[0];
                    m_hciXtLevel = args[1];
                    break;
                case "user" : //$NON-NLS-1$
                    m_user = args[0];
                    m_password = args[1];
                    break;
                case "tls" : //$NON-NLS-1$
                    KeyStore keyStore = KeyStore.getInstance(new File(args[0]), args[1].toCharArray());
                    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    keyManagers.init(keyStore, args[1].toCharArray());
                    tls = SSLContext.getInstance("TLS"); //$NON-NLS-1$
                    tls.init(keyManagers.getKeyManagers(), null, null);
                    break;
                case "dataset" : //$NON-NLS-1$
                    String[] dataset = rest.split("\\s+", 2); //$NON-NLS-1$
                    m_datasets.put(dataset[0], dataset.length > 1 ? dataset[1] : "exists"); //$NON-NLS-1$
                    break;
                case "member" : //$NON-NLS-1$
                    m_members.add(rest);
                    break;
                case "reply" : //$NON-NLS-1$
                    m_replies.add(new ArrayList<String>(List.of(rest)));
                    break;
                case "event" : //$NON-NLS-1$
                    m_replies.get(m_replies.size() - 1).add(rest);
                    break;
                default :
                    if (!words[0].isEmpty() && !words[0].startsWith("#")) //$NON-NLS-1$
                    {
                        throw new IllegalArgumentException("Unknown script line: " + line); //$NON-NLS-1$
                    }
            }
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1"); //$NON-NLS-1$
        m_server = tls != null ? tls.getServerSocketFactory().createServerSocket(port, 50, loopback) : new ServerSocket(port, 50, loopback);
    }

    public int getPort()
    {
        return m_server.getLocalPort();
    }

    /**
     * Serves connections on a background thread until closed.
     */
    public void start()
    {
        Thread thread = new Thread(this::serve, "Debug host stand-in"); //$NON-NLS-1$
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Serves one connection after another until closed.
     */
    public void serve()
    {
        while (!m_closed)
        {
            try (Socket socket = m_server.accept())
            {
                talk(new DataInputStream(new BufferedInputStream(socket.getInputStream())), new DataOutputStream(socket.getOutputStream()));
            }
            catch (IOException e)
            {
                // the client went away; wait for the next one
            }
        }
    }

    @Override
    public void close() throws IOException
    {
        m_closed = true;
        m_server.close();
    }

    private void talk(DataInputStream in, DataOutputStream out) throws IOException
    {
        StringBuffer hello = new StringBuffer();
        XMLUtilities.addBeginTag("hello", hello); //$NON-NLS-1$
        XMLUtilities.addTag("cssapi", m_cssApiLevel, hello); //$NON-NLS-1$
        XMLUtilities.addTag("hcixt", m_hciXtLevel, hello); //$NON-NLS-1$
        XMLUtilities.addEndTag("hello", hello); //$NON-NLS-1$
        send(out, hello.toString());

        Iterator<List<String>> replies = m_replies.iterator();
        while (true)
        {
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            Element request = parse(payload);
            switch (request.getTagName())
            {
                case "login" : //$NON-NLS-1$
                    boolean accepted = m_user != null && m_user.equals(text(request, "user")) && m_password.equals(text(request, "password")); //$NON-NLS-1$ //$NON-NLS-2$
                    send(out, "<login><rc>" + (accepted ? 0 : 8) + "</rc></login>"); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                case "CSS" : //$NON-NLS-1$
                    answerHostService(request, out);
                    break;
                default :
                    if (!replies.hasNext())
                    {
                        return;
                    }
                    for (String frame : replies.next())
                    {
                        send(out, frame);
                    }
                    if (!replies.hasNext())
                    {
                        return;
                    }
            }
        }
    }

    private void answerHostService(Element request, DataOutputStream out) throws IOException
    {
        NodeList listPds = request.getElementsByTagName("listpds"); //$NON-NLS-1$
        if (listPds.getLength() > 0)
        {
            Element list = (Element) listPds.item(0);
            boolean exists = m_members.contains(text(list, "dsn") + '(' + text(list, "member") + ')'); //$NON-NLS-1$ //$NON-NLS-2$
            send(out, "<CSS><listpds><rc>" + (exists ? 0 : 8) + "</rc></listpds></CSS>"); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        NodeList names = request.getElementsByTagName("dsn"); //$NON-NLS-1$
        int part = 0;
        do
        {
            StringBuffer reply = new StringBuffer("<CSS><verifyds><rc>0</rc>"); //$NON-NLS-1$
            int end = Math.min(names.getLength(), part + PART_SIZE);
            if (end < names.getLength())
            {
                XMLUtilities.addTag("more", "Y", reply); //$NON-NLS-1$ //$NON-NLS-2$
            }
            for (; part < end; part++)
            {
                String name = names.item(part).getTextContent();
                XMLUtilities.addBeginTag("result", reply); //$NON-NLS-1$
                XMLUtilities.addTag("name", name, reply); //$NON-NLS-1$
                XMLUtilities.addTag("status", m_datasets.getOrDefault(name, "not_found"), reply); //$NON-NLS-1$ //$NON-NLS-2$
                XMLUtilities.addEndTag("result", reply); //$NON-NLS-1$
            }
            send(out, reply.append("</verifyds></CSS>").toString()); //$NON-NLS-1$
        }
        while (part < names.getLength());
    }

    private static void send(DataOutputStream out, String xml) throws IOException
    {
        byte[] payload = xml.getBytes(StandardCharsets.UTF_8);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    private static Element parse(byte[] payload) throws IOException
    {
        try (InputStream in = new ByteArrayInputStream(payload))
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new IOException("Request is not XML", e); //$NON-NLS-1$
        }
    }

    private static String text(Element parent, String name)
    {
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
    }

    public static void main(String[] args) throws Exception
    {
        try (DebugHostStandIn host = new DebugHostStandIn(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(args[1]))))
        {
            System.out.println("Debug host stand-in listening on 127.0.0.1:" + host.getPort()); //$NON-NLS-1$
            host.serve();
        }
    }
}
