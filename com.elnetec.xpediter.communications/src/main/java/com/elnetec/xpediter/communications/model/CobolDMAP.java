package com.elnetec.xpediter.communications.model;

import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;
import com.elnetec.java.utilities.SafeByteBuffer;
import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;

/**
 * Cobol data map, decoded once from raw bytes in the constructor. The is* queries then test bits
 * in the kept flag bytes. Several of them also set m_declaredType when they match, so
 * getDeclaredType reports whichever matching query ran last.
 */
public class CobolDMAP extends DMAP 
{
	private static final HostServicesLogger logger = new HostServicesLogger(CobolDMAP.class);
	/**
	 * Joins the declared type to the picture clause, and marks where the decoded picture clause is
	 * cut off.
	 */
	private static final String SPACE = " ";  //$NON-NLS-1$

	// /api/include/dmap.h
	private static final String UNSIGNED = "Unsigned "; //$NON-NLS-1$
	private static final String NATIONAL = "National"; //$NON-NLS-1$
	private static final String NUM_NAT = "Num-Nat"; //$NON-NLS-1$
	private static final String COMP    = "Comp";   //$NON-NLS-1$
	private static final String COMP_1  = "Comp-1"; //$NON-NLS-1$
	private static final String INDEX   = "Index";  //$NON-NLS-1$
	private static final String NUM_DIS = "Num-Dis";//$NON-NLS-1$
	private static final String COMP_3  = "Comp-3"; //$NON-NLS-1$
	private static final String COMP_2  = "Comp-2"; //$NON-NLS-1$
	private static final String DISPLAY = "Display";//$NON-NLS-1$

	// define digit map structures    // /api/include/dmap_cob.h

	// the data map template class
	int slpdmcl;                      // the total size of DMAP (registry overhead, not cell overhead)
	static final byte SLPDMCL_OFFSET = 0;

	int slpdmdnl;                     // out length of data
	static final byte SLPDMDNL_OFFSET = 4;

	int slpdmdno;                     // displacement to name
	static final byte SLPDMDNO_OFFSET = 6;

	int slpdmvdo;                     // displacement to the variable length data
	static final byte SLPDMVDO_OFFSET = 8;

	/**
	 * Read as four bytes, offsets 24 through 27.
	 */
	int slpdmdef;
	static final byte SLPDMDEF_OFFSET = 24;   // definition line number

	/**
	 * Read as three bytes, offsets 29 through 31, and returned by getLength.
	 */
	int slpdmln;                   // length of variable
	static final byte SLPDMLN_OFFSET = 29;

	int cellNum;                   // cell number
	static final byte CELL_NUM_OFFSET = 44;

	int offset;                   // offset of the variable
	static final byte SLPDOFFSET_OFFSET = 46;

	/**
	 * Read from the single byte at offset 49.
	 */
	int level;                     // level of nesting in a group.
	static final byte LEVEL_OFFSET = 49;

	/**
	 * Flag byte: isODO tests its two low bits and isUnbound its top bit.
	 */
	byte slpdmlnc;
	static final byte SLPDMLNC_OFFSET = 50;

static final byte SLPDMLNV = 01;   // var len - refers to OCCURS/OCCURS DEPENDING/
static final byte SLPDMLNU = 02;   // OCCURS DEPENDING/var dim data
static final byte SLPDMUBD = (byte) 0x80;   // unbounded

	/**
	 * Usage flags. More than one bit may be set, and each query tests only its own bit.
	 */
	byte slpdmuse;                   // data usage
	static final byte SLPDMUSE_OFFSET = 51;
static final byte SLPDMUC0 = 01;   // COMP-0
static final byte SLPDMUC1 = 02;   // COMP-1
static final byte SLPDMUC2 = 04;   // COMP-2
static final byte SLPDMUC3 = 010;  // COMP-3
static final byte SLPDMUEG = 020;  // DISPLAY-1 (graphic)
static final byte SLPDMUDI = 040;  // DISPLAY (numeric or alphanumeric)
static final byte SLPDMUAL = 0100; // DISPLAY (alphabetic), should never on at the same time with SLPDMUDI or SLPDMUDV
/**
 * Top bit. As a byte constant this is -128, which is the value the ~0x7F mask tests compare
 * against.
 */
static final byte SLPDMUNM = (byte) 0x80; // display numeric

	byte slpdmtyp;                   // data type
	static final byte SLPDMTYP_OFFSET = 52;
static final byte SLPDMTGR = 01;   // GROUP
static final byte SLPDMTEL = 02;   // ELEMENTARY
static final byte SLPDMTOC = 04;   // OCCURS
static final byte SLPDMTGL = 010;  // GLOBAL
static final byte SLPDMTED = 020;  // EDITED (if USAGE is DISPLAY)
static final byte SLPDMTPT = 040;  // POINTER (0x20)
static final byte SLPDMTID = 0100; // INDEX
static final byte SLPDMTFI = (byte) 0x80;  // FILE (value cannot be used by itself

	byte slpdmfil;                   // file type
	static final byte SLPDMFIL_OFFSET = 53;
static final byte SLPDMFQS = 01;   // QSAM
static final byte SLPDMFBS = 02;   // BSAM
static final byte SLPDMFVS = 04;   // VSAM
static final byte SLPDMFBD = 010;  // BDAM
static final byte SLPDMFQI = 020;  // QISAM
static final byte SLPDMFBI = 040;  // BISAM
static final byte SLPDMFST = 0100; // SORT
static final byte SLPDMPRO = (byte) 0x80; // PROCEDURE POINTER

	byte slpdmsin;                   // sign
	static final byte SLPDMSIN_OFFSET = 54;
static final byte SLPDMSLD = 01;   // leading
static final byte SLPDMSTR = 02;   // trailing
static final byte SLPDMSSI = 04;   // signed
static final byte SLPDMSNS = 010;  // not signed (set for numeric DISPLAY only)
static final byte SLPDMSBK = 020;  // blank when zero for DISPLAY and packed data
static final byte SLPDMSSP = 040;  // separate
static final byte SLPDMSDP = 0100; // duplicate (Hebrew only)
static final byte SLPDMSFL = (byte) 0x80;  // file section

	byte slpdmus2;
	static final byte SLPDMUS2_OFFSET = 56;
static final byte SLPDMGEN = 01;   // Gen by EIB
static final byte SLPDMNAT = 0100; // National
static final byte SLPDMUC5 = (byte) 0x80; // COMP-5

	/**
	 * Null until a picture record is decoded.
	 */
	String m_pictureClause;
	/**
	 * Opcode of the trailing record that carries the picture clause text.
	 */
	static final byte OPCODE_PICTURE = 04;
    String m_compileOptions;


	/**
	 * Reads the fixed header fields, then scans the trailing records for the picture clause.
	 * inputDmap must reach at least offset 56, because the flag bytes up to SLPDMUS2_OFFSET are
	 * read directly; a shorter array throws ArrayIndexOutOfBoundsException. codePage is also used
	 * to decode the picture clause.
	 */
	public CobolDMAP(byte[] inputDmap, String codePage, char nonPrintableReplacement)
	{
		super(codePage, nonPrintableReplacement);

		byte[] work = new byte[2];
		System.arraycopy(inputDmap, SLPDMCL_OFFSET, work, 0, work.length);
		this.slpdmcl = DataConversion.byteArrayToInt(work);

		// set the data length
		work = new byte[2];
		System.arraycopy(inputDmap, SLPDMDNL_OFFSET, work, 0, work.length);
		// One is added to the stored two-byte value, so a stored 7 gives 8.
		this.slpdmdnl = DataConversion.byteArrayToInt(work) + 1;
		
		// offset to start of variable name
		work = new byte[2];
		System.arraycopy(inputDmap, SLPDMDNO_OFFSET, work, 0, work.length);
		this.slpdmdno = DataConversion.byteArrayToInt(work);

		// offset to the start of the variable length data
		work = new byte[2];
		System.arraycopy(inputDmap, SLPDMVDO_OFFSET, work, 0, work.length);
		this.slpdmvdo = DataConversion.byteArrayToInt(work);

		work = new byte[2];
		System.arraycopy(inputDmap, CELL_NUM_OFFSET, work, 0, work.length);
		this.cellNum = DataConversion.byteArrayToInt(work);
		
		work = new byte[2];
		System.arraycopy(inputDmap, SLPDOFFSET_OFFSET, work, 0, work.length);
		this.offset = DataConversion.byteArrayToInt(work);

		work = new byte[1];
		System.arraycopy(inputDmap, LEVEL_OFFSET, work, 0, work.length);
		this.level = DataConversion.byteArrayToInt(work);

		work = new byte[4];
		System.arraycopy(inputDmap, SLPDMDEF_OFFSET, work, 0, work.length);
		this.slpdmdef = DataConversion.byteArrayToInt(work);

		work = new byte[3];
		System.arraycopy(inputDmap, SLPDMLN_OFFSET, work, 0, work.length);
		this.slpdmln = DataConversion.byteArrayToInt(work);

		// The six flag bytes are kept as they are; the is* queries decode them on demand.
		this.slpdmlnc = inputDmap[SLPDMLNC_OFFSET];
		this.slpdmuse = inputDmap[SLPDMUSE_OFFSET];
		this.slpdmtyp = inputDmap[SLPDMTYP_OFFSET];
		this.slpdmfil = inputDmap[SLPDMFIL_OFFSET];
		this.slpdmsin = inputDmap[SLPDMSIN_OFFSET];
		this.slpdmus2 = inputDmap[SLPDMUS2_OFFSET];

		// Records after the header start at slpdmvdo. Each is a length byte holding the data
		// length minus one, an opcode byte, then the data. A length byte of 4 with opcode 4 means
		// five picture bytes follow, and the next record starts seven bytes after this one.
		int currentOffset = this.slpdmvdo;
		while (currentOffset < inputDmap.length)
		{
			// The byte is read unsigned; length bytes 0x00 to 0xFF give data lengths 1 to 256.
			int length = (inputDmap[currentOffset++] & 0xFF) + 1;
			int opCode = inputDmap[currentOffset++];
			if (opCode == OPCODE_PICTURE)
			{
				work = new byte[length];
				// The record data must lie inside inputDmap, or arraycopy throws
				// IndexOutOfBoundsException.
				System.arraycopy(inputDmap, currentOffset, work, 0, work.length);
				try
				{
					SafeByteBuffer byteBuffer = SafeByteBuffer.wrap(work);
					CharBuffer charBuffer = DataConversion.newDecoder(codePage).decode(byteBuffer.getByteBuffer());
					m_pictureClause = charBuffer.toString();
					// Anything from the first space onward is dropped.
					int endOfClause = m_pictureClause.indexOf(SPACE);
					if (endOfClause != -1)
					{
						m_pictureClause = m_pictureClause.substring(0, endOfClause);
					}
				}
				catch (UnsupportedCharsetException | CharacterCodingException e)
				{
					// Decoding throws before the assignment, so the clause stays null.
					// getPictureClause then returns null and getPictureClauseLength returns -1.
					logger.error("Constructor", e);
				} 
				// Only the first picture record is used; the scan ends here even when decoding
				// failed.
				break;
			}
			// Skips this record's data. If no picture record is found, m_pictureClause stays null.
			currentOffset += length;
		}
	}

	@Override
	public int getLength()
	{
		return this.slpdmln;
	}

	@Override
	public int getDefinitionLineNumber()
	{
		return this.slpdmdef;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isDisplay()
	 */
	@Override
	public boolean isDisplay()
	{
		// With the DISPLAY bit set, numeric display takes precedence over group, and group over
		// plain display. The chosen name is left in m_declaredType.
		boolean rc = false;
		if ((this.slpdmuse & SLPDMUDI) == SLPDMUDI)
		{
			// The byte is sign-extended to int, so masking with ~0x7F leaves -128 when the top bit
			// is set and 0 otherwise, matching SLPDMUNM as an int. For example, 0xA0 becomes -96
			// and masks to -128.
			if ((this.slpdmuse & ~0x7F) == SLPDMUNM)
			{
				m_declaredType = NUM_DIS; 
				rc = true;
			}
			else if ((this.slpdmtyp & SLPDMTGR) == SLPDMTGR)
			{
				m_declaredType = GROUP;
				rc = true;
			}
			else
			{
				m_declaredType = DISPLAY;
				rc = true;
			}
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isComp()
	 */
	@Override
	public boolean isComp()
	{
		boolean rc = false;
		if ((this.slpdmuse & SLPDMUC0) == SLPDMUC0)
		{
			m_declaredType = COMP; 
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isComp1()
	 */
	@Override
	public boolean isComp1()
	{
		boolean rc = false;
		if ((this.slpdmuse & SLPDMUC1) == SLPDMUC1)
		{
			m_declaredType = COMP_1; 
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isComp2()
	 */
	@Override
	public boolean isComp2()
	{
		boolean rc = false;
		if ((this.slpdmuse & SLPDMUC2) == SLPDMUC2)
		{
			m_declaredType = COMP_2; 
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isComp3()
	 */
	@Override
	public boolean isComp3()
	{
		boolean rc = false;
		if ((this.slpdmuse & SLPDMUC3) == SLPDMUC3)
		{
			m_declaredType = COMP_3; 
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isExtendedGraphics()
	 */
	@Override
	public boolean isExtendedGraphics()
	{
		boolean rc = false;
		if ((this.slpdmuse & SLPDMUEG) == SLPDMUEG)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isAlphabetic()
	 */
	@Override
	public boolean isAlphabetic()
	{
		boolean rc = false;
		// Group items are never reported as alphabetic. isGroup runs first and sets m_declaredType
		// to GROUP for a group, even though this method then returns false.
		if (!isGroup() && (this.slpdmuse & SLPDMUAL) == SLPDMUAL)
		{
			m_declaredType = DISPLAY; 
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isNumber()
	 */
	@Override
	public boolean isNumber()
	{
		boolean rc = false;
		// Same sign-extended top-bit test as in isDisplay.
		if ((this.slpdmuse & ~0x7F) == SLPDMUNM)
		{
			m_declaredType = NUM_DIS; 
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isGroup()
	 */
	@Override
	public boolean isGroup()
	{
		boolean rc = false;
		if ((this.slpdmtyp & SLPDMTGR) == SLPDMTGR)
		{
			m_declaredType = GROUP;
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isElementary()
	 */
	@Override
	public boolean isElementary()
	{
		boolean rc = false;
		if ((this.slpdmtyp & SLPDMTEL) == SLPDMTEL)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isOccurs()
	 */
	@Override
	public boolean isOccurs()
	{
		boolean rc = false;
		if ((this.slpdmtyp & SLPDMTOC) == SLPDMTOC)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isGlobal()
	 */
	@Override
	public boolean isGlobal()
	{
		boolean rc = false;
		if ((this.slpdmtyp & SLPDMTGL) == SLPDMTGL)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isFile()
	 */
	@Override
	public boolean isFile()
	{
		boolean rc = false;
		// Tests only the top bit; other type bits do not affect the result.
		if ((this.slpdmtyp & ~0x7F) == SLPDMTFI)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isIndex()
	 */
	@Override
	public boolean isIndex()
	{
		boolean rc = false;
		if ((this.slpdmtyp & SLPDMTID) == SLPDMTID)
		{
			m_declaredType = INDEX;
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isPointer()
	 */
	@Override
	public boolean isPointer()
	{
		boolean rc = false;
		if ((this.slpdmtyp & SLPDMTPT) == SLPDMTPT)
		{
			m_declaredType = POINTER;
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isEdited()
	 */
	@Override
	public boolean isEdited()
	{
		boolean rc = false;
		if ((this.slpdmtyp & SLPDMTED) == SLPDMTED)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isQSAM()
	 */
	@Override
	public boolean isQSAM()
	{
		boolean rc = false;
		if ((this.slpdmfil & SLPDMFQS) == SLPDMFQS)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isBSAM()
	 */
	@Override
	public boolean isBSAM()
	{
		boolean rc = false;
		if ((this.slpdmfil & SLPDMFBS) == SLPDMFBS)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isVSAM()
	 */
	@Override
	public boolean isVSAM()
	{
		boolean rc = false;
		if ((this.slpdmfil & SLPDMFVS) == SLPDMFVS)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isBDAM()
	 */
	@Override
	public boolean isBDAM()
	{
		boolean rc = false;
		if ((this.slpdmfil & SLPDMFBD) == SLPDMFBD)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isQISAM()
	 */
	@Override
	public boolean isQISAM()
	{
		boolean rc = false;
		if ((this.slpdmfil & SLPDMFQI) == SLPDMFQI)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isBISAM()
	 */
	@Override
	public boolean isBISAM()
	{
		boolean rc = false;
		if ((this.slpdmfil & SLPDMFBI) == SLPDMFBI)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isSORT()
	 */
	@Override
	public boolean isSORT()
	{
		boolean rc = false;
		if ((this.slpdmfil & SLPDMFST) == SLPDMFST)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isProcedurePointer()
	 */
	@Override
	public boolean isProcedurePointer()
	{
		boolean rc = false;
		if ((this.slpdmfil & ~0x7F) == SLPDMPRO)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isLeading()
	 */
	@Override
	public boolean isLeading()
	{
		boolean rc = false;
		if ((this.slpdmsin & SLPDMSLD) == SLPDMSLD)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isTrailing()
	 */
	@Override
	public boolean isTrailing()
	{
		boolean rc = false;
		if ((this.slpdmsin & SLPDMSTR) == SLPDMSTR)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isNotSigned()
	 */
	@Override
	public boolean isNotSigned()
	{
		boolean rc = false;
		if ((this.slpdmsin & SLPDMSNS) == SLPDMSNS)
		{
			m_declaredType = UNSIGNED;
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isBlankWhenZero()
	 */
	@Override
	public boolean isBlankWhenZero()
	{
		boolean rc = false;
		if ((this.slpdmsin & SLPDMSBK) == SLPDMSBK)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isSeparate()
	 */
	@Override
	public boolean isSeparate()
	{
		boolean rc = false;
		if ((this.slpdmsin & SLPDMSSP) == SLPDMSSP)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isDuplicate()
	 */
	@Override
	public boolean isDuplicate()
	{
		boolean rc = false;
		if ((this.slpdmsin & SLPDMSDP) == SLPDMSDP)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isFileSection()
	 */
	@Override
	public boolean isFileSection()
	{
		boolean rc = false;
		if ((this.slpdmsin & ~0x7F) == SLPDMSFL)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isComp5()
	 */
	@Override
	public boolean isComp5()
	{
		boolean rc = false;
		if ((this.slpdmus2 & ~0x7F) == SLPDMUC5)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isEIBGen()
	 */
	@Override
	public boolean isEIBGen()
	{
		boolean rc = false;
		if ((this.slpdmus2 & SLPDMGEN) == SLPDMGEN)
		{
			rc = true;
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isNational()
	 */
	@Override
	public boolean isNational()
	{
		boolean rc = false;
		if ((this.slpdmus2 & SLPDMNAT) == SLPDMNAT)
		{
			// A national item with the numeric display bit gets Num-Nat; any other national item
			// gets National.
			if ((this.slpdmuse & ~0x7F) == SLPDMUNM)
			{
				m_declaredType = NUM_NAT;
				rc = true;
			}
			else
			{
				m_declaredType = NATIONAL;
				rc = true;
			}
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.xpediter.communications.model.DMAP#isSigned()
	 */
	@Override
	public boolean isSigned()
	{
		boolean rc = false;
		// Leading or trailing sign placement counts as signed even when the SLPDMSSI bit is clear.
		if (isLeading() || isTrailing())
		{
			rc = true;
		}
		else if ((this.slpdmsin & SLPDMSSI) == SLPDMSSI)
		{
			rc = true;
		}
		return rc;
	}

	/**
	 * @return the pictureClause
	 */
	@Override
	public String getPictureClause()
	{
		return this.m_pictureClause;
	}

	/**
	 * Returns the String representation of the declared type for the variable.
	 * For example, "Display".
	 * 
	 * @return the declared type.
	 */
	@Override
	public String getDeclaredType()
	{
		// With no picture clause the type name is returned alone. With one, a single space
		// separates them: Num-Dis and 9(5) give "Num-Dis 9(5)". If no query has matched yet,
		// m_declaredType is still empty, and the result starts with the space.
		String text = m_declaredType;
		if (m_pictureClause != null)
		{
			text = m_declaredType.concat(SPACE).concat(m_pictureClause);
		}
		return text;
	}
		
	@Override
	public int getPictureClauseLength()
	{
		// -1 means there is no picture clause, the same value DMAP returns by default.
		int picClauseLength = -1;
		
		String picClause = getPictureClause();		
		if (picClause != null)
		{
			picClauseLength = picClause.length();
		}
		return picClauseLength;
	}
	
	/**
	 * Determines whether this DMAP instance is Cobol or not.
	 * 
	 * @return true if Cobol, false if not Cobol.
	 */
	@Override
	public boolean isCobol()
	{
		return true;
	}

	/**
	 * Determines whether this DMAP instance is unbounded (or not)
	 * 
	 * @return true if unbounded, false if bounded
	 */
	@Override
	public boolean isUnbound()
	{
		boolean unbound = false;
		// Same sign-extended top-bit test as in isDisplay, applied to slpdmlnc.
		if ((this.slpdmlnc & ~0x7F) == SLPDMUBD)
		{
			unbound = true;
		}
		return unbound;
	}
	
	/**
	 * Determines whether this DMAP instance has an OCCURS clause
	 * 
	 * @return true if /OC or /OD, false if not /OC or /OD
	 */
	public boolean isODO()
	{
		boolean odo = false;
		// True when either the variable-length bit or the OCCURS DEPENDING bit is set, or both.
		if ((this.slpdmlnc & SLPDMLNV) == SLPDMLNV || (this.slpdmlnc & SLPDMLNU) == SLPDMLNU)
		{
			odo = true;
		}
		return odo;
	}

	/**
	 * Sets this set of compile options.
	 * 
	 * @param options
	 */
	@Override
	public void setCompileOptions(String options)
	{
		this.m_compileOptions = options;
	}
	
	/**
	 * Gets the set of compile options for this DMAP instance.
	 * 
	 * @return the compile options for this DMAP instance.
	 */
	@Override
	public String getCompileOptions()
	{
		return this.m_compileOptions;
	}
	
	/**
	 * Determines if this dmap instance uses the specified compile option, option.
	 * 
	 * @param option the compiler option to look for if used
	 * @return true, if this DMAP instance uses the specified option.
	 */
	@Override
	boolean hasCompileOption(String option)
	{
		boolean hasOption = false;
		// The options string is searched for option. A null option, or null or empty options,
		// gives false.
		if ((option != null) && (m_compileOptions != null) && !m_compileOptions.isEmpty())
		{
			hasOption = m_compileOptions.contains(option);
		}
		return hasOption;
	}

	@Override
	public int getLevel()
	{
		return this.level;
	}

	@Override
	public int getOffset()
	{
		return this.offset;
	}

	@Override
	public int getCellNumber()
	{
		return this.cellNum;
	}

	@Override
	public DataConversion getDataConversion() throws UnsupportedCharsetException
	{
		// Builds a new conversion on each call, with this DMAP's code page and replacement
		// character. Throws if the code page is not supported.
		return new CobolDataConversion(codePage, nonPrintableReplacement);
	}
}
