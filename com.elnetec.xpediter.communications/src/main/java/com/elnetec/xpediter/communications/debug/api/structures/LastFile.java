/*
 * Holds the last-file data parsed from a reply. accept is called once per element name: it stores
 * the text fields, collects each lfkey child into a list, and parses the record number and record
 * length as decimal. Unknown names are ignored, and fields that never arrive stay null or -1.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;

import java.util.ArrayList;
import java.util.List;

public class LastFile implements XMLParseBase
{
	private String ddName;
	private String status;
	private String fileType;
	private String fileOrganization;
	private List<LastFileKey> keys;
	private int relativeRecordNum = -1;
	private int reclen = -1;

	private final static HostServicesLogger logger = new HostServicesLogger (LastFile.class);

	@Override
	public void accept(String name, Object obj)
	{
		if (name.equals("lfddname"))
		{
			this.ddName = obj.toString();
		}
		else if (name.equals("lfstatus"))
		{
			this.status = obj.toString();
		}
		else if (name.equals("lftype"))
		{
			this.fileType = obj.toString();
		}
		else if ("lforg".equals(name))
		{
			this.fileOrganization = obj.toString();
		}
		else if ("lfkey".equals(name))
		{
			// The list is created on the first lfkey only, so getKeys returns null when no key
			// arrived. Repeated lfkey elements append in arrival order.
			if (keys == null)
			{
				keys = new ArrayList<LastFileKey>();
			}
			// The parser must pass a LastFileKey for lfkey, or this cast throws
			// ClassCastException.
			keys.add((LastFileKey) obj);
		}
		else if ("lfrrnum".equals(name))
		{
			try
			{
				this.relativeRecordNum = Integer.parseInt(obj.toString(), 10);
			}
			catch (NumberFormatException e)
			{
				// A bad number is logged and reset to -1 rather than thrown, so "12A" gives -1,
				// the same value as a missing field.
				logger.error("Invalid value for relative record number: " + obj.toString());
				this.relativeRecordNum = -1;
			}
		}
		else if ("lfreclen".equals(name))
		{
			try
			{
				this.reclen = Integer.parseInt(obj.toString(), 10);
			}
			catch (NumberFormatException e)
			{
				logger.error("Invalid value for record length: " + obj.toString());
				this.reclen = -1;
			}
		}
	}

	public String getDdName()
	{
		return ddName;
	}

	public String getStatus()
	{
		return status;
	}

	public String getFileType()
	{
		return fileType;
	}

	/**
	 * @return the fileOrganization
	 */
	public String getFileOrganization()
	{
		return fileOrganization;
	}

	/**
	 * @return the keys; this is null if no keys were received
	 */
	public List<LastFileKey> getKeys()
	{
		return keys;
	}

	/**
	 * @return the relativeRecordNum; this is -1 if wasn't set
	 */
	public int getRelativeRecordNumber()
	{
		return relativeRecordNum;
	}

	/**
	 * @return the reclen; this is -1 if wasn't set
	 */
	public int getRecordLength()
	{
		return reclen;
	}
}
