package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

/**
 * PLI Data Area Map
 * 
 * Subclass of DMAP which adds further methods specific to a PL/1 program.
 */
public class PliDMAP extends DMAP
{
	// PL/I data types
	private static final String PIC = "Pic ";//$NON-NLS-1$
	private static final String FLOAT_DEC = "Float Dec";//$NON-NLS-1$
	private static final String FLOAT_BIN = "Float Bin";//$NON-NLS-1$
	private static final String BIT = "Bit";//$NON-NLS-1$
	private static final String BIT_ALIGN = "Bit Align";//$NON-NLS-1$
	private static final String FIXED_DEC = "Fixed Dec";//$NON-NLS-1$
	private static final String GRAPHIC = "Graphic";//$NON-NLS-1$
	private static final String FILE = "File";//$NON-NLS-1$
	private static final String BIT_VAR = "Bit Var";//$NON-NLS-1$
	private static final String FIXED_BIN = "Fixed Bin";//$NON-NLS-1$
	private static final String LABEL = "Label";//$NON-NLS-1$
	private static final String CHAR_VARZ = "Char Varz";//$NON-NLS-1$
	private static final String CHAR_VAR = "Char Var";//$NON-NLS-1$
	private static final String ORDINAL = "Ordinal";//$NON-NLS-1$

	// Offsets into the SPDPLI DMAP for all the fields defined in the mapper
	// (including undefined fields) for convenience
	/** Length of variable in bytes */
	static final byte SPDPDDNL_OFFSET = 5;
	byte[] spdpddnl;
	/** Label for PLI variable */
	static final byte SPDPDLAB_OFFSET = 49;
	byte[] spdpdlab;
	/** Extra data for binary types */
	static final byte SLPPDLDD = (byte) 0x40;
	/** User-defined scale (binary) */
	static final byte SLPPDB3 = (byte) 0x08;
	/** Label length in bytes */
	static final byte SPDPDLN_OFFSET = 54;
	byte[] spdpdln;
	/** Attributes byte 1 */
	static final byte SPDPDAT1_OFFSET = 62;
	byte[] spdpdat1;
	/** Scaling factor */
	static final byte SLPPDAFL = 0x04;
	/** Integer scale factor */
	static final byte SLPPDAFI = 0x08;
	/** Binary */
	static final byte SLPPDABI = 0x10;
	/** Decimal */
	static final byte SLPPDADE = 0x20;
	/** Bit-string */
	static final byte SLPPDABT = 0x40;
	/** Character string */
	static final byte SLPPDACH = -0x80;
	/** Attributes byte 2 */
	static final byte SPDPDAT2_OFFSET = 63;
	byte[] spdpdat2;
	/** Graphic */
	static final byte SLPPDAGC = 0x01;
	/** Pointer */
	static final byte SLPPDAPT = 0x08;
	/** Signed */
	static final byte SLPPDASI = 0x04;
	/** Varying length */
	static final byte SLPPDAVA = 0x10;
	/** Offset (relative to anchor) */
	static final byte SLPPDAOF = 0x20;
	/** Align */
	static final byte SLPPDAAL = 0x40;
	/** Type code */
	static final byte SPDPDTYP_OFFSET = 65;
	byte[] spdpdtyp;
	/** Picture */
	static final byte SLPPDTPI = 0x0C;
	/** Fixed */
	static final byte SLPPDTFI = 0x14;
	/** Group */
	static final byte SLPPDTGR = 0x2C;
	/** Label */
	static final byte SLPPDTLA = 0x10;
	/** Flags */
	static final byte SPDPDFIL_OFFSET = 66;
	byte[] spdpdfil;
	/** Sequential organization */
	static final byte SLPPDFSQ = 0x40;
	/** VSAM ESDS file */
	static final byte SLPPDFVS = 0x04;
	/** FILE */
	static final byte SPDPDFI2_OFFSET = 67;
	byte[] spdpdfi2;
	/** BDAM file */
	static final byte SLPPDFDI = 0x02;
	/** Picture length */
	static final byte SPDPDPLN_OFFSET = 68;
	byte[] spdpdpln;
	static final byte SPDPDSC_OFFSET = 71;
	byte[] spdpdsc;
	/** Line number (definition section) */
	static final byte SPDPDLIN_OFFSET = 72;
	byte[] spdpdlin;
	/** Line number (external procedure) */
	static final byte SPDPDELN_OFFSET = 76;
	byte[] spdpdeln;
	/** Occurrences (group) */
	static final byte SPDPDOCG_OFFSET = 80;
	byte[] spdpdocg;
	/** Bits offset */
	static final byte SPDPDBOF_OFFSET = 103;
	byte[] spdpdbof;
	/** Extended data offset */
	static final int SPDPDEXO_OFFSET = 124;
	byte[] spdpdexo;
	/** MISC6 */
	byte[] spdpdms6;
	/** Misc6 not significant flag */
	static final byte SLPPNASG = 0x01;
	/** Misc6 alias flag */
	static final byte SLPPALAS = 0x02;
	/** Misc6 unnamed flag */
	static final byte SLPPUNON = 0x04;
	/** Misc6 ptm20-varz flag */
	static final byte SLPPVARZ = 0x08;
	/** Misc6 endian flag */
	static final byte SLPPENDI = 0x10;
	/** Misc6 hexadecimal flag */
	static final byte SLPPHEXA = 0x20;
	/** Misc6 ieee flag */
	static final byte SLPPIEEE = 0x40;
	/** Misc6 ordinal flag */
	static final byte SLPPORDI = -0x80;
	static final int SPDPDOCE_OFFSET = 133;
	byte[] spdpdoce;
	/** Length in bytes of the picture string + 1 (Left of Position) */
	static final int SPDPDCLA_OFFSET = 134;
	byte[] spdpdcla;
	/** Number of bytes of the picture string */
	byte[] spdpdcln;
	/** Type of coded programs */
	static final int SPDPDCTP_OFFSET = 135;
	byte[] spdpdctp;

	/** Picture Clause */
	String m_pictureClause;

	/**
	 * Unpack the DMAP and populate the internal data area
	 * 
	 * @param inputDmap
	 *            DMAP text string
	 * @param codePage
	 *            code page to use for unicode conversion
	 * @param nonPrintableReplacement
	 *            character to use when unicode character is non-printable
	 */
	public PliDMAP(byte inputDmap[], String codePage, char nonPrintableReplacement)
	{
		super(codePage, nonPrintableReplacement);

		// Scratch buffer: indices 0-7 hold up to eight copied hex characters and indices 10 and 11
		// hold the two converted nibbles, so the two areas never overlap within one field.
		byte[] work = new byte[40];

		this.spdpdln = new byte[4];
		this.spdpdat1 = new byte[1];
		this.spdpdat2 = new byte[1];
		this.spdpdtyp = new byte[1];
		this.spdpdocg = new byte[1];
		this.spdpdexo = new byte[4];
		this.spdpdoce = new byte[1];
		this.spdpdfil = new byte[1];
		this.spdpdfi2 = new byte[1];
		this.spdpdlab = new byte[1];
		this.spdpdcln = new byte[4];
		this.spdpddnl = new byte[4];
		this.spdpdsc = new byte[4];
		this.spdpdlin = new byte[4];
		this.spdpdeln = new byte[4];
		this.spdpdcla = new byte[80];
		this.spdpdms6 = new byte[1];
		this.spdpdpln = new byte[2];
		this.spdpdbof = new byte[1];

		try
		{
			int length;

			// The DMAP arrives as hex text, two characters per byte, so every text index below is
			// twice its byte offset constant. A failure here leaves every field at its zero-filled
			// initial value.
			DataConversion dataConversion = this.getDataConversion();

			// / Need to carefully cut out the hexadecimal length to convert
			// into length and actual data!!!!

			// Get length of variable
			this.spdpddnl[0] = 0;
			this.spdpddnl[1] = 0;
			this.spdpddnl[2] = 0;
			// The upper three bytes stay zero, so the four-byte array holds the single parsed byte
			// as its lowest byte.
			System.arraycopy(inputDmap, SPDPDDNL_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			// The first character becomes the high nibble and the second the low nibble, so the
			// pair "1A" becomes 0x1A.
			this.spdpddnl[3] = work[10];
			this.spdpddnl[3] <<= 4;
			this.spdpddnl[3] |= work[11];

			// Get length of attached name label - kept as a byte array for real
			// Java conversion
			// Convert hex values to data
			System.arraycopy(inputDmap, SPDPDLN_OFFSET * 2, work, 0, 8);
			// Eight characters give four bytes, most significant first, as getLength reads them.
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdln[0] = work[10];
			this.spdpdln[0] <<= 4;
			this.spdpdln[0] |= work[11];
			work[10] = dataConversion.getHexValue(work[2]);
			work[11] = dataConversion.getHexValue(work[3]);
			this.spdpdln[1] = work[10];
			this.spdpdln[1] <<= 4;
			this.spdpdln[1] |= work[11];
			work[10] = dataConversion.getHexValue(work[4]);
			work[11] = dataConversion.getHexValue(work[5]);
			this.spdpdln[2] = work[10];
			this.spdpdln[2] <<= 4;
			this.spdpdln[2] |= work[11];
			work[10] = dataConversion.getHexValue(work[6]);
			work[11] = dataConversion.getHexValue(work[7]);
			this.spdpdln[3] = work[10];
			this.spdpdln[3] <<= 4;
			this.spdpdln[3] |= work[11];

			// Get line number (definition section)
			// Convert hex values to data
			System.arraycopy(inputDmap, SPDPDLIN_OFFSET * 2, work, 0, 8);
			// The four bytes are stored most significant first for getDefinitionLineNumber.
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdlin[0] = work[10];
			this.spdpdlin[0] <<= 4;
			this.spdpdlin[0] |= work[11];
			work[10] = dataConversion.getHexValue(work[2]);
			work[11] = dataConversion.getHexValue(work[3]);
			this.spdpdlin[1] = work[10];
			this.spdpdlin[1] <<= 4;
			this.spdpdlin[1] |= work[11];
			work[10] = dataConversion.getHexValue(work[4]);
			work[11] = dataConversion.getHexValue(work[5]);
			this.spdpdlin[2] = work[10];
			this.spdpdlin[2] <<= 4;
			this.spdpdlin[2] |= work[11];
			work[10] = dataConversion.getHexValue(work[6]);
			work[11] = dataConversion.getHexValue(work[7]);
			this.spdpdlin[3] = work[10];
			this.spdpdlin[3] <<= 4;
			this.spdpdlin[3] |= work[11];

			// Get line number (external procedure)
			// Convert hex values to data
			System.arraycopy(inputDmap, SPDPDELN_OFFSET * 2, work, 0, 8);
			// The four bytes are stored most significant first for getExternalLineNumber.
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdeln[0] = work[10];
			this.spdpdeln[0] <<= 4;
			this.spdpdeln[0] |= work[11];
			work[10] = dataConversion.getHexValue(work[2]);
			work[11] = dataConversion.getHexValue(work[3]);
			this.spdpdeln[1] = work[10];
			this.spdpdeln[1] <<= 4;
			this.spdpdeln[1] |= work[11];
			work[10] = dataConversion.getHexValue(work[4]);
			work[11] = dataConversion.getHexValue(work[5]);
			this.spdpdeln[2] = work[10];
			this.spdpdeln[2] <<= 4;
			this.spdpdeln[2] |= work[11];
			work[10] = dataConversion.getHexValue(work[6]);
			work[11] = dataConversion.getHexValue(work[7]);
			this.spdpdeln[3] = work[10];
			this.spdpdeln[3] <<= 4;
			this.spdpdeln[3] |= work[11];

			// Get attributes of attached name label

			System.arraycopy(inputDmap, SPDPDAT1_OFFSET * 2, work, 0, 2);
			// These are the two attribute bytes that the type tests mask.
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdat1[0] = work[10];
			this.spdpdat1[0] <<= 4;
			this.spdpdat1[0] |= work[11];

			System.arraycopy(inputDmap, SPDPDAT2_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdat2[0] = work[10];
			this.spdpdat2[0] <<= 4;
			this.spdpdat2[0] |= work[11];

			// Get type code of attached name label
			System.arraycopy(inputDmap, SPDPDTYP_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdtyp[0] = work[10];
			this.spdpdtyp[0] <<= 4;
			this.spdpdtyp[0] |= work[11];

			// Get occurrences label
			System.arraycopy(inputDmap, SPDPDOCG_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdocg[0] = work[10];
			this.spdpdocg[0] <<= 4;
			this.spdpdocg[0] |= work[11];

			// Get bits offset label
			System.arraycopy(inputDmap, SPDPDBOF_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdbof[0] = work[10];
			this.spdpdbof[0] <<= 4;
			this.spdpdbof[0] |= work[11];

			// Get extended data offset label
			this.spdpdexo[0] = 0;
			// Only two bytes are parsed. They fill the low half, so the array reads as that
			// two-byte value.
			this.spdpdexo[1] = 0;
			System.arraycopy(inputDmap, SPDPDEXO_OFFSET * 2, work, 0, 4);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdexo[2] = work[10];
			this.spdpdexo[2] <<= 4;
			this.spdpdexo[2] |= work[11];
			work[10] = dataConversion.getHexValue(work[2]);
			work[11] = dataConversion.getHexValue(work[3]);
			this.spdpdexo[3] = work[10];
			this.spdpdexo[3] <<= 4;
			this.spdpdexo[3] |= work[11];

			// Get extended order
			System.arraycopy(inputDmap, SPDPDOCE_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdoce[0] = work[10];
			this.spdpdoce[0] <<= 4;
			this.spdpdoce[0] |= work[11];

			// File orgins
			System.arraycopy(inputDmap, SPDPDFIL_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdfil[0] = work[10];
			this.spdpdfil[0] <<= 4;
			this.spdpdfil[0] |= work[11];

			System.arraycopy(inputDmap, SPDPDFI2_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdfi2[0] = work[10];
			this.spdpdfi2[0] <<= 4;
			this.spdpdfi2[0] |= work[11];

			// get symbolic length
			System.arraycopy(inputDmap, SPDPDPLN_OFFSET * 2, work, 0, 4);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdpln[0] = work[10];
			this.spdpdpln[0] <<= 4;
			this.spdpdpln[0] |= work[11];
			work[10] = dataConversion.getHexValue(work[2]);
			work[11] = dataConversion.getHexValue(work[3]);
			this.spdpdpln[1] = work[10];
			this.spdpdpln[1] <<= 4;
			this.spdpdpln[1] |= work[11];

			// Get picture scale
			System.arraycopy(inputDmap, SPDPDSC_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			// Only the lowest byte is set; the other three stay zero from allocation.
			this.spdpdsc[3] = work[10];
			this.spdpdsc[3] <<= 4;
			this.spdpdsc[3] |= work[11];

			// Get label
			System.arraycopy(inputDmap, SPDPDLAB_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdlab[0] = work[10];
			this.spdpdlab[0] <<= 4;
			this.spdpdlab[0] |= work[11];

			// Get length of picture clause
			// Length is 2 bytes so make into a real array of 4 first
			this.spdpdcln[0] = 0;
			this.spdpdcln[1] = 0;
			this.spdpdcln[2] = 0;
			// This byte holds the picture-clause byte count, kept apart from the clause data copied
			// next.
			System.arraycopy(inputDmap, SPDPDCLA_OFFSET * 2, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdcln[3] = work[10];
			this.spdpdcln[3] <<= 4;
			this.spdpdcln[3] |= work[11];

			// Picture clause info start at offset 134 presumably in DMAP.
			// The picture clause string data is pre-cede by data to describe
			// its clause
			// NNNN idx 0 Number of bytes defining picture clause
			// xx idx 1 Type of coded programs
			// YY idx 2+ Data representing the picture in a zoned/character format
			int dataLength = DataConversion.byteArrayToInt(this.spdpdcln);
			// Characters to copy are two for the type code plus the count + 1 bytes as hex text.
			// With a count of 5: (5 + 1) * 2 + 2 = 14. spdpdcla holds 80, so the count must not
			// exceed 38.
			length = ((dataLength + 1) * 2) + 2;
			// spdpdcla[0] and [1] hold the type code, and the picture data follows from index 2.
			System.arraycopy(inputDmap, SPDPDCTP_OFFSET * 2, this.spdpdcla, 0, length);

			byte msp20[] = new byte[100];

			// If type = character, the value will be 52 - just extract the
			// character stream
			if (this.spdpdcla[1] == 0x34)
			{
				dataLength = DataConversion.byteArrayToInt(this.spdpdcln);
				// This is the same count without the two type-code characters, so a count of 5
				// copies 12. msp20 holds 100, above the 78 that spdpdcla can supply.
				length = (dataLength + 1) * 2;
				for (int i = 0; i < length; i++)
				{
					// msp20 starts zeroed, so += stores each byte unchanged.
					msp20[i] += this.spdpdcla[2 + i];
				}
				// This String constructor decodes with the platform default charset before the
				// display conversion.
				String tempString = new String(msp20, 0, length);
				tempString.trim();
				this.m_pictureClause = DataConversion.getDisplayFieldValue(tempString, dataConversion.getDecoder());
			}

			// Get MISC6 from the extended data
			int extended_data_offset = DataConversion.byteArrayToInt(this.spdpdexo);
			// MISC6 sits 12 bytes past the extended data offset, doubled for hex text. An offset
			// of 64 reads at (64 + 12) * 2 = 152.
			length = ((extended_data_offset + 12) * 2);
			System.arraycopy(inputDmap, length, work, 0, 2);
			work[10] = dataConversion.getHexValue(work[0]);
			work[11] = dataConversion.getHexValue(work[1]);
			this.spdpdms6[0] = work[10];
			this.spdpdms6[0] <<= 4;
			this.spdpdms6[0] |= work[11];
			// Called for its side effect: it sets m_declaredType to a bit type when the bit-string
			// attribute is on.
			isBit();
		}
		catch (UnsupportedCharsetException e)
		{

		}
	}

	/**
	 * Get the PLI definition line number
	 * 
	 * @return PLI line number as an int
	 */
	@Override
	public int getDefinitionLineNumber()
	{
		int lineNumber = 0;

		for (int i = 0; i < 4; i++)
		{
			int sd = (3 - i) * 8;
			// The bytes are assembled most significant first, and & 0xFF stops a byte such as 0x80
			// from sign-extending to -128. {0, 0, 0x01, 0x2C} gives 300.
			lineNumber = lineNumber + ((spdpdlin[i] & 0xFF) << sd);
		}

		return lineNumber;
	}

	/**
	 * Get the PLI external line number
	 * 
	 * @return external line number as an int
	 */
	public int getExternalLineNumber()
	{
		int lineNumber = 0;

		for (int i = 0; i < 4; i++)
		{
			int sd = (3 - i) * 8;
			// Same big-endian assembly as getDefinitionLineNumber, over the external procedure
			// line bytes.
			lineNumber = lineNumber + ((spdpdeln[i] & 0xFF) << sd);
		}

		return lineNumber;
	}

	/**
	 * The byte length comes from the four bytes parsed at SPDPDLN_OFFSET, most significant first.
	 */
	@Override
	public int getLength()
	{
		int length = 0;

		for (int i = 0; i < 4; i++)
		{
			int sd = (3 - i) * 8;
			length = length + ((spdpdln[i] & 0xFF) << sd);
		}
		return length;
	}

	/**
	 * On a match this overwrites m_declaredType, as every type test here does, so the last test
	 * called decides what getDeclaredType reports.
	 */
	@Override
	public boolean isBinary()
	{
		boolean rc = false;
		if ((this.spdpdat1[0] & SLPPDABI) == SLPPDABI)
		{
			this.m_declaredType = BINARY;
			rc = true;
		}
		return rc;
	}

	/**
	 * Branch order matters. The picture and label tests are masks, so a group code 0x2C also
	 * carries the picture bits and a file code 0x14 the label bit. The character attribute is
	 * checked before either.
	 */
	@Override
	public boolean isDisplay()
	{
		boolean rc = false;
		// SLPPDACH is -0x80 because byte is signed. Both sides sign-extend alike, so an attribute
		// byte of 0x80 gives -128 == -128.
		if ((this.spdpdat1[0] & SLPPDACH) == SLPPDACH)
		{
			// Character string
			rc = true;

			if ((this.spdpdat2[0] & SLPPDAVA) == SLPPDAVA)
			{
				// varying
				this.m_declaredType = CHAR_VAR;
			}
			else if ((this.spdpdms6[0] & SLPPVARZ) == SLPPVARZ)
			{
				// ptmmv20-varz is on
				this.m_declaredType = CHAR_VARZ;
			}
			else
			{
				this.m_declaredType = CHARACTER; // Fixed length string
			}

		}
		else if ((this.spdpdtyp[0] & SLPPDTPI) == SLPPDTPI)
		{
			// It is typed as a Picture - assume this to be Character File type
			this.m_declaredType = PIC;
			rc = true;

		}
		else if ((this.spdpdtyp[0] & SLPPDTLA) == SLPPDTLA)
		{
			// It is a label - could be anything!
			this.m_declaredType = LABEL;
			rc = true;
		}

		return rc;
	}

	/**
	 * The pointer bit is consulted only when the binary bit is off. Binary without the
	 * integer-scale bit returns false.
	 */
	@Override
	public boolean isComp()
	{
		boolean rc = false;
		if ((this.spdpdat1[0] & SLPPDABI) == SLPPDABI)
		{
			// Fixed
			if ((this.spdpdat1[0] & SLPPDAFI) == SLPPDAFI)
			{
				this.m_declaredType = FIXED_BIN;
				rc = true;
			}
		}
		else if ((this.spdpdat2[0] & SLPPDAPT) == SLPPDAPT)
		{
			this.m_declaredType = POINTER;
			rc = true;
		}
		return rc;
	}

	/**
	 * Varying is tested before aligned, so a varying aligned bit string reports as Bit Var.
	 */
	@Override
	public boolean isBit()
	{
		boolean rc = false;
		if ((this.spdpdat1[0] & SLPPDABT) == SLPPDABT)
		{
			if ((this.spdpdat2[0] & SLPPDAVA) == SLPPDAVA)
			{
				this.m_declaredType = BIT_VAR;
				rc = true;
			}
			else if ((this.spdpdat2[0] & SLPPDAAL) == SLPPDAAL)
			{
				this.m_declaredType = BIT_ALIGN;
				rc = true;
			}
			else
			{
				this.m_declaredType = BIT;
				rc = true;
			}
		}
		return rc;
	}

	/**
	 * Binary takes precedence over decimal when both bits accompany the scaling-factor bit.
	 */
	@Override
	public boolean isComp1()
	{
		boolean rc = false;
		if ((this.spdpdat1[0] & SLPPDAFL) == SLPPDAFL)
		{
			// Fixed or Float
			if ((this.spdpdat1[0] & SLPPDABI) == SLPPDABI)
			{
				this.m_declaredType = FLOAT_BIN;
				rc = true;
			}
			else if ((this.spdpdat1[0] & SLPPDADE) == SLPPDADE)
			{
				this.m_declaredType = FLOAT_DEC;
				rc = true;
			}
			else
			{
				this.m_declaredType = FLOAT;
				rc = true;
			}
		}
		return rc;
	}

	/**
	 * Both the integer-scale and decimal bits must be set.
	 */
	@Override
	public boolean isComp3()
	{
		boolean rc = false;
		if (((this.spdpdat1[0] & SLPPDAFI) == SLPPDAFI) && ((this.spdpdat1[0] & SLPPDADE) == SLPPDADE))
		{
			this.m_declaredType = FIXED_DEC;
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isExtendedGraphics()
	{
		boolean rc = false;
		if ((this.spdpdat2[0] & SLPPDAGC) == SLPPDAGC)
		{
			this.m_declaredType = GRAPHIC;
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isGroup()
	{
		boolean rc = false;
		// This is an exact match on the whole type code, unlike the masked tests in isDisplay.
		if (this.spdpdtyp[0] == SLPPDTGR)
		{
			this.m_declaredType = GROUP;
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isElementary()
	{
		boolean rc = false;
		if (this.spdpdocg[0] != 0)
		{
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isOccurs()
	{
		boolean rc = false;
		if (this.spdpdocg[0] != 0)
		{
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isFile()
	{
		boolean rc = false;
		if (this.spdpdtyp[0] == SLPPDTFI)
		{
			this.m_declaredType = FILE;
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isPointer()
	{
		boolean rc = false;
		if ((this.spdpdat2[0] & SLPPDAPT) == SLPPDAPT)
		{
			this.m_declaredType = POINTER;
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isQSAM()
	{
		boolean rc = false;
		if ((this.spdpdfil[0] & SLPPDFSQ) == SLPPDFSQ)
		{
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isBSAM()
	{
		boolean rc = false;
		if ((this.spdpdfil[0] & SLPPDFSQ) == SLPPDFSQ)
		{
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isVSAM()
	{
		boolean rc = false;
		if ((this.spdpdfil[0] & SLPPDFVS) == SLPPDFVS)
		{
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isBDAM()
	{
		boolean rc = false;
		if ((this.spdpdfi2[0] & SLPPDFDI) == SLPPDFDI)
		{
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isNotSigned()
	{
		boolean rc = true;
		if ((this.spdpdat2[0] & SLPPDASI) == SLPPDASI)
		{
			rc = false;
		}
		return rc;
	}

	@Override
	public boolean isDuplicate()
	{
		boolean rc = false;
		if ((this.spdpdlab[0] & SLPPDLDD) == SLPPDLDD)
		{
			rc = true;
		}
		return rc;
	}

	/**
	 * Through isComp3, a fixed decimal item also has m_declaredType reset to Fixed Dec here.
	 */
	@Override
	public boolean isSigned()
	{
		boolean rc = false;
		if ((this.spdpdat2[0] & SLPPDASI) == SLPPDASI)
		{
			rc = true;
		}
		// Comp3 special case - can never be unsigned - always signed
		if (this.isComp3())
		{
			rc = true;
		}
		return rc;
	}

	@Override
	public String getPictureClause()
	{
		return this.m_pictureClause;
	}

	/**
	 * Any picture clause replaces a non-empty stored type with "Pic " followed by the clause.
	 */
	@Override
	public String getDeclaredType()
	{
		String text = this.m_declaredType;
		if (!text.isEmpty() && m_pictureClause != null)
		{
			text = PIC.concat(m_pictureClause);
		}
		return text;
	}

	@Override
	public int getPictureClauseLength()
	{
		int length = 0;
		if (this.m_pictureClause != null)
		{
			length = this.m_pictureClause.length();
		}
		return length;
	}

	@Override
	public boolean isPLI()
	{
		return true;
	}

	/**
	 * Only the last of the four bytes is ever set, so the scale comes from the single byte at
	 * SPDPDSC_OFFSET.
	 */
	@Override
	public int getScale()
	{
		return DataConversion.byteArrayToInt(this.spdpdsc);
	}

	/**
	 * Without the bit-string attribute, any varying item is recorded as Char Var.
	 */
	@Override
	public boolean isVarying()
	{
		boolean rc = false;
		if ((this.spdpdat2[0] & SLPPDAVA) == SLPPDAVA)
		{
			// Character or Bit var
			if (this.isBit())
			{
				this.m_declaredType = BIT_VAR;
			}
			else
			{
				// It has to be a character variable -really can't determine the
				// variable type in certain situations
				this.m_declaredType = CHAR_VAR;
			}
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isVaryingZ()
	{
		boolean rc = false;
		// If NOT varying then need to determine if it's a char or varz
		// (and obviously not a bit)
		// - it's charz else it's unaligned string
		// if varying - end of story
		// Here assume LP rules: either a VARYING or a VARYINGZ can be present
		if ((this.spdpdms6[0] & SLPPVARZ) == SLPPVARZ)
		{
			// Character type
			this.m_declaredType = CHAR_VARZ;
			rc = true;
		}
		return rc;
	}

	@Override
	public boolean isOrdinal()
	{
		boolean rc = false;
		if ((this.spdpdms6[0] & SLPPORDI) == SLPPORDI)
		{
			this.m_declaredType = ORDINAL;
			rc = true;
		}
		return rc;
	}

	@Override
	public int getIntegers()
	{
		/*
		 * returns the number of integers in the variable, i.e. the number of integers that will be displayed in full
		 * before the decimal point: Data type Number of integers Decimal (p,q) p-q Binary (p) 5-q for 16-bit binary
		 * integers 10-q for 32-bit binary integers
		 */
		int numIntegers = 0;
		int len = getLength();
		int scale = getScale();

		// if decimal - get p from length
		if (this.isComp3())
		{
			// A packed decimal of len bytes holds len * 2 - 1 digits. With length 3 and scale 2: 3
			// * 2 - 1 - 2 = 3.
			numIntegers = len * 2 - 1 - scale;
		}
		// This test runs second and overrides the decimal result when both match. A binary length
		// other than 2 or 4 keeps the earlier value, and each test may overwrite m_declaredType.
		if (this.isComp() || this.isComp5() || this.isBinary())
		{
			if (len == 2)
			{
				numIntegers = 5 - scale;
			}
			else if (len == 4)
			{
				numIntegers = 10 - scale;
			}

		}
		return numIntegers;
	}

	/*************************************************
	 * Methods for retrieving useful PLI fields
	 *****************************************************/
	@Override
	public int getBitLength()
	{
		/*
		 * length in bits is in the SPDPDPLN field as a small int
		 */
		return DataConversion.byteArrayToInt(this.spdpdpln);
	}

	@Override
	public int getBitOffset()
	{
		/*
		 * offset of a bit string within a byte
		 */
		return DataConversion.byteArrayToInt(this.spdpdbof);

	}

	/***************************************************
	 * isBitLength
	 * 
	 * The PLI bit length indicator is on where the user declared a NON-UNALIGN BIT variable using the LENGTH expression
	 * This is done as follows: DCL x BIT(length expr) ALIGNED; ALIGNED is the only attribute which makes any sense in
	 * the context.
	 * 
	 * The bit length indicator is in the D2_GZ2_BIT_LEN bit of the SPDPDLAB flag byte
	 *******************************************************/
	@Override
	public boolean isBitLength()
	{
		boolean rc = false;
		if ((this.spdpdlab[0] & SLPPDB3) == SLPPDB3)
		{
			rc = true;
		}
		return rc;
	}
	
	/**
	 * Return the data conversion class that corresponds to language instance
	 * 
	 * @return PliDataConversion instance
	 * @throws UnsupportedCharsetException 
	 */
	@Override
	public DataConversion getDataConversion() throws UnsupportedCharsetException
	{
		// A new converter is built on every call, including the one made by the constructor.
		return new PliDataConversion(codePage, nonPrintableReplacement);
	}
}
