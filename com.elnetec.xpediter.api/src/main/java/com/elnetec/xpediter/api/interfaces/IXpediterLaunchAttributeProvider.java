package com.elnetec.xpediter.api.interfaces;

import com.elnetec.frameworks.hostservices.client.extended.api.hosts.IZOSHostEx;

import org.eclipse.core.resources.IResource;

/**
 * An interface for handling getting XpediterLaunchConfiguration attributes.
 * For Eclipse IResource adaptation.
 */
@Deprecated
public interface IXpediterLaunchAttributeProvider
{
    /**
     * Determine if the passed in IResource is a JCL data set or member.
     * @return true if a JCL data set or member, false otherwise.
     */
    boolean isJclResource(IResource resource);

    /**
     * Get the corresponding data set from the IResource being passed.
     * @return if Eclipse IResource contains or is a data set, then it returns
     *         the name of data set.  null otherwise.
     */
    String getDatasetName(IResource resource);
    
    /**
     * Get the corresponding member name from the IResource.
     * @return if Eclipse IResource contains or is and member resource, it returns the name
     *         of member.  null otherwise.
     */
    String getMemberName(IResource resource);
    
    /**
     * Get the corresponding ZOSHostEx managed by this connection from the IResource being passed.
     * @return if Eclipse IResource contains mainframe resource, it returns
     *         the mainframe host.  null otherwise.
     */
    IZOSHostEx getZosHost(IResource resource);
}
