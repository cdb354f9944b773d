package com.elnetec.xpediter.communications.util;

import com.elnetec.ecc.core.util.DebugUtilities;
import com.elnetec.ecc.css.api.CSS;
import com.elnetec.ecc.css.api.services.ListPds;
import com.elnetec.ecc.css.api.services.VerifyDS;
import com.elnetec.ecc.css.api.structures.Results;
import com.elnetec.frameworks.hostservices.common.utilities.HostServicesVersion;
import com.elnetec.java.utilities.AssertionUtilities;
import com.elnetec.xpediter.communications.XpedCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class is part of the utility classes. Contains the constants and static
 * methods used for xpediter utility purposes.
 */
public final class XpedCommunicationsUtilities extends DebugUtilities
{
	/**
	 * HCI versions single levels for translation of CSS API versions to HCI for use in XD and XT commands
	 */
	public static final String VERSION_02_00_01 = "02.00.01";
	/**
	 * These values share a fixed "NN.NN.NN" form with two-digit fields, so plain String.compareTo
	 * orders them the same as numeric order. For example, "02.00.00" sorts before "02.00.01", and
	 * both sort before "16.03.01".
	 */
	public static final String VERSION_02_00_00 = "02.00.00";
	public static final String VERSION_02_01_00 = "02.01.00";
	public static final String VERSION_03_00_00 = "03.00.00";
	public static final String VERSION_03_01_00 = "03.01.00";
	public static final String VERSION_03_02_00 = "03.02.00";
	public static final String VERSION_05_00_00 = "05.00.00";
	public static final String VERSION_16_03_01 = "16.03.01";
	public static final String VERSION_17_02_03 = "17.02.03";
	public static final String VERSION_18_02_01 = "18.02.01";
	public static final String VERSION_18_02_06 = "18.02.06";
	public static final String VERSION_18_03_01 = "18.03.01";
	public static final String VERSION_19_01_01 = "19.01.01";
	public static final String VERSION_19_01_02 = "19.01.02";
	public static final String VERSION_19_02_01 = "19.02.01";
	public static final String VERSION_19_03_01 = "19.03.01";
	public static final String VERSION_19_03_02 = "19.03.02";
	public static final String VERSION_19_03_06 = "19.03.06";

	/**
	 * This value represents the maximum CSS API level supported by this version of the Application
	 */
	public static final String CURRENT_API_LEVEL = VERSION_19_03_06;
	
	/*
	 * map which keys are the current CSS API versions and values are the mapped
	 * XD API versions
	 */
	private static final Map<String, String> XD_API_LEVEL_MAP = new HashMap<String, String>();

	// create the XD api level map
	static
	{
		// Several CSS levels collapse onto one XD level. For example, 18.02.01 through 19.02.01
		// all map to 17.02.03. CURRENT_API_LEVEL must be a key here, or getXdApiLevel returns
		// null.
		XD_API_LEVEL_MAP.put(VERSION_02_00_00, VERSION_02_00_00);
		XD_API_LEVEL_MAP.put(VERSION_02_00_01, VERSION_02_00_00);
		XD_API_LEVEL_MAP.put(VERSION_03_00_00, VERSION_03_00_00);
		XD_API_LEVEL_MAP.put(VERSION_03_01_00, VERSION_03_01_00);
		XD_API_LEVEL_MAP.put(VERSION_03_02_00, VERSION_03_02_00);
		XD_API_LEVEL_MAP.put(VERSION_05_00_00, VERSION_05_00_00);
		XD_API_LEVEL_MAP.put(VERSION_16_03_01, VERSION_16_03_01);
		XD_API_LEVEL_MAP.put(VERSION_17_02_03, VERSION_17_02_03);
		XD_API_LEVEL_MAP.put(VERSION_18_02_01, VERSION_17_02_03);
		XD_API_LEVEL_MAP.put(VERSION_18_02_06, VERSION_17_02_03);
		XD_API_LEVEL_MAP.put(VERSION_18_03_01, VERSION_17_02_03);
		XD_API_LEVEL_MAP.put(VERSION_19_01_01, VERSION_17_02_03);
		XD_API_LEVEL_MAP.put(VERSION_19_02_01, VERSION_17_02_03);
		XD_API_LEVEL_MAP.put(VERSION_19_03_01, VERSION_19_03_01);
		XD_API_LEVEL_MAP.put(VERSION_19_03_06, VERSION_19_03_06);
	}

	/*
	 * map which keys are the current CSS API versions and values are the mapped
	 * XT API versions
	 */
	private static final Map<String, String> XT_API_LEVEL_MAP = new HashMap<String, String>();

	// create the XT api level map
	static
	{
		// The XT levels differ from the XD ones for the same CSS level. For example, 19.03.06 maps
		// to 19.03.02 here but to 19.03.06 in the XD map. Both maps need an entry whenever
		// CURRENT_API_LEVEL changes.
		XT_API_LEVEL_MAP.put(VERSION_02_00_00, VERSION_02_00_00);
		XT_API_LEVEL_MAP.put(VERSION_02_00_01, VERSION_02_00_01);
		XT_API_LEVEL_MAP.put(VERSION_03_00_00, VERSION_03_00_00);
		XT_API_LEVEL_MAP.put(VERSION_03_01_00, VERSION_03_01_00);
		XT_API_LEVEL_MAP.put(VERSION_03_02_00, VERSION_03_02_00);
		XT_API_LEVEL_MAP.put(VERSION_05_00_00, VERSION_05_00_00);
		XT_API_LEVEL_MAP.put(VERSION_16_03_01, VERSION_16_03_01);
		XT_API_LEVEL_MAP.put(VERSION_17_02_03, VERSION_17_02_03);
		XT_API_LEVEL_MAP.put(VERSION_18_02_01, VERSION_18_02_01);
		XT_API_LEVEL_MAP.put(VERSION_18_02_06, VERSION_18_02_06);
		XT_API_LEVEL_MAP.put(VERSION_18_03_01, VERSION_18_03_01);
		XT_API_LEVEL_MAP.put(VERSION_19_01_01, VERSION_19_01_02);
		XT_API_LEVEL_MAP.put(VERSION_19_02_01, VERSION_19_01_02);
		XT_API_LEVEL_MAP.put(VERSION_19_03_01, VERSION_19_03_01);
		XT_API_LEVEL_MAP.put(VERSION_19_03_06, VERSION_19_03_02);
	}

	/**
	 * The constant for the existence of a dataset in the CSS response.
	 */
	private static final String EXISTS = "exists"; //$NON-NLS-1$

	/**
	 * Tests to see if the HCI is compatible with setting the multiple
	 * MBF values in XD
	 * @param cssApiVersion - the current CSS API version on the Host
	 * @param hciXtModuleVersion - the HCI XT module version
	 */
	public static boolean isMultipleSupportedByHCI(String cssApiVersion, String hciXtModuleVersion)
	{
		// A null for either version always gives false. Both the host CSS level and the HCI XT
		// module level must qualify.
		boolean isSupported = false;
		if (cssApiVersion != null && hciXtModuleVersion != null)
		{
			isSupported = HostServicesVersion.isMultipleMBFRequestsSupported(cssApiVersion);
			// This is a lexical comparison, which is valid only for zero-padded "NN.NN.NN"
			// strings. "01.09.00" is too old, while "02.00.00" and above pass.
			if (isSupported && hciXtModuleVersion.compareTo(XpedCommunicationsUtilities.VERSION_02_00_00) < 0)
			{
				isSupported = false;
			}
		}
		return isSupported;
	}

	/**
	 * Tests to see if the HCI is compatible with setting visualization
	 * MBF values in XD
	 * @param cssApiVersion - the current CSS API version on the Host
	 * @param hciXtModuleVersion - the HCI XT module version
	 */
	public static boolean isVisualizationMBFSupportedByHCI(String cssApiVersion, String hciXtModuleVersion)
	{
		boolean isSupported = false;
		if (cssApiVersion != null && hciXtModuleVersion != null)
		{
			isSupported = HostServicesVersion.isVisualizationMBFSupported(cssApiVersion);

			// Visualization needs XT module 02.00.01 or later, one step above what multiple-MBF
			// support needs.
			if (isSupported && hciXtModuleVersion.compareTo(XpedCommunicationsUtilities.VERSION_02_00_01) < 0)
			{
				isSupported = false;
			}
		}
		return isSupported;
	}

	/**
	 * Convenience method for getting the XD api level path based on the current
	 * CSS API version in case we have to account for old version paths in the XD api level
	 * 
	 * @return the XD api level path to use
	 */
	public static String getXdApiLevel()
	{
		// This returns null when CURRENT_API_LEVEL has no entry in XD_API_LEVEL_MAP.
		return XD_API_LEVEL_MAP.get(CURRENT_API_LEVEL);
	}

	/**
	 * Convenience method for getting the XT api level path based on the current
	 * CSS API version in case we have to account for old version paths in the XT api level
	 * 
	 * @return the XT api level path to use
	 */
	public static String getXtApiLevel()
	{
		// This returns null when CURRENT_API_LEVEL has no entry in XT_API_LEVEL_MAP.
		return XT_API_LEVEL_MAP.get(CURRENT_API_LEVEL);
	}

	/**
	 * Collate the resources (passed in the resourceList) into dsnList and memList as appropriate.
	 * 
	 * @param resourceList
	 *            list of the resources. Cannot be null
	 * @param dsnList
	 *            used to return the list of dataset names. Cannot be null; names
	 *            are appended to it.
	 * @param memList
	 *            used to return the list of pds member names. Cannot be null;
	 *            names are appended to it.
	 */
	public static void collateResourceNames(List<String> resourceList, List<String> dsnList, List<String> memList)
	{
		AssertionUtilities.assertParameterNotNull(resourceList, "resourceList"); //$NON-NLS-1$
		AssertionUtilities.assertParameterNotNull(dsnList, "dsnList"); //$NON-NLS-1$
		AssertionUtilities.assertParameterNotNull(memList, "memList"); //$NON-NLS-1$

		// Entries are appended in input order and duplicates are kept. A null entry throws at
		// contains.
		for (String resName : resourceList)
		{
			// Any '(' marks a member: "A.B(MEM)" goes to memList and "A.B" goes to dsnList.
			if (resName.contains("(")) //$NON-NLS-1$
			{
				memList.add(resName);
			}
			else
			{
				dsnList.add(resName);
			}
		}

	}

	/**
	 * Validate the datasets. This will walk through the list of dataset names provided and
	 * validate each dataset against the host
	 * 
	 * @param xpedComm the current communications session with the host
	 * @param dsnListProvided the list of datasets to validate. Cannot be null.
	 * 
	 * @return a map containing the description of why a dataset is invalid. The key is the
	 *         dataset name and description is the value. It will not include datasets that do
	 *         pass validation. An empty map is also returned when the datasets could not be
	 *         verified against the host.
	 */
	static public Map<String, String> validateDatasets(XpedCommunication xpedComm, List<String> dsnListProvided)
	{

		// start with no invalid datasets
		Map<String, String> resultMap = new HashMap<String, String>(0);

		// filter out NULLFILE and DUMMY datasets from the list to be verified as they don't exist and are not verifiable
		ArrayList<String> dsnList = new ArrayList<String>();
		// A null list throws here. The NULLFILE and DUMMY match ignores case.
		for (String dsn : dsnListProvided)
		{
			if (!"NULLFILE".equalsIgnoreCase(dsn) && !"DUMMY".equalsIgnoreCase(dsn)) //$NON-NLS-1$ //$NON-NLS-2$
			{
				dsnList.add(dsn);
			}
		}

		// When only NULLFILE or DUMMY entries were given, no host request is made and the map
		// stays empty.
		if (!dsnList.isEmpty()) // only need to verify if there are datasets left after filtering out NULLFILE and
								// DUMMY
		{
			// A null response (no connection or a failure) and a nonzero return code both leave
			// the map empty, the same as "all valid".
			VerifyDS verifyDSResp = verifyDatasets(xpedComm, dsnList);

			// Verify the datasets
			if (verifyDSResp != null && verifyDSResp.getReturnCode() == 0)
			{
				resultMap = new HashMap<String, String>();
				// interate through results to gather invalid datasets and their reasons
				ArrayList<Results> resultSet = verifyDSResp.getResults();
				for (Results verifiedDsn : resultSet)
				{
					// look for DSNs that don't exist
					if (!verifiedDsn.getStatus().equalsIgnoreCase(EXISTS))
					{
						// The key is the name the host returned, not the caller's string. A
						// repeated name keeps only the last status.
						resultMap.put(verifiedDsn.getName(), statusToDescription(verifiedDsn.getStatus()));
					}
				}
			}
		}
		return resultMap;
	}

	/**
	 * validate PDS members of a dataset
	 * 
	 * @param xpedComm the current xpediter connection session
	 * @param memList the list of pds members for which to validate a dataset
	 * @return the map of invalid pds members. The key contains the dataset(membername) that is invalid. The value is
	 *         the reason why the pds member is invalid. If a member could not be checked against the host, the
	 *         members found invalid so far are returned. An empty map means no member was found invalid.
	 */
	static public Map<String, String> validatePDSMembers(XpedCommunication xpedComm, List<String> memList)
	{
		// start assuming that all members are valid
		Map<String, String> resultMap = new HashMap<String, String>(0);

		// A null or empty list gives an empty map without contacting the host.
		if (memList != null && !memList.isEmpty())
		{
			resultMap = new HashMap<String, String>();
			for (String memStr : memList)
			{
				// Each entry must contain '('. Without one, indexOf gives -1 and substring throws.
				String dsn = memStr.substring(0, memStr.indexOf('('));
				// This assumes ')' is the final character. For example, "A.B(MEM)" gives dsn "A.B"
				// and memName "MEM".
				String memName = memStr.substring(dsn.length() + 1, memStr.length() - 1);

				// One host round trip is made per member, in list order.
				ListPds listPDSResp = listPds(xpedComm, dsn, memName);

				// Members already found invalid are returned, and the rest of the list is left
				// unchecked.
				if (listPDSResp == null)
				{
					/*
					 * This could only be null if there was an exception raised
					 * or the session is not communicating, so unable to validate.
					 */
					return resultMap;
				}
				else if (listPDSResp.getReturnCode() != 0)
				{
					// Every nonzero return code is reported as not found, whatever its cause.
					resultMap.put(memStr, statusToDescription("not_found")); //$NON-NLS-1$
				}
			}
		}
		return resultMap;
	}

	/**
	 * Does validation of datasets names
	 */
	private static VerifyDS verifyDatasets(XpedCommunication xpedComm, ArrayList<String> dsList)
	{
		CSS cssReq = new CSS();
		VerifyDS verifyDSReq = new VerifyDS();
		verifyDSReq.setDSNList(dsList);
		cssReq.setVerifyDsReq(verifyDSReq);

		VerifyDS verifyDSResp = null;
		try
		{
			// 4: the session is communicating with the server
			if (xpedComm.getConnectionStatus() == 4)
			{
				// The request is written until isLastRequest reports true. Responses are then read
				// and appended until one reports being the last.
				while (!cssReq.isLastRequest())
				{
					xpedComm.writeData(cssReq.generateXML());
				}

				// If the read holds no VerifyDs response, the call below throws and the catch
				// returns null.
				verifyDSResp = xpedComm.readCSSData().getVerifyDsResp();
				while (!verifyDSResp.isLastResponse())
				{
					VerifyDS nextResponse = xpedComm.readCSSData().getVerifyDsResp();
					verifyDSResp.append(nextResponse);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is logged. What was read so far, or null, is returned.
			printException("dataset_list_verfiy_exc", e); //$NON-NLS-1$
		}
		return verifyDSResp;
	}

	/**
	 * This method will issue the CSS List PDS API
	 * to the host to validate if the member of the pds exists
	 * 
	 * @param xpedComm the current xpediter connection session
	 * @param dsn the data set name passed to the list pds
	 * @param memberName the name of the member being looked for existence
	 * @return the Host response object for the above parameters
	 */
	private static ListPds listPds(XpedCommunication xpedComm, String dsn, String memberName)
	{
		CSS cssReq = new CSS();
		ListPds listPDSReq = new ListPds();
		listPDSReq.setDSN(dsn);
		listPDSReq.setMemberName(memberName);
		cssReq.setListPdsReq(listPDSReq);

		ListPds listPDSResp = null;
		try
		{
			// 4: the session is communicating with the server
			if (xpedComm.getConnectionStatus() == 4)
			{
				// The first part comes back with the write, and any further parts come from
				// separate reads.
				listPDSResp = (xpedComm.writeAndReadCSSData(cssReq.generateXML())).getListPdsResp();
				while (!listPDSResp.isLastResponse())
				{
					ListPds nextResponse = xpedComm.readCSSData().getListPdsResp();
					listPDSResp.append(nextResponse);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is logged. The partly appended response, or null, is returned.
			printException("pds_validate_exc", e); //$NON-NLS-1$
		}

		return listPDSResp;
	}

	/**
	 * Translate the verify datasets status code to a human readable description
	 */
	private static String statusToDescription(String status)
	{
		String description;
		// Statuses are matched ignoring case, and any unlisted status maps to the undetermined
		// message. A null status throws.
		if (status.equalsIgnoreCase("migrated")) //$NON-NLS-1$
		{
			description = XpedMessages.getLocalizedMessage("msg_verifyds_migrated"); //$NON-NLS-1$
		}
		else if (status.equalsIgnoreCase("not_found")) //$NON-NLS-1$
		{
			description = XpedMessages.getLocalizedMessage("msg_verifyds_not_found"); //$NON-NLS-1$
		}
		else if (status.equalsIgnoreCase("no_access")) //$NON-NLS-1$
		{
			description = XpedMessages.getLocalizedMessage("msg_verifyds_no_access"); //$NON-NLS-1$
		}
		else if (status.equalsIgnoreCase("ERROR 0740/00100000")) //$NON-NLS-1$
		{
			description = XpedMessages.getLocalizedMessage("msg_verifyds_invalid"); //$NON-NLS-1$
		}
		else
		// default
		{
			description = XpedMessages.getLocalizedMessage("msg_verifyds_undetermined"); //$NON-NLS-1$
		}
		return description;
	}

	/**
	 * <p>
	 * This method provides the formatting for a dataset member of dataset(member).
	 * If the dataset is blank or null, then this method will return an empty string.
	 * 
	 * @param dataset - the dataset to format with the member name, must contain a value
	 * @param member - the member to format with the dataset, can be null or blank
	 * @return the dataset member format of dataset(member) if the dataset and member
	 *	parameters are not null or blank, the dataset alone if only the member is blank,
	 *	an empty string otherwise.
	 */
	public static String getDatasetMember(String dataset, String member)
	{
		// A blank dataset always yields the empty string, even when a member is given.
		String datasetMember = XpedConstants.EMPTY_STRING;
		if (StringUtils.isNotBlank(dataset))
		{
			if (StringUtils.isNotBlank(member))
			{
				// For example, "A.B" and "MEM" give "A.B(MEM)".
				datasetMember = String.format(XpedConstants.DATASET_MEMBER, dataset, member);
			}
			else
			{
				datasetMember = dataset;
			}
		}
		return datasetMember;
	}

	/**
	 * <p>
	 * This method provides a convenience method to extract the dataset portion of a
	 * dataset(member) string. If the datasetMember is blank or null, this method will
	 * return an empty string. If the datasetMember is not blank, but is not of type dataset(member)
	 * then the datasetMember will be returned. It will return the dataset portion otherwise.
	 * 
	 * @param datasetMember - the dataset or dataset(member) 
	 * @return the dataset portion of the format dataset(member), or the dataset without the member if
	 * 		supplied in this format.
	 * 
	 */
	public static String getDataset(String datasetMember)
	{
		String dataset = XpedConstants.EMPTY_STRING;
		if (StringUtils.isNotBlank(datasetMember))
		{
			int firstParenIndex = datasetMember.indexOf('(');
			// The index must be greater than 0, so a string starting with '(' is returned whole.
			// No closing ')' is required: "A.B(MEM" gives "A.B".
			if (firstParenIndex > 0)
			{
				dataset = datasetMember.substring(0, firstParenIndex);
			}
			else
			{
				dataset = datasetMember;
			}
		}
		return dataset;
	}

	/**
	 * <p>
	 * This method provides a convenience method to extract the member portion of a
	 * dataset(member) string. If the datasetMember is blank or null, this method will
	 * return an empty string. If the datasetMember is not blank, but the datasetMember parameter
	 * does not contain both a '(' and a ')' then the return will be an empty string. 
	 * 
	 * @param datasetMember - the dataset or dataset(member) 
	 * @return the member portion of the format dataset(member). It returns an empty string
	 * 		if the dataset does not contain the right format of dataset(member).
	 * 
	 */
	public static String getMember(String datasetMember)
	{
		String member = XpedConstants.EMPTY_STRING;
		if (StringUtils.isNotBlank(datasetMember))
		{
			int firstParenIndex = datasetMember.indexOf('(');
			int lastParenIndex = datasetMember.lastIndexOf(')');
			// This takes the text between the first '(' and the last ')'. For example, "A.B(M(1))"
			// gives "M(1)", and any text after ')' is dropped.
			if (firstParenIndex > 0 && lastParenIndex > firstParenIndex)
			{
				member = datasetMember.substring(firstParenIndex + 1, lastParenIndex);
			}
		}		
		return member;
	}
}
