package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLParseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * This structure defines the file activity data elements parsed from the XML.
 */
public class Activity implements XMLParseBase
{

    /** operation */
    private String m_operation;

    /** DD name */
    private String m_ddName;

    /** status */
    private String m_status;

    /** file type */
    private String m_fileType;

    /** file organization */
    private String m_fileOrganization;

    /** relative record number */
    private int m_relativeRecordNum = -1;

    /** record length */
    private int m_reclen = -1;

    /** key array */
    private List<Key> m_keys;

    /**
     * file disposition
     */
    private String m_disposition;

    /**
     * Data set name, filled from the dsnname tag or setDsn.
     */
    private String m_dsn;

    /**
     * operation
     * 
     * @return the operation
     */
    public String getOperation()
    {
        return m_operation;
    }

    /**
     * DD name
     * 
     * @return the DD name
     */
    public String getDdName()
    {
        return m_ddName;
    }

    /**
     * status
     * 
     * @return the status
     */
    public String getStatus()
    {
        return m_status;
    }

    /**
     * file type
     * 
     * @return file type
     */
    public String getFileType()
    {
        return m_fileType;
    }

    /**
     * file organization
     * 
     * @return file organization
     */
    public String getFileOrganization()
    {
        return m_fileOrganization;
    }

    /**
     * record length
     * 
     * @return record length
     */
    public int getRecordLength()
    {
        // -1 when no reclen tag arrived or its value was not a whole number.
        return m_reclen;
    }

    /**
     * relative record number
     * 
     * @return relative record number
     */
    public int getRelativeRecordNumber()
    {
        // -1 when no rrnum tag arrived or its value was not a whole number.
        return m_relativeRecordNum;
    }

    /**
     * The list of keys
     * 
     * @return the list of keys
     */
    public List<Key> getKeys()
    {
        // Never returns null: with no key tags an empty list is created and kept, so keys accepted
        // later are added to that same list.
        if (m_keys == null)
        {
            m_keys = new ArrayList<Key>(0);
        }

        return m_keys;
    }

    public String getFileDisposition()
    {
        return m_disposition;
    }

	public String getDsn()
	{
		return m_dsn;
	}

	public void setDsn(String dsn)
	{
		m_dsn = dsn;
	}

    /*
     * @see com.elnetec.ecc.core.util.XMLParseBase#accept(java.lang.String, java.lang.Object)
     */
    public void accept(String name, Object obj)
    {
        // Tags not listed below are ignored.
        if ("op".equals(name))
        {
            m_operation = obj.toString();
        }
        else if ("ddname".equals(name))
        {
            m_ddName = obj.toString();
        }
        else if ("dsnname".equals(name))
        {
        	m_dsn = obj.toString();
        }
        else if ("status".equals(name))
        {
            m_status = obj.toString();
        }
        else if ("reclen".equals(name))
        {
            try
            {
                // A non-numeric value resets to -1 instead of failing the parse, e.g. "80" gives
                // 80 and "" gives -1.
                m_reclen = Integer.parseInt(obj.toString());
            }
            catch (NumberFormatException e)
            {
                m_reclen = -1;
            }
        }
        else if ("type".equals(name))
        {
            m_fileType = obj.toString();
        }
        else if ("org".equals(name))
        {
            m_fileOrganization = obj.toString();
        }
        else if ("rrnum".equals(name))
        {
            try
            {
                // Same rule as reclen: a non-numeric value gives -1.
                m_relativeRecordNum = Integer.parseInt(obj.toString());
            }
            catch (NumberFormatException e)
            {
                m_relativeRecordNum = -1;
            }
        }
        else if ("key".equals(name))
        {
            // The list is created on the first key and keeps keys in arrival order.
            if (m_keys == null)
            {
                m_keys = new ArrayList<Key>();
            }
            m_keys.add((Key) obj);
        }
        else if ("dispstat".equals(name))
        {
            m_disposition = obj.toString();
        }
    }
}
