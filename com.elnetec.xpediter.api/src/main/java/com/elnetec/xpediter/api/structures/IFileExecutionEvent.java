/*
 * Statement execution event for a file operation. It reports the operation, file type,
 * organization and disposition as enums, and the DdName, Dsn and status as strings. It also gives
 * the file keys, the relative record number, the record length and an open argument position as
 * ints.
 */
package com.elnetec.xpediter.api.structures;

import com.elnetec.xpediter.api.enums.FileDisposition;
import com.elnetec.xpediter.api.enums.FileOperation;
import com.elnetec.xpediter.api.enums.FileOrganization;
import com.elnetec.xpediter.api.enums.FileType;

import java.util.List;

public interface IFileExecutionEvent extends IStatementExecutionEvent {
	
	public FileOperation getFileOperation();
	
	public String getDdName();
	
	public String getDsn();
	
	public FileType getFileType();
	
	public String getStatus();
	
	public FileOrganization getFileOrganization();
	
	public List<IFileKey> getFileKeys();
	
	public int getRelativeRecordNumber();
	
	public int getRecordLength();
	
	public int getOpenArgumentPosn();
	
	public FileDisposition getFileDisposition();

}
