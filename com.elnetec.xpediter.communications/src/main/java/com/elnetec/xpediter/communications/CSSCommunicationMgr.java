package com.elnetec.xpediter.communications;

import com.elnetec.ecc.core.connections.HCIConnection;
import com.elnetec.ecc.core.connections.HCIConnectionsManager;
import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.css.api.CSS;
import com.elnetec.ecc.css.api.commandsets.CSSCommandSet;
import com.elnetec.ecc.css.api.commandsets.CommandSetFactory;
import com.elnetec.ecc.css.api.commandsets.JESCommandSet;
import com.elnetec.xpediter.communications.util.XpedCommunicationsUtilities;
import com.elnetec.xpediter.communications.util.XpedMessages;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * CSSCommunicationMgr is a class to handle the CSS communication in a xpediter session. The class provides a set of
 * APIs to send commands and process responses.
 */
public class CSSCommunicationMgr
{
    private static final String INVALID_INSTANCE_ID = "xped_internal_invalid_instanceID";
    private XpedCommunication xpedComm;
    private CSSCommandSet cssCommandSet;
    private JESCommandSet jesCommandSet;

    /**
     * One manager per XpedCommunication instance id. Entries are added by initialize and removed
     * only by disconnect, each under the class lock, as sessions run on different threads.
     */
    private static Map<Long, CSSCommunicationMgr> managerMap = new HashMap<>();

    private CSSCommunicationMgr()
    {
    }

    /**
     * Get the instance of this class registered for the given id.
     * 
     * @param xpedInstanceId - There could be more than one CSSCommunicationMgr instance.
     *            This parameter is the identifier of the instance you want to get.
     * @return the instance if found
     * @throws IllegalArgumentException if the instance id is not found
     */
    public static synchronized CSSCommunicationMgr getInstance(long xpedInstanceId)
    {
        // Ids come from XpedCommunication.getInstanceID and are registered only between initialize
        // and disconnect.
        if (managerMap.containsKey(xpedInstanceId))
            return managerMap.get(xpedInstanceId);
        throw new IllegalArgumentException(
                XpedMessages.getLocaleUSMessage(INVALID_INSTANCE_ID, Long.valueOf(xpedInstanceId)));
    }

    /**
     * Initialize this class instance using a connected session.
     * 
     * @param xpedComm - A connected session to be used for communication.
     * 
     * @return the initialized instance for this session
     */
    public static synchronized CSSCommunicationMgr initialize(XpedCommunication xpedComm)
    {
        CSSCommunicationMgr mgr;
        long xpedInstanceId = xpedComm.getInstanceID();
        // A second initialize for the same id reuses the registered manager and rebinds its
        // channel and command sets, so holders of the old reference see the new channel.
        if (managerMap.containsKey(xpedInstanceId))
            mgr = managerMap.get(xpedInstanceId);
        else
        {
            mgr = new CSSCommunicationMgr();
            managerMap.put(xpedInstanceId, mgr);
        }
        mgr.xpedComm = xpedComm;
        // Both command sets are rebuilt from the given channel on every initialize.
        mgr.cssCommandSet = CommandSetFactory.getCSSCommandSet(xpedComm);
        mgr.jesCommandSet = CommandSetFactory.getJESCommandSet(xpedComm);
        return mgr;
    }

    /**
     * @return Returns the cssCommandSet.
     */
    public CSSCommandSet getCssCommandSet()
    {
        return cssCommandSet;
    }

    /**
     * @return Returns the jesCommandSet.
     */
    public JESCommandSet getJesCommandSet()
    {
        return jesCommandSet;
    }

    /**
     * Write a CSS command and read a response.
     * 
     * @param cssRequest - The CSS request to send.
     * 
     * @return The response.
     * @throws IOException - if the write/read fails
     * @throws SAXException - if the received xml is mal-formed
     * @throws MissingRequiredData - if the given css is missing required data.
     */
    public synchronized CSS writeAndReadCSSData(CSS cssRequest) throws IOException, SAXException, MissingRequiredData
    {
        return xpedComm.writeAndReadCSSData(cssRequest.generateXML());
    }

    /**
     * Read CSS response data.
     * 
     * @return the response CSS.
     * @throws IOException When the read fails.
     * @throws SAXException Where the received data is invalid xml
     */
    public synchronized CSS readCSSData() throws IOException, SAXException
    {
        return xpedComm.readCSSData();

    }

    /**
     * Write a CSS command without waiting for response.
     * 
     * @param cssRequest - The CSS request to send.
     * 
     * @throws IOException - if the write fails
     * @throws MissingRequiredData - if the given css is missing required data.
     */
    public synchronized void writeCSSData(CSS cssRequest) throws IOException, MissingRequiredData
    {
        xpedComm.writeData(cssRequest.generateXML());
    }

    /**
     * Whether the communication channel is connected to Xpediter.
     */
    public synchronized boolean isConnected()
    {
        boolean isConnected = false;

        // After disconnect the channel is null, so this reports false instead of throwing.
        if (xpedComm != null)
        {
            isConnected = xpedComm.isConnected();
        }

        return isConnected;
    }

    /**
     * Disconnect the communication to Xpediter. If there is no instance, do nothing
     */
    public synchronized void disconnect()
    {
        if (xpedComm != null)
        {
            xpedComm.disconnect();
            // Unregister by the channel's id before clearing the field. From then on getInstance
            // for this id throws IllegalArgumentException, and a second disconnect does nothing.
            synchronized (CSSCommunicationMgr.class)
            {
                managerMap.remove(xpedComm.getInstanceID());
            }
            xpedComm = null;
        }
    }

    /**
     * This method is used to check whether Multiple Path is supported by HCI. The CSS API version
     * is compared with the XT module version reported by the HCI connection.
     * 
     * @return boolean - true if HCI supports the feature.
     */
    public boolean isMultipleMBFSupported()
    {
        boolean isSupported = false;

        // Requires a channel. After disconnect xpedComm is null and this line throws
        // NullPointerException. The same holds in isVisualizationMBFSupported.
        String apiVersion = xpedComm.getCssAPIVersion();

        HCIConnection hciConnection = HCIConnectionsManager.getHCIConnection(xpedComm.getConnectionHost(),
                xpedComm.getConnectionPort());
        // With no HCI connection known for this host and port, the feature is reported as
        // unsupported.
        if (hciConnection != null)
        {
            String hciXtModuleVersion = hciConnection.getHciXtModuleVersion();
            isSupported = XpedCommunicationsUtilities.isMultipleSupportedByHCI(apiVersion, hciXtModuleVersion);
        }
        return isSupported;
    }

    /**
     * This method is used to check whether Visualization MBF is supported by HCI. The CSS API
     * version is compared with the XT module version reported by the HCI connection.
     * 
     * @return boolean - true if HCI supports the feature.
     */
    public boolean isVisualizationMBFSupported()
    {
        boolean isSupported = false;

        String apiVersion = xpedComm.getCssAPIVersion();

        HCIConnection hciConnection = HCIConnectionsManager.getHCIConnection(xpedComm.getConnectionHost(),
                xpedComm.getConnectionPort());
        if (hciConnection != null)
        {
            String hciXtModuleVersion = hciConnection.getHciXtModuleVersion();
            isSupported = XpedCommunicationsUtilities.isVisualizationMBFSupportedByHCI(apiVersion, hciXtModuleVersion);
        }
        return isSupported;
    }
}
