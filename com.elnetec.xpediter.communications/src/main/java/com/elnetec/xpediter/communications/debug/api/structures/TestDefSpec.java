package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.MissingRequiredData;
import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.util.ArrayList;
import java.util.List;

/*
 * Base class for managing the marshalled users and masks of a test definition section
 * 
 */
public abstract class TestDefSpec implements XMLGenBase, XMLParseBase {
	// list of authorized users
	protected List<String> m_userList;
	// list of user results from server
	protected ArrayList<String> m_userResultList;

	// list of masks
	protected ArrayList<Mask> m_maskList;

	// expected number of user specs, used for optimization
	protected int m_userCount = 10;
	// expected number of masks, used for optimization
	protected int m_maskCount = 10;

	/**
	 * name of the XML tag enclosing this section
	 * 
	 * @return
	 */
	protected abstract String getType();

	/**
	 * true if the masks of this section are include masks
	 * 
	 * @return
	 */
	public abstract boolean isInclude();

	/**
	 * Copy the list of authorized users
	 * 
	 * @param users
	 */
	public void setUsers(List<String> users) {
		// Keeps the caller's list itself, not a copy, so later addUser calls append to that same
		// list.
		this.m_userList = users;
	}

	public void setMasks(ArrayList<Mask> masklist) {
		this.m_maskList = masklist;
	}

	// generate XML message for users and masks
	public void genXML(StringBuffer bfr) throws MissingRequiredData {
		// The enclosing tags are always written, so null or empty lists still produce an empty
		// section.
		XMLUtilities.addBeginTag(getType(), bfr);

		if (m_userList != null) {
			for (String u : m_userList) {
				XMLUtilities.addTag("user", u, bfr);
			}
		}

		if (m_maskList != null) {
			for (Mask mask : m_maskList) {
				mask.genXML(bfr);
			}
		}

		XMLUtilities.addEndTag(getType(), bfr);

	}

	public List<String> getUsers() {
		return this.m_userList;
	}

	public ArrayList<String> getUserResults() {
		return this.m_userResultList;
	}

	public ArrayList<Mask> getMasks() {
		return this.m_maskList;
	}

	// handle part of the parse for users, user results and masks
	public void accept(String tag, Object value) {
		if (tag.equals("user")) {
			this.addUser(value.toString());
		} else if (tag.equals("userresult")) {
			// Sized from m_userCount, so setUserCount only has an effect if it is called before
			// the first entry arrives.
			if (this.m_userResultList == null)
				this.m_userResultList = new ArrayList<String>(this.m_userCount);

			m_userResultList.add(value.toString());
		} else if (tag.equals("mask")) {
			// A "mask" value must be a Mask. Its include flag is taken from the subclass before it
			// is stored.
			Mask mask = (Mask) value;
			mask.setIsInclude(isInclude());
			this.addMask(mask);
		}
	}

	/**
	 * Set the expected number of users, used to optimize memory allocation
	 * 
	 * @param size
	 *            expected number of users
	 */
	public void setUserCount(int size) {
		m_userCount = size;
	}

	/**
	 * Set the expected number of masks, used to optimize memory
	 * allocation
	 * 
	 * @param size
	 *            expected number of masks
	 */
	public void setMaskCount(int size) {
		m_maskCount = size;
	}

	/**
	 * Add this user ID to the list of authorized users. Lazy creation
	 * 
	 * @param user
	 */
	public void addUser(String user) {
		// Lazy creation means the m_userCount hint applies only to the first add. The list is also
		// created here when setUsers was never called.
		if (m_userList == null)
			m_userList = new ArrayList<String>(m_userCount);
		m_userList.add(user);
	}

	/**
	 * Add this mask to the list of masks. Lazy creation
	 * 
	 * @param mask
	 */
	public void addMask(Mask mask) {
		if (m_maskList == null)
			m_maskList = new ArrayList<Mask>(m_maskCount);
		m_maskList.add(mask);
	}

}
