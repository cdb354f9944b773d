package com.elnetec.xpediter.communications;

/**
 * Interface to define common operations for XpedDebugTarget to implement
 */
public interface IXpedDebugTarget
{
    /**
     * {@link DebugTargetType} defines different Xpediter debug target type.
     */
    public enum DebugTargetType
    {
        /**
         * XD is the only value XpedCommunication.connect tests. A plain connect switches to the
         * CSS parser info only for an XD target without a certificate. Every other type keeps the
         * parser info it had.
         */
        XD, XT_BATCH, XT_BATCH_MULTI_STEP, XT_DB2_SP, XT_MPP;
    }

    /**
     * Check whether Xpediter Host has been asked to terminate the Xpediter flow.
     * 
     * @return true if so, false otherwise
     */
    public boolean terminateIssued();

    /**
     * Check whether an INIT event has been received by debug target from mainframe.
     * 
     * @return true if so, false otherwise
     */
    public boolean receivedINITEvent();

    /**
     * Check whether the XpedDebugTarget is terminated.
     * 
     * @return true if so, false otherwise
     */
    public boolean isTerminated();

    /**
     * Check whether the XpedDebugTarget receives EOP or EOT or not
     * @return true if so, false otherwise
     */
    public boolean receivedEOPorEOT();
    
    /**
     * Check whether the XpedDebugTarget has issued a quit.
     * 
     * @return true if so, false otherwise
     */
    public boolean hasQuit();
    
    /**
     * Helper method to set the XpedDebugTarget to terminated status.
     */
    public void setTerminated();

    /**
     * Returns the type of this debug target.
     * 
     * @return IXpedDebugTarget.DebugTargetType
     */
    public DebugTargetType getDebugTargetType();
    
	/**
	 * Sets the instance id of the XpedCommunication used by this debug target.
     * @param instanceID
     */
	public void setXpedCommInstanceID(long instanceID);
}
