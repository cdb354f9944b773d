/*
 * Decodes an assembler DMAP record, which arrives as hex text, into four small big-endian byte
 * arrays and answers the DMAP type questions from them. The constructor copies fixed character
 * ranges out of the input, turns each pair of hex characters into one byte using the
 * DataConversion from getDataConversion, and stores the length, the type, the line number and one
 * name-length byte. getLength and getDefinitionLineNumber rebuild ints from those arrays. The is*
 * methods compare the single type byte with the SLAST constants and, on some matches, record a
 * display name in m_declaredType as a side effect.
 */
package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

@SuppressWarnings("nls")
public class AssemblerDMAP extends DMAP
{
    /**
     * Names stored into m_declaredType by the type tests; the other names used there, CHARACTER
     * and BINARY, are inherited.
     */
    public static final String PACKED = "Packed";
    public static final String FLOATING_POINT = "Floating Point";
    public static final String FULL_WORD = "Full Word";
    public static final String HALF_WORD = "Half Word";
    public static final String ZONED_DECIMAL = "Zoned Decimal";
    public static final String HEXADECIMAL = "Hexadecimal";

    /*
     * Byte offsets of the DMAP fields. The DMAP arrives as hex text with two
     * characters per byte, so the text position is twice the byte offset.
     */
    static final byte SLPDADNL_OFFSET = 11;
    static final byte SLPDALIN_OFFSET = 75;
    static final byte SLPDALEN_OFFSET = 89;
    static final byte SLPDATYP_OFFSET = 91;

    /**
     * Type codes compared with the decoded type byte. Several constants share a value, for example
     * SLASTG and SLASTTH, so a byte that matches one also matches the other.
     */
    static final byte SLASTB = -62;
    static final byte SLASTC = -61;
    static final byte SLASTX = -25;
    static final byte SLASTH = -56;
    static final byte SLASTF = -58;
    static final byte SLASTP = -41;
    static final byte SLASTZ = -23;
    static final byte SLASTE = -59;
    static final byte SLASTD = -60;
    static final byte SLASTL = -45;
    static final byte SLASTY = -24;
    static final byte SLASTA = -63;
    static final byte SLASTK = -46;
    static final byte SLASTU = -28;
    static final byte SLASTG = -57;
    static final byte SLASTJ = -47;
    static final byte SLASTO = -42;
    static final byte SLASTI = -55;
    static final byte SLASTM = -44;
    static final byte SLASTN = -43;
    static final byte SLASTW = -26;
    static final byte SLAST$ = 91;
    static final byte SLASTTH = -57;
    static final byte SLASTPOP = -42;
    static final byte SLASTUSE = -28;
    static final byte SLASTUSR = -39;
    static final byte SLASTTJ = -47;
    static final byte SLASTAD = -38;
    static final byte SLASTFD = -33;
    static final byte SLASTS = -30;
    static final byte SLASTV = -27;
    static final byte SLASTQ = -40;
    static final byte SLASTT = -29;

    /**
     * Each array holds a big-endian value that the constructor fills and the getters read. They
     * start as zeros, and stay that way if decoding is skipped.
     */
    byte[] slpdadnl; // X Dyn Array Valid Up Name Length
    byte[] slpdalin; // F Definition line #
    byte[] slpdalen; // F Length
    byte[] slpdatyp; // XL1 Data Type


    public AssemblerDMAP(byte[] inputDmap, String codePage, char nonPrintableReplacement)
    {
    	super(codePage, nonPrintableReplacement);
        // Scratch buffer: positions 0 to 7 receive the copied hex characters, and positions 10 and
        // 11 hold the two decoded halves of the byte being built.
        byte[] b = new byte[40];

        slpdalen = new byte[4];
        slpdatyp = new byte[1];
        slpdadnl = new byte[4];
        slpdalin = new byte[4];

        // The input must reach at least SLPDATYP_OFFSET * 2 + 2 = 184 characters; otherwise
        // System.arraycopy throws an index exception that is not caught here.
        try
        {
        	DataConversion dataConversion = getDataConversion();
			slpdadnl[0] = 0;
            slpdadnl[1] = 0;
            slpdadnl[2] = 0;

            // Two hex characters become one byte: the first value is shifted left four bits and
            // OR'd with the second. If getHexValue yields 1 and 10, the byte is (1 << 4) | 10 =
            // 26.
            System.arraycopy(inputDmap, SLPDADNL_OFFSET * 2, b, 0, 2);
            b[10] = dataConversion.getHexValue(b[0]);
            b[11] = dataConversion.getHexValue(b[1]);
            slpdadnl[3] = b[10];
            slpdadnl[3] = (byte)(slpdadnl[3] << 4);
            slpdadnl[3] = (byte)(slpdadnl[3] | b[11]);

            // SLPDALEN DS F LENGTH
            slpdalen[0] = 0;
            slpdalen[1] = 0;

            System.arraycopy(inputDmap, SLPDALEN_OFFSET * 2, b, 0, 4);
            b[10] = dataConversion.getHexValue(b[0]);
            b[11] = dataConversion.getHexValue(b[1]);
            slpdalen[2] = b[10];
            slpdalen[2] = (byte)(slpdalen[2] << 4);
            slpdalen[2] = (byte)(slpdalen[2] | b[11]);

            b[10] = dataConversion.getHexValue(b[2]);
            b[11] = dataConversion.getHexValue(b[3]);
            slpdalen[3] = b[10];
            slpdalen[3] = (byte)(slpdalen[3] << 4);
            slpdalen[3] = (byte)(slpdalen[3] | b[11]);

            // SLPDATYP DS XL1 DATA TYPE
            System.arraycopy(inputDmap, SLPDATYP_OFFSET * 2, b, 0, 2);
            b[10] = dataConversion.getHexValue(b[0]);
            b[11] = dataConversion.getHexValue(b[1]);
            slpdatyp[0] = b[10];
            slpdatyp[0] = (byte)(slpdatyp[0] << 4);
            slpdatyp[0] = (byte)(slpdatyp[0] | b[11]);

            // SLPDALIN DS F LINE #
            System.arraycopy(inputDmap, SLPDALIN_OFFSET * 2, b, 0, 8);
            b[10] = dataConversion.getHexValue(b[0]);
            b[11] = dataConversion.getHexValue(b[1]);
            slpdalin[0] = b[10];
            slpdalin[0] = (byte)(slpdalin[0] << 4);
            slpdalin[0] = (byte)(slpdalin[0] | b[11]);

            b[10] = dataConversion.getHexValue(b[2]);
            b[11] = dataConversion.getHexValue(b[3]);
            slpdalin[1] = b[10];
            slpdalin[1] = (byte)(slpdalin[1] << 4);
            slpdalin[1] = (byte)(slpdalin[1] | b[11]);

            b[10] = dataConversion.getHexValue(b[4]);
            b[11] = dataConversion.getHexValue(b[5]);
            slpdalin[2] = b[10];
            slpdalin[2] = (byte)(slpdalin[2] << 4);
            slpdalin[2] = (byte)(slpdalin[2] | b[11]);

            b[10] = dataConversion.getHexValue(b[6]);
            b[11] = dataConversion.getHexValue(b[7]);
            slpdalin[3] = b[10];
            slpdalin[3] = (byte)(slpdalin[3] << 4);
            slpdalin[3] = (byte)(slpdalin[3] | b[11]);
        }
        catch (UnsupportedCharsetException e)
        {
        }
    }
    /**
     * Get the line where field is defined
     * @return line number
     */
    @Override
	public int getDefinitionLineNumber()
	{
		// Rebuilds a big-endian int, with the mask stopping a byte such as -1 from sign-extending.
		// Bytes {0, 0, 1, 44} give (1 << 8) + 44 = 300.
		int lineNumber = 0;
        for (int i = 0; i < 4; i++)
        {
        	int shiftAmount = (3 - i) * 8;
        	lineNumber += (slpdalin[i] & 0xFF) << shiftAmount;
        }

        return lineNumber;
	}

    @Override
	public int getLength()
    {
        // Same big-endian assembly as the line number, applied to slpdalen.
        int len = 0;
        for (int i = 0; i < 4; i++)
        {
        	int shiftAmount = (3 - i) * 8;
        	len += (slpdalen[i] & 0xFF) << shiftAmount;
        }

        return len;
    }

    @Override
	public boolean isDisplay()
    {
        // A match in the long group returns true without touching m_declaredType, so it keeps the
        // name from any earlier matching call. Since every is* test may write it, the value left
        // there depends on which test matched last.
        boolean rc = false;
        if ((slpdatyp[0] == SLASTC))
        {
            m_declaredType = CHARACTER;
            rc = true;
        }
        else if (slpdatyp[0] == SLASTX)
        {
            m_declaredType = HEXADECIMAL;
            rc = true;
        }
        else if ((slpdatyp[0] == SLASTK) || (slpdatyp[0] == SLASTI) || (slpdatyp[0] == SLASTM) ||
            (slpdatyp[0] == SLASTN) || (slpdatyp[0] == SLASTW) || (slpdatyp[0] == SLAST$) ||
            (slpdatyp[0] == SLASTTH) || (slpdatyp[0] == SLASTPOP) || (slpdatyp[0] == SLASTUSE) ||
            (slpdatyp[0] == SLASTUSR) || (slpdatyp[0] == SLASTTJ) || (slpdatyp[0] == SLASTAD) ||
            (slpdatyp[0] == SLASTFD))
        {
            rc = true;
        }
        else if (slpdatyp[0] == SLASTZ)
        {
            m_declaredType = ZONED_DECIMAL;
            rc = true;
        }
        return rc;
    }

    @Override
	public boolean isComp()
    {
        // SLASTTH, SLASTUSE and SLASTJ also appear, directly or by equal value, in the group in
        // isDisplay, so for those bytes both methods return true.
        boolean rc = false;

        if (slpdatyp[0] == SLASTB)
        {
            m_declaredType = BINARY;
            rc = true;
        }
        else if (slpdatyp[0] == SLASTH)
        {
            m_declaredType = HALF_WORD;
            rc = true;
        }
        else if (slpdatyp[0] == SLASTF)
        {
            m_declaredType = FULL_WORD;
            rc = true;
        }
        else if ((slpdatyp[0] == SLASTY) || (slpdatyp[0] == SLASTA) || (slpdatyp[0] == SLASTS) ||
            (slpdatyp[0] == SLASTV) || (slpdatyp[0] == SLASTQ) || (slpdatyp[0] == SLASTT) ||
            (slpdatyp[0] == SLASTJ) || (slpdatyp[0] == SLASTTH) || (slpdatyp[0] == SLASTUSE))
        {
            rc = true;
        }
        return rc;
    }

	@Override
	public boolean isComp1()
	{
        boolean rc = false;

        if (slpdatyp[0] == SLASTE)
        {
            m_declaredType = FLOATING_POINT;
            rc = true;
        }

        return rc;
    }

	@Override
	public boolean isComp2()
	{
        boolean rc = false;

        // SLASTD and SLASTL record the same name as the single SLASTE case in isComp1.
        if ((slpdatyp[0] == SLASTD) || (slpdatyp[0] == SLASTL))
        {
            m_declaredType = FLOATING_POINT;
            rc = true;
        }

        return rc;
    }

	@Override
	public boolean isComp3()
	{
        boolean rc = false;

        if (slpdatyp[0] == SLASTP)
        {
            m_declaredType = PACKED;
            rc = true;
        }

        return rc;
    }

    @Override
	public boolean isExtendedGraphics()
    {
        boolean rc = false;

        if (slpdatyp[0] == SLASTO)
        {
            rc = true;
        }

        return rc;
    }

	@Override
	public boolean isAssembler()
	{
		return true;
	}

	@Override
	public boolean isSigned()
	{
		// Unlike the other tests, this one only reads the type byte and never writes
		// m_declaredType.
		boolean rc = false;

		if (slpdatyp[0] == SLASTB || slpdatyp[0] == SLASTE || slpdatyp[0] == SLASTD || slpdatyp[0] == SLASTL
			|| slpdatyp[0] == SLASTF || slpdatyp[0] == SLASTH || slpdatyp[0] == SLASTP || slpdatyp[0] == SLASTZ)
		{
			rc = true;
		}

		return rc;
	}

	@Override
	public DataConversion getDataConversion() throws UnsupportedCharsetException
	{
		// Builds a new converter on each call, and may throw when the code page is unsupported.
		// The constructor calls it once.
		return new AssemblerDataConversion(codePage, nonPrintableReplacement);
	}
}
