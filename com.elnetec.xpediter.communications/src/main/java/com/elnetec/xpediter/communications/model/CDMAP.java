package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

/**
 * Contains Data Map constants.
 *
 */
public class CDMAP extends DMAP {

	private static final String LONG_LONG_INT = "Long Long Int"; //$NON-NLS-1$
	private static final String SHORT_INT = "Short Int"; //$NON-NLS-1$
	private static final String UNSIGNED_CHARACTER = "Unsigned Character"; //$NON-NLS-1$
	private static final String UNSIGNED_SHORT_INT = "Unsigned Short Int"; //$NON-NLS-1$
	private static final String UNSIGNED_LONG_INT = "Unsigned Long Int"; //$NON-NLS-1$
	private static final String ENUMERATOR = "Enumerator"; //$NON-NLS-1$
	private static final String LONG_INT = "Long Int"; //$NON-NLS-1$
	private static final String STRUCTURE = "Structure"; //$NON-NLS-1$
	private static final String UNSIGNED_LONG_LONG_INT = "Unsigned Long Long Int"; //$NON-NLS-1$
	private static final String DOUBLE = "double"; //$NON-NLS-1$
	private static final String LONG_DOUBLE = "Long double"; //$NON-NLS-1$
	private static final String PACKED_DECIMAL = "Packed Decimal"; //$NON-NLS-1$
	private static final String STRUCT = "Struct *"; //$NON-NLS-1$
	private static final String SIGNED_INTEGER = "Signed Integer"; //$NON-NLS-1$
	private static final String SIGNED_CHARACTER = "Signed Character"; //$NON-NLS-1$

	/**
	 * Constructor function
	 *
	 * @param inputDmap The host DMAP
	 */
	public CDMAP(byte[] inputDmap,String codePage, char nonPrintableReplacement) {
		// The base class must store the code page and replacement character first, because
		// getDataConversion reads them just below.
		super(codePage, nonPrintableReplacement);

		// Shared scratch buffer: each field's hex characters land at the start, and positions 10
		// and 11 hold the two nibbles. Copies must stay under 10 characters so the nibbles never
		// overwrite them; the longest here is 8.
		byte[] bytes = new byte[40];

		int zitt_offset;
		int zvar_offset;

		slpdzszt = new byte[4];
		slpdzitt = new byte[1];
		slpdzdmo = new byte[4];
		slpdzvof = new byte[4];
		slpdzdnl = new byte[4];
		slpdztag = new byte[1];
		slpdztkp = new byte[1];
		slpdztks = new byte[1];
		slpdzand = new byte[1];
		slpdzfl2 = new byte[1];
		slpdzlin = new byte[4];
		slpdzch1 = new byte[4];

		try {

			// If this throws, every field keeps its zero bytes, so the tag never equals SLZTGVAR,
			// every predicate returns false and getLength returns 0.
			DataConversion dataConversion = getDataConversion();

			// Each field is held as hex text, two characters per byte.
			slpdzdnl[0] = 0x00;
			slpdzdnl[1] = 0x00;
			slpdzdnl[2] = 0x00;

			System.arraycopy(inputDmap, SLPDZDNL_OFFSET * 2, bytes, 0, 2);
			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzdnl[3] = bytes[10];
			// The first character gives the high nibble and the second the low one, so nibbles
			// 0x0A and 0x03 combine to 0xA3.
			slpdzdnl[3] = (byte)(slpdzdnl[3] << 4);
			slpdzdnl[3] = (byte)(slpdzdnl[3] | bytes[11]);

			slpdzlin[0] = 0x00;

			// Six characters give three bytes for slpdzlin[1..3]; slpdzlin[0] stays zero.
			System.arraycopy(inputDmap, SLPDZLIN_OFFSET * 2, bytes, 0, 4 + 2);
			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzlin[1] = bytes[10];
			slpdzlin[1] = (byte)(slpdzlin[1] << 4);
			slpdzlin[1] = (byte)(slpdzlin[1] | bytes[11]);
			bytes[10] = dataConversion.getHexValue(bytes[2]);
			bytes[11] = dataConversion.getHexValue(bytes[3]);
			slpdzlin[2] = bytes[10];
			slpdzlin[2] = (byte)(slpdzlin[2] << 4);
			slpdzlin[2] = (byte)(slpdzlin[2] | bytes[11]);
			bytes[10] = dataConversion.getHexValue(bytes[4]);
			bytes[11] = dataConversion.getHexValue(bytes[5]);
			slpdzlin[3] = bytes[10];
			slpdzlin[3] = (byte)(slpdzlin[3] << 4);
			slpdzlin[3] = (byte)(slpdzlin[3] | bytes[11]);

			slpdzdmo[0] = 0x00;
			slpdzdmo[1] = 0x00;

			// Characters 32 to 35 give the two low bytes; the two high bytes stay zero.
			System.arraycopy(inputDmap, (8 + 8) * 2, bytes, 0, 4);
			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzdmo[2] = bytes[10];
			slpdzdmo[2] = (byte)(slpdzdmo[2] << 4);
			slpdzdmo[2] = (byte)(slpdzdmo[2] | bytes[11]);
			bytes[10] = dataConversion.getHexValue(bytes[2]);
			bytes[11] = dataConversion.getHexValue(bytes[3]);
			slpdzdmo[3] = bytes[10];
			slpdzdmo[3] = (byte)(slpdzdmo[3] << 4);
			slpdzdmo[3] = (byte)(slpdzdmo[3] | bytes[11]);

			// Base for the fields read below at SLPDZSZT, SLPDZITT, SLPDZFL2 and SLPDZAND plus
			// this value. A value pointing past the input makes arraycopy throw an index
			// exception, which the catch below does not handle.
			zitt_offset = DataConversion.byteArrayToInt(slpdzdmo);

			slpdzvof[0] = 0x00;
			slpdzvof[1] = 0x00;

			// Four characters hold this field's two bytes.
			System.arraycopy(inputDmap, SLPDZVOF_OFFSET * 2, bytes, 0, 4);
			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzvof[2] = bytes[10];
			slpdzvof[2] = (byte)(slpdzvof[2] << 4);
			slpdzvof[2] = (byte)(slpdzvof[2] | bytes[11]);
			bytes[10] = dataConversion.getHexValue(bytes[2]);
			bytes[11] = dataConversion.getHexValue(bytes[3]);
			slpdzvof[3] = bytes[10];
			slpdzvof[3] = (byte)(slpdzvof[3] << 4);
			slpdzvof[3] = (byte)(slpdzvof[3] | bytes[11]);

			// Base for the slpdzch1 read, which is relative to this value rather than to
			// zitt_offset.
			zvar_offset = DataConversion.byteArrayToInt(slpdzvof);

			System.arraycopy(inputDmap, SLPDZTAG_OFFSET * 2, bytes, 0, 2);
			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdztag[0] = bytes[10];
			slpdztag[0] = (byte)(slpdztag[0] << 4);
			slpdztag[0] = (byte)(slpdztag[0] | bytes[11]);


			System.arraycopy(inputDmap, SLPDZTKP_OFFSET * 2, bytes, 0, 2);
			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdztkp[0] = bytes[10];
			slpdztkp[0] = (byte)(slpdztkp[0] << 4);
			slpdztkp[0] = (byte)(slpdztkp[0] | bytes[11]);

			System.arraycopy(inputDmap, SLPDZTKS_OFFSET * 2, bytes, 0, 2);

			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdztks[0] = bytes[10];
			slpdztks[0] = (byte)(slpdztks[0] << 4);
			slpdztks[0] = (byte)(slpdztks[0] | bytes[11]);


			// Eight hex characters give the full four-byte size.
			System.arraycopy(inputDmap, (SLPDZSZT_OFFSET + zitt_offset) * 2, bytes, 0, 8);

			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzszt[0] = bytes[10];
			slpdzszt[0] = (byte)(slpdzszt[0] << 4);
			slpdzszt[0] = (byte)(slpdzszt[0] | bytes[11]);

			bytes[10] = dataConversion.getHexValue(bytes[2]);
			bytes[11] = dataConversion.getHexValue(bytes[3]);
			slpdzszt[1] = bytes[10];
			slpdzszt[1] = (byte)(slpdzszt[1] << 4);
			slpdzszt[1] = (byte)(slpdzszt[1] | bytes[11]);

			bytes[10] = dataConversion.getHexValue(bytes[4]);
			bytes[11] = dataConversion.getHexValue(bytes[5]);
			slpdzszt[2] = bytes[10];
			slpdzszt[2] = (byte)(slpdzszt[2] << 4);
			slpdzszt[2] = (byte)(slpdzszt[2] | bytes[11]);

			bytes[10] = dataConversion.getHexValue(bytes[6]);
			bytes[11] = dataConversion.getHexValue(bytes[7]);
			slpdzszt[3] = bytes[10];
			slpdzszt[3] = (byte)(slpdzszt[3] << 4);
			slpdzszt[3] = (byte)(slpdzszt[3] | bytes[11]);


			System.arraycopy(inputDmap, (SLPDZITT_OFFSET + zitt_offset) * 2, bytes, 0, 2);

			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzitt[0] = bytes[10];
			slpdzitt[0] = (byte)(slpdzitt[0] << 4);
			slpdzitt[0] = (byte)(slpdzitt[0] | bytes[11]);


			System.arraycopy(inputDmap, (SLPDZFL2_OFFSET + zitt_offset) * 2, bytes, 0, 2);

			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzfl2[0] = bytes[10];
			slpdzfl2[0] = (byte)(slpdzfl2[0] << 4);
			slpdzfl2[0] = (byte)(slpdzfl2[0] | bytes[11]);


			System.arraycopy(inputDmap, (SLPDZAND_OFFSET + zitt_offset) * 2, bytes, 0, 2);

			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzand[0] = bytes[10];
			slpdzand[0] = (byte)(slpdzand[0] << 4);
			slpdzand[0] = (byte)(slpdzand[0] | bytes[11]);

			slpdzch1[0] = 0x00;
			slpdzch1[1] = 0x00;

			// Only two bytes are read; slpdzch1[0] and slpdzch1[1] stay zero.
			System.arraycopy(inputDmap, (SLPDZCH1_OFFSET + zvar_offset) * 2, bytes, 0, 4);
			bytes[10] = dataConversion.getHexValue(bytes[0]);
			bytes[11] = dataConversion.getHexValue(bytes[1]);
			slpdzch1[2] = bytes[10];
			slpdzch1[2] = (byte)(slpdzch1[2] << 4);
			slpdzch1[2] = (byte)(slpdzch1[2] | bytes[11]);
			bytes[10] = dataConversion.getHexValue(bytes[2]);
			bytes[11] = dataConversion.getHexValue(bytes[3]);
			slpdzch1[3] = bytes[10];
			slpdzch1[3] = (byte)(slpdzch1[3] << 4);
			slpdzch1[3] = (byte)(slpdzch1[3] | bytes[11]);

		} catch (UnsupportedCharsetException e) {}

	}

	/**
	 * Set only by getLength. isComp and isComp1 read it, so getLength must run first or they see 0
	 * and choose no size-based type.
	 */
	int length;

	static final byte SLPDZDNL_OFFSET = 5;
	byte[] slpdzdnl; // The end data line number for the entity.

	/**
	 * Gets the definition line number for this DMAP.
	 *
	 * @return the definition line number.
	 */
	public int getDefinitionLineNumber() {

		int dnlLineNumber = 0;
		for (int i = 0; i < 4 ; i++) {
			int shiftvalue = (3 - i) * 8;
			// Masking with 0xFF stops sign extension. Bytes 00 01 02 03 give 66051. Byte 0 is
			// always zero, so the largest value is 16777215.
			dnlLineNumber += (slpdzlin[i] & 0x000000FF) << shiftvalue;
		}

		return dnlLineNumber;
	}

	static final byte SLPDZLIN_OFFSET = 20; // The definition line number.
	byte[] slpdzlin;


	static final byte SLPDZDMO_OFFSET = 8; // The memory offset, relative to the start of the memory map (slpdzmem).
	byte[] slpdzdmo;

	static final byte SLPDZVOF_OFFSET = 46; // The variable offset, relative to the start of the variable table.
	byte[] slpdzvof;

	/**
	 * Determines the length, in bytes, for the current DMAP.
	 *
	 * @return the length.
	 */
	public int getLength() {

	  // Reset on every call, so entries that are not variables report 0 and not a stale size.
	  length = 0;


		if (slpdztag[0] == SLZTGVAR) {
			for (int i = 0; i < 4 ; i++) {
				int shiftvalue = (3 - i) * 8;
				length += (slpdzszt[i] & 0x000000FF) << shiftvalue;
			}
			if (isComp3()) {
				// Packed decimal holds two digits per byte, rounded up: a size of 7 gives 4 bytes
				// and a size of 6 gives 3. isComp3 also sets m_declaredType here.
				length = (length + 1) / 2;
			}
		}

		return length;

	}

	static final byte SLPDZTAG_OFFSET = 11; // The DMAP entry type tag.
	byte[] slpdztag;

	static final byte SLPDZTKP_OFFSET = 12; // The first character of the last occurrence of a keep label.
	byte[] slpdztkp;

	static final byte SLPDZTKS_OFFSET = 16; // The first character of the last occurrence of a keep label.
	byte[] slpdztks;


	/**
	 * Determines if the entry is Display (DISPLAY).
	 *
	 * @return true if the entry is Display (DISPLAY), false otherwise.
	 */
	public boolean isDisplay() {

		boolean rc = false;

		if (slpdztag[0] == SLZTGVAR) {

		    if (slpdzitt[0] == SLZTTCHR) {
		    	m_declaredType = SIGNED_CHARACTER;
		    	rc = true;
		    } else if ((slpdzitt[0] == SLZTTSTR)
		    		&& ((slpdzfl2[0] & SLZFLPTR) != SLZFLPTR)) {
				m_declaredType = STRUCTURE;
				rc = true;
			} else if (slpdzitt[0] == SLZTTUCH) {
				m_declaredType = UNSIGNED_CHARACTER;
				rc = true;
			}
			// Called only for its side effect. When the pointer flag is set it overwrites
			// m_declaredType with a pointer type, but the return value of this method stays
			// unchanged.
			isPointer();
		}

		return rc;

	}

	static final byte	SLZTGRSV = 0x01;	// Reserved
	static final byte	SLZTGSTR = 0x02;	// Structure
	static final byte	SLZTGUNI = 0x03;	// Union
	static final byte	SLZTGENU = 0x04;	// Enumeration (List type)
	static final byte	SLZTGVAR = 0x05;	// Variable/Heap Variable
	static final byte	SLZTGFNC = 0x06;
	static final byte	SLZTGENC = 0x07;	// Enclave
	static final byte	SLZTGBLK = 0x08;	// Block
	static final byte	SLZTGLBL = 0x09;	// Label
	static final byte	SLZTGFPT = 0x0A;	// Function pointer (dereferenced with function opcode)

	static final byte SLPDZITT_OFFSET = 4; // The intrinsic type, inline.
	byte[] slpdzitt;

	static final byte	SLZTTINT = 0x01;	// Integer
	static final byte	SLZTTUIN = 0x02;	// Integer unsigned
	static final byte	SLZTTFLT = 0x03;	// Float
	static final byte	SLZTTSTR = 0x04;	// Structure
	static final byte	SLZTTUNI = 0x05;	// Union
	static final byte	SLZTTDEC = 0x06;	// Decimal
	static final byte	SLZTTENU = 0x07;	// Enumeration
	static final byte	SLZTTVOI = 0x08;	// Void
	static final byte	SLZTTTPR = 0x09;	// Typedef reference
	static final byte	SLZTTCHR = 0x0A;	// char (single)
	static final byte	SLZTTUCH = 0x0B;	// unsigned char

	/**
	 * Determines if the entry is Compute(BINARY or COMPUTATIONAL).
	 *
	 * @return true if the entry is Compute(BINARY or COMPUTATIONAL), false otherwise.
	 */
	public boolean isComp() {

		boolean rc = false;

		if (slpdztag[0] == SLZTGVAR) {

			if (slpdzitt[0] == SLZTTINT) {
				// Other sizes still return true but leave m_declaredType as it was.
				if (length == 2) {
					m_declaredType = SHORT_INT;
				} else if (length == 4) {
					m_declaredType = LONG_INT;
				} else if (length == 8) {
					m_declaredType = LONG_LONG_INT;
				}
				rc = true;
			} else if (slpdzitt[0] == SLZTTENU) {
				m_declaredType = ENUMERATOR;
				rc = true;
			} else if (slpdzitt[0] == SLZTTUIN) {
				if (length == 2) {
					m_declaredType = UNSIGNED_SHORT_INT;
				} else if (length == 4) {
					m_declaredType = UNSIGNED_LONG_INT;
				} else if (length == 8) {
					m_declaredType = UNSIGNED_LONG_LONG_INT;
				}
				rc = true;
			}
		}
		return rc;

	}

	/**
	 * Determines if the entry is Compute-1(Float or Double).
	 * 
	 * @return true if the entry is Compute-1(Float or Double), false otherwise.
	 */
	public boolean isComp1() {

		boolean rc = false;

		if (((slpdztag[0] == SLZTGVAR) && (slpdzitt[0] == SLZTTFLT))) 
		{

			// Sizes other than 4, 8 or 16 still return true but leave m_declaredType unchanged.
			if (length == 4) {
				m_declaredType = FLOAT;
			} else if (length == 8) {
				m_declaredType = DOUBLE;
			} else if (length == 16) {
				m_declaredType = LONG_DOUBLE;
			}
			rc = true;
		}

		return rc;

	}

	/**
	 * Determines if the entry is PACKED-DECIMAL .
	 *
	 * @return true if the entry is PACKED-DECIMAL , false otherwise.
	 */
	public boolean isComp3() {

		boolean rc = false;

		if ((slpdztag[0] == SLZTGVAR) && (slpdzitt[0] == SLZTTDEC) ) {
			m_declaredType = PACKED_DECIMAL;
			rc = true;
		}

		return rc;

	}

	static final byte SLPDZFL2_OFFSET = 7; // Field for flag bits for a DMAP entry.
	byte[] slpdzfl2;
	static final byte SLZFLBIT = (byte) 0x01;// This field is a Bit.
	/** This field contains the real (interpreted) name for a rename field. */
	static final byte SLZFLRNT = (byte) 0x02;
	/** This field is explicitly packed. */
	static final byte SLZFLPKD = (byte) 0x04;
	/** This field is constant. */
	static final byte SLZFLCON = (byte) 0x08;
	/** Contains VOLATILE/NOT_SYNC_LEVEL specified on variable or typedef for item. */
	static final byte SLZFLVOL = (byte) 0x10;
	/** Contains POINTER declaration for DMAP entry. */
	static final byte SLZFLPTR = (byte) 0x20;
	/** This field is involved in an Enclave access. */
	static final byte SLZFLGHS = (byte) 0x40;
	/* This field has an element with an ODO or ODV object. */
	static final byte SLZFLOPO = (byte) 0x80;

	static final byte SLPDZSZT_OFFSET = 8;
	byte[] slpdzszt;

	static final byte SLPDZAND_OFFSET = 24;
	byte[] slpdzand;

	static final byte SLPDZCH1_OFFSET = 14;
	byte[] slpdzch1;

	/**
	 * Determines if the entry is Group (01 08 ...).
	 *
	 * @return true if the entry is Group (01 08 ...), false otherwise.
	 */
	
	public boolean isGroup() {

		boolean rc = false;

		// Only the lowest byte of slpdzch1 is tested. Pointer entries are never groups.
		if ((slpdztag[0] == SLZTGVAR) && (slpdzch1[3] != 0x00) && ((slpdzfl2[0] & SLZFLPTR) != SLZFLPTR)) {
			rc = true;
		}
		return rc;

	}

	/**
	 * Determines if the entry is Element (01 10 ...).
	 *
	 * @return true if the entry is Element (01 10 ....), false otherwise.
	 */
	
	public boolean isElementary() {
		boolean rc = false;
		// Any non-zero slpdztkp byte counts.
		if ((slpdztag[0] == SLZTGVAR) && (slpdztkp[0] != 0x00) ) {

			rc = true;
		}

		return rc;

	}

	/**
	 * Determines if the entry is Occurs (OCCURS).
	 *
	 * @return true if the entry is Occurs (OCCURS), false otherwise.
	 */
	

	public boolean isOccurs() {

		boolean rc = false;

		// Any non-zero slpdzand byte counts.
		if ((slpdztag[0] == SLZTGVAR) && (slpdzand[0] != 0x00) ) {
			rc = true;
		}

		return rc;

	}

	/**
	 * Determines if the entry is POINTER.
	 *
	 * @return true if the entry is POINTER, false otherwise.
	 */
	
	public boolean isPointer() {

		boolean rc = false;

		if ((slpdztag[0] == SLZTGVAR) && ((slpdzfl2[0] & SLZFLPTR) == SLZFLPTR)) {

			// The intrinsic type is a code, so only SLZTTSTR is labelled STRUCT.
			if (slpdzitt[0] == SLZTTSTR) {
				m_declaredType = STRUCT;
				rc = true;
			} else {
				m_declaredType = POINTER;
				rc = true;
			}
		} 

		return rc;

	}

	/**
	 * Determines if the entry Signed(SIGN IS FALSE).
	 *
	 * @return true if the entry Signed(SIGN IS FALSE), false otherwise.
	 */
	
	
	public boolean isNotSigned() {

		// Not the negation of isSigned: an entry that is not a variable returns false from both
		// methods.
		boolean rc = true;
		if (slpdztag[0] == SLZTGVAR) {

			if (slpdzitt[0] == SLZTTINT) {
				m_declaredType = SIGNED_INTEGER;
				rc = false;
			} 
			
		} else {
			rc = false;
		}
		return rc;

	}

	
	
	/**
	 * Determines if the entry Signed(SIGN IS TRUE).
	 *
	 * @return true if the entry Signed (SIGN IS TRUE), false otherwise.
	 */
	
	
	public boolean isSigned() {

		boolean rc = false;
		if (slpdztag[0] == SLZTGVAR) {

			if (slpdzitt[0] == SLZTTINT) {
				m_declaredType = SIGNED_INTEGER;
				rc = true;
			} 
			
		}
		return rc;

	}

	/**
	 * Determine if this is C
	 */
	
	
	@Override
	public boolean isC() {
		return true;
	}

	@Override
	public DataConversion getDataConversion() throws UnsupportedCharsetException {
		// Returns a new converter on each call; no instance is cached.
		return new CDataConversion(codePage, nonPrintableReplacement);
	}
	
}
