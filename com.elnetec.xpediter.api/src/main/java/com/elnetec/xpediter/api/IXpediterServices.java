package com.elnetec.xpediter.api;

import com.elnetec.ecc.core.util.IJCLParser;
import com.elnetec.xpediter.api.listeners.ISessionExecutionListener;
import com.elnetec.xpediter.api.structures.IPointerVariableManager;
import com.elnetec.xpediter.api.structures.IProgram;
import com.elnetec.xpediter.api.structures.IStatement;
import com.elnetec.xpediter.api.structures.launchconfigurations.IXpediterLaunchConfiguration;

import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Interface which declares the services provided by
 * Xpediter.
 *
 */
public interface IXpediterServices
{

	/**
	 * @return true if Xpediter debug session is suspended at entry breakpoint.
	 */
	boolean isExecutionSuspendedAtEntry();
	
	/**
	 * @return true if current Xped session is xped TSO or xped Batch.
	 */
	boolean isCurrentSessionXpedTsoBatch();

	/**
	 * @return the IProgram of the current Xped session
	 */
	IProgram getCurrentProgram();

	/**
	 * @return the Host code page of the current Xped session
	 */
	String getCodePage();
	
	/**
	 * @return true if the Xpediter version the current connection is connected to is compatible 
	 * with Xpediter Services plug-in.
	 */
	boolean isXpediterVersionCompatible();
	
	/**
	 * Add a listener to handle any session execution suspension events
	 * 
	 * @param sessionExecutionListener the ISessionExecutionListener implementation to add
	 */
	void addSessionExecutionListener(ISessionExecutionListener sessionExecutionListener);
	
	/**
	 * Remove a listener that is used to handle session execution suspension events
	 * 
	 * @param sessionExecutionListener the ISessionExecutionListener implementation to remove
	 */
	void removeSessionExecutionListener(ISessionExecutionListener sessionExecutionListener);
	
	/**
	 * Retrieve the IXpediterLaunchConfiguration for the current launch.
	 *  
	 * @return the IXpediterLaunchConfiguration for the current launch.
	 */
	IXpediterLaunchConfiguration getCurrentXpediterLaunchConfiguration();

	/**
	 * @return true if Db2 supports IMS is supported by the Xpediter server.
	 */
	boolean isDb2ImsSupported();

	/**
	 * @return true if IMS is detected running
	 */
	boolean isIms();

	/**
	 * @return true if Db2, DB2 XML, SQL Access, or VSAM are detected running
	 */
	boolean isDb2();
	
	/**
	 * @return true is current session supports IMS AIB AIP connector 
	 */
	boolean isImsAibPcbSupported();
	
	/**
	 * @return true if the Current debug session is associated with a transaction.
	 */
	boolean isCurrentSessionXpedCics();

	/**
	 * Get the IPointerVariableManager.
	 * @return the IPointerVariableManager
	 */
	IPointerVariableManager getPointerVariableManager();

	/**
	 * @param jcldsn
	 * @param jclMember
	 * @param jclVolume
	 * @param jclUnit
	 * @return the parsed JCL data
	 * @throws Exception
	 */
	IJCLParser parseJCL(String jcldsn, String jclMember, String jclVolume, String jclUnit) throws Exception;

	/**
	 * @return true if main is under debug
	 */
	boolean isMainProgramUnderDebug();

	/**
	 * Sets the TTT environment required indicator. This interface offers no getter for it, so only
	 * the implementation decides when and how the value is used.
	 */
	void setTTTEnvRequiredIndicator(boolean indicator);

	/**
	 * @param apiLevel
	 * @return true if supported
	 */
	boolean isSupportedAPIVersion(String apiLevel);
	
	/**
	 * @return true if the current session was compiled with the CICS option
	 */
	boolean isCICSCompile();
	
	/**
	 * @return true if the current session was compiled with the NOLINKAGE option
	 */
	boolean isNoLinkage();

	/**
	 * Hands progData to the implementation for the named program. This interface fixes no format
	 * for either string.
	 */
	void updateProgData(String programName, String progData);
	
	/**
	 * @return true if current session is compiled with Raise option.
	 */
	boolean isRaise();

	/**
	 * Records the statement the implementation should treat as the entry statement of the current
	 * session.
	 */
	void setEntryStatement(IStatement iStatement);

	/**
	 * Resumes from the entry breakpoint. stayAtEntry is passed through unchanged, and its effect
	 * belongs to the implementation.
	 */
	void resumeAfterEntryBP(boolean stayAtEntry);

	/**
	 * Ends the current debug session.
	 */
	void terminateSession();

	/**
	 * @return the ILaunchConfiguration associated with the current launch
	 */
	ILaunchConfiguration getLaunchConfiguration();

	/**
	 * @return if it is an active Xpediter session and currently executing
	 */
	boolean isActive();

	/**
	 * @return true if CICS from dates is supported
	 */
	boolean isCicsDatesSupported();

	/**
	 * Tell Xpediter to set a breakpoint at an entry program and entry section.
	 * @return IStatement 
	 */
	IStatement setEntryBreakpoint(String entryProgram, String entrySection) throws Exception;

	/**
	 * Remove the entry breakpoint 
	 */
	void removeEntryBreakpoint(String entryProgram, String entrySection, IStatement iStatement);

	/**
	 * Tell Xpediter to resume execution.
	 */	
	void resume();

	/**
	 * @return the name of a dataset used to load load modules
	 */
	String getLoadDSN();

}
