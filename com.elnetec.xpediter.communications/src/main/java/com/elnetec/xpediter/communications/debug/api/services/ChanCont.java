package com.elnetec.xpediter.communications.debug.api.services;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;
import com.elnetec.xpediter.communications.debug.api.structures.Channel;
import com.elnetec.xpediter.communications.debug.api.structures.Container;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the data required for a ChanCont service request and
 * response
 */
public class ChanCont extends DebugService implements XMLGenBase, XMLParseBase
{
    // Request data
    private String m_tasknum;
    private String m_channelName;
    /**
     * The int fields use -1 to mean unset. Any negative value, including one passed to a setter,
     * suppresses its tag.
     */
    private int m_numBytes = -1; // Negative means not sent
    private String m_containerName;
    private int m_startLocation = -1; // Negative means not sent

    // Response data
    private List<Channel> m_channels;
    private List<Container> m_containers;
    private String m_data;

    /**
     * Set the task number
     *
     * @param taskNum
     */
    public void setTaskNum(String taskNum)
    {
        m_tasknum = taskNum;
    }

    /**
     * Set the name of the channel
     *
     * @param channelName
     */
    public void setChannelName(String channelName)
    {
        m_channelName = channelName;
    }

    /**
     * Set the number of bytes to retrieve
     *
     * @param numBytes
     */
    public void setNumBytes(int numBytes)
    {
        m_numBytes = numBytes;
    }

    /**
     * Set name of the container to display contents of
     *
     * @param containerName
     */
    public void setContainerName(String containerName)
    {
        m_containerName = containerName;
    }

    /**
     * Set the start location
     *
     * @param startLoc
     */
    public void setStartLoc(int startLoc)
    {
        m_startLocation = startLoc;
    }

    /**
     * Generates the XML linking tag for this object
     *
     * @param bfr StringBuffer to put the XML in
     */
    public void genXML(StringBuffer bfr)
    {
        XMLUtilities.addBeginTag( "chancont", bfr ); //$NON-NLS-1$
        genActionXML( bfr );
        genSessionIDXML( bfr );
        genTaskNumXML( bfr );
        genChannelNameXML( bfr );
        genContainerNameXML( bfr );
        // The start location is written before the byte count. Both appear only for values of zero
        // or more, so 0 is sent while -1 is not.
        genStartLocationXML( bfr );
        genNumBytesXML( bfr );
        XMLUtilities.addEndTag( "chancont", bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for a task number tag
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genTaskNumXML(StringBuffer bfr)
    {
        // The string fields are optional. A null value leaves its tag out.
        if( m_tasknum != null )
            XMLUtilities.addTag( "tasknum", m_tasknum, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for a channel name tag
     *
     * @param bfr StringBuffer to put the XML
     */
    private void genChannelNameXML(StringBuffer bfr)
    {
        if( m_channelName != null )
            XMLUtilities.addTag( "channame", m_channelName, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for a container name tag
     *
     * @param bfr StringBuffer to put the XML
     */
    private void genContainerNameXML(StringBuffer bfr)
    {
        if( m_containerName != null )
            XMLUtilities.addTag( "contname", m_containerName, bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for a number of bytes tag
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genNumBytesXML(StringBuffer bfr)
    {
        // m_numBytes does double duty: it holds the requested amount, and after a reply the size
        // parsed from "numbytes". getNumBytes returns -1 when it was neither set nor parsed.
        if( m_numBytes >= 0 )
            XMLUtilities.addTag( "numbytes", String.valueOf( m_numBytes ), bfr ); //$NON-NLS-1$
    }

    /**
     * Utility method to generate the XML for a start location tag
     *
     * @param bfr StringBuffer to put the XML in
     */
    private void genStartLocationXML(StringBuffer bfr)
    {
        if( m_startLocation >= 0 )
            XMLUtilities.addTag( "startloc", String.valueOf( m_startLocation ), bfr ); //$NON-NLS-1$
    }

    /**
     * @return the channels associated with the task
     */
    public List<Channel> getChannels()
    {
        return m_channels;
    }

    /**
     * @return the containers belonging to a channel associated with a task
     */
    public List<Container> getContainers()
    {
        return m_containers;
    }

    /**
     * @return the number of bytes in the container
     */
    public int getNumBytes()
    {
        return m_numBytes;
    }

    /**
     * @return the contents of the container
     */
    public String getData()
    {
        return m_data;
    }

    /**
     * Inject data from parse into the correct internal field
     *
     * @param name XML tag name to set this data to
     * @param obj Data to set in the correct field of this object
     */
    @Override
    public void accept(String name, Object obj)
    {
        if( name.equals( "channel" ) ) //$NON-NLS-1$
        {
            // The channel and container lists stay null until their first tag arrives. The getters
            // therefore return null rather than an empty list when none are sent.
            if( m_channels == null )
                m_channels = new ArrayList<Channel>();
            m_channels.add( (Channel) obj );
        }
        else if( name.equals( "container" ) ) //$NON-NLS-1$
        {
            if( m_containers == null )
                m_containers = new ArrayList<Container>();
            m_containers.add( (Container) obj );
        }
        else if( name.equals( "numbytes" ) ) //$NON-NLS-1$
        {
            // This replaces the requested count with the response value. A non-numeric value
            // throws NumberFormatException, and the resulting Integer is unboxed into the int
            // field.
            m_numBytes = Integer.valueOf( obj.toString() );
        }
        else if( name.equals( "value" ) ) //$NON-NLS-1$
        {
            m_data = obj.toString();
        }
        else
            super.accept( name, obj );
    }
}
