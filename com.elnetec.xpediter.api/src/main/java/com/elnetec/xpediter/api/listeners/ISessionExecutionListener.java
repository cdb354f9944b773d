package com.elnetec.xpediter.api.listeners;

/**
 * Session execution events listener. Listener should be added to the session via addToSession() 
 * and removed from session via removeFromSession() methods in the debug session [ISession interface]. 
 * Note that listener will be notified of following events:
 * <ul>
 *   <li> end of task</li>
 *   <li> entry breakpoint </li>
 *   <li> abend</li>
 *   <li> session terminated</li>
 *   <li> session initialized</li>
 * </ul>
 */
public interface ISessionExecutionListener {
	
	/**
	 * Called when session has been terminated. After this method is invoked the debug session 
	 * should be disposed and new one has to be created. 
	 */
	public void sessionTerminated();
	
	/**
	 * Called when end of task was reached and very first executable line in the program should be highlighted.
	 * End of task condition is available in case of CICS test session.
	 */
	public void sessionEndOfTask();
	
	/**
	 * Called when entry breakpoint was reached. User-loaded programs should be populated/updated in this method.
	 */
	public void sessionEntryBreakpoint();
	
	/**
	 * Called when abend occurred. This method gives SUT a chance to inspect abend information, 
	 * do not give up control to user automatically and let user to browse/analyze the situation.
	 */
	public void sessionAbend();
	
	/**
	 * Called when post-initialized not by first key block but by asynchronous key block. 
	 * Currently possible only in case of CICS test session.
	 */
	public void sessionInitialized();

}
