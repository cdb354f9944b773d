package com.elnetec.xpediter.communications.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class holds shared string codes and option lists. It has only static members.
 */
public class XpedConstants {
	
	/**
	 * The private constructor blocks instantiation.
	 */
	private XpedConstants() {
	}	
	
	/**
	 * This is the <code>PRODUCT_CODE</code> for the xpediter product family to be used 
	 * when sending CSS resource requests to the host.
	 */
	public static final String PRODUCT_CODE_XE = "XE";

	/** String to represent Yes in all the clist properties. */
	public static final String Y = "Y";
	
	/** String to represent No in all the clist properties. */
	public static final String N = "N";
	
	/** value to denote that the page downs should be directed backwards. */
	public static final String BACKWARD = "B";
	
	/** value to denote that the page downs should be directed forward. */
	public static final String FORWARD = "F";
	
	/** value to denote that the top of the buffer was reached during the last page down. */
	public static final String TOP_BUFFER = "T";

	/** value to denote that the end of the buffer was reached during the last page down. */
	public static final String END_BUFFER = "E";
	
	/** An empty string */
	public static final String EMPTY_STRING = "";
	
	/**  An asterisk (generic or "wildcard" character) */
	public static final String WILDCARD = "*";
	
	/**  The format string to use when putting the dataset and member name together */
	public static final String DATASET_MEMBER = "%s(%s)";

	/**
	 * DELETE and KEEP are reused in DISP_TYPES, NEW in STATUS_TYPES, and TRK and CYL in
	 * SPACE_UNITS, so changing these changes those lists.
	 */
	public static final String APPEND = "APPEND";
	public static final String CYL = "CYL";
	public static final String DELETE = "DELETE";
	public static final String KEEP = "KEEP";
	public static final String NEW = "NEW";
	/**
	 * PDS and PDSE are plain values. They are not part of DS_ORG_TYPES, which uses "PO".
	 */
	public static final String PDS = "PDS";
	public static final String PDSE = "PDSE";
	public static final String TRK = "TRK";

	/** Constant for the 'A' type of print option */
	public static final String PRINT_OPTION_A = "A";

	/**
	 * An unmodifiable list of disposition typss.
	 */
	public static final List<String> DISP_TYPES = Collections.unmodifiableList(Arrays.asList(new String[] {
			"CATLG", DELETE, KEEP, "UNCATLG" }));
	
	/**
	 * An unmodifiable list of dsorg types.
	 */
	public static final List<String> DS_ORG_TYPES = Collections.unmodifiableList(Arrays.asList(new String[] {
			"PS", "PO", "DA" }));
	
	/**
	 * An unmodifiable list of record format types.
	 */
	public static final List<String> REC_FM_TYPES = Collections.unmodifiableList(Arrays.asList(new String[] {
			"F", "FB", "FBA", "FBM", "FBS", "V", "VB", "VBA", "VBM", "VBS", "VS", "U" }));
	
	/**
	 * An unmodifiable list of the space units types.
	 */
	public static final List<String> SPACE_UNITS = Collections.unmodifiableList(Arrays.asList(new String[] {
			TRK, CYL }));
	
	/**
	 * An unmodifiable list of the status types.
	 */
	public static final List<String> STATUS_TYPES = Collections.unmodifiableList(Arrays.asList(new String[] {
			"SHR", "OLD", NEW, "MOD" }));
	
	/**
	 * An unmodifiable list of sysout classes.
	 */
	public static final List<String> SYSOUT_CLASSES = Collections.unmodifiableList(Arrays.asList(new String[] {
			"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K","L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*" }));
	
	/**
	 * constant for the DDIO listing type
	 */
	public static final String LISTING_TYPE_DDIO = "D";
	
	/**
	 * constant for the NOLOAD listing type
	 */
	public static final String LISTING_TYPE_NOLOAD = "N";
	
	/**
	 * The RC that is used when the list parser is terminated. The analyze debugger session is
	 * ended.
	 */
	public static final int TERMINATE_ISSUED_RC = 99;

	/**
	 * The debug reason for when the analyze debugger is terminated and RC = {@value #TERMINATE_ISSUED_RC}.
	 */
	public static final String TERMINATE_ISSUED_REASON = "99999997";

	/**
	 * Constants related to debugging the JCL Parser.
	 */	
	public static int JCL_PARSER_PROC_NOT_FOUND_RC = 303;
	
	/**
	 * The tag to look for indicating a NO_VARS_ON_LINE error from HATrace
	 */
	public static String NO_VARS_ON_LINE_RC = "00780040";
	
}
