/*
 * Exposes the list of IDateTimeService entries carried by a date/time execution event.
 */
package com.elnetec.xpediter.api.structures;

import java.util.List;

public interface IDateTimeExecutionEvent {
	
	public List<IDateTimeService> getDateTimeServices();

}
