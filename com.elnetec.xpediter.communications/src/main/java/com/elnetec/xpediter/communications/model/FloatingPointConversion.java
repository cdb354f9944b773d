package com.elnetec.xpediter.communications.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
	 * Converts mainframe hexadecimal floating point data to its scientific notation
	 * display form and converts scientific notation input back to hexadecimal floating point.
	 */
public class FloatingPointConversion 
{
	private static final String ZERO = "0" ;
	private static final String ONE = "1" ;
	private static final String EMPTY_STRING = "";
	private static final String PLUS = "+";
	private static final String MINUS = "-";
	private static final String PERIOD = ".";
	
    /**
     * Converts internal format floating point to the representation seen in display in a mainframe procedural language
     * Procedural languages that return floating point data in scientific notation
     * 				PL/I
     * 				Cobol
     * 				Asm
     * 				C
     *  
     * Convert Hex to mainframe floating point display: basic algorithm used:
     * 
     * - Divide the mantissa into the whole number (integer) portion and the fractional portion.
     *    Fraction must be treated as hex and treated as a percent of 16 between each exponent of 16. E.g,
     *    the quantity 16 exp 3 through 16 exp 4 is divided into 16 slots.  This fraction value must be 
     *    converted to a decimal fraction by using the appropriate number of bits based on the exponent
     *    of the number being calculated
     * - Calculate a value for the integer portion of a mantissa and the fractional portion and add them together.
     * - Shift the decimal point either left or right converting it to the standard equivalent value
     * 
     * @param floatingPoint - string representing the internal format of this floating point variable
     * @param dmap - data map describing the declared type of the variable
     * @return String - the floating point value in scientific notation
     */
	public  static String convertHexFloatingPointToDisplay(String floatingPoint, DMAP dmap)
	{	
		int binaryPrecision = 0;
		int decimalPrecision = -1;

		// Determine the precisions from the declared type
		binaryPrecision = getFloatingPointPrecision(dmap);
		decimalPrecision = getDecimalPrecision(dmap);

		return convertHexFloatingPointToDisplay(floatingPoint, binaryPrecision, decimalPrecision); 
		
	}

	private static int getDecimalPrecision(DMAP dmap)
	{
		// -1 means no declared decimal digits, so the display digit count comes from the binary
		// precision. For PL/I Float Dec the bit length value is read as the digit count, the same
		// value getFloatingPointPrecision multiplies by 3.32.
		int precision = -1;
		if(dmap.isPLI() && dmap.m_declaredType.equalsIgnoreCase("Float Dec"))
		{
			precision = dmap.getBitLength();
		}
		return precision;
	}
	
	private static int getFloatingPointPrecision(DMAP dmap)
	{		
		/*
		 0 means that the declared type is not a floating point - default to a fixed binary
		 */
		int precision = 0; 
		
		if (dmap.isPLI())
		{
			if(dmap.m_declaredType.equalsIgnoreCase("Float Bin"))
			{
				precision = dmap.getBitLength();
			}
			else
			{
				if(dmap.m_declaredType.equalsIgnoreCase("Float Dec"))
				{
					int dmaplength = dmap.getBitLength();
					
					// Convert the declared decimal digits to bits, capped by the size of the floating point
					int maxPrecision = 109;
					// The caps follow the three sizes: under 7 digits 21 bits, under 17 digits 53,
					// otherwise 109. The under-7 test comes second so it wins. Example: Float
					// Dec(16) gives ceil(53.12) = 54, capped to 53; Float Dec(6) gives ceil(19.92)
					// = 20.
					if (dmaplength < 17)
					{
						maxPrecision = 53; 
					}					
					if (dmaplength < 7)
					{
						maxPrecision = 21;
					}
					
					precision =  Math.min(maxPrecision, (int) Math.ceil(dmaplength*3.32));
				}
			}		 
		}
		else
		{
			if(dmap.isCobol())
			{
				if(dmap.m_declaredType.equalsIgnoreCase("Comp-1"))
				{				 
					precision = 21;
				}
				else if(dmap.m_declaredType.equalsIgnoreCase("Comp-2"))
				{				 
					precision = 53;
				}
			}	 
			else if(dmap.isAssembler())
			{
				if(dmap.m_declaredType.equalsIgnoreCase(AssemblerDMAP.FLOATING_POINT))
				{
					if(((AssemblerDMAP)dmap).slpdatyp[0] == AssemblerDMAP.SLASTE)
					{				 
						precision = 21;
					}
					else if(((AssemblerDMAP)dmap).slpdatyp[0] == AssemblerDMAP.SLASTD)
					{				 
						precision = 53;
					}
					else if(((AssemblerDMAP)dmap).slpdatyp[0] == AssemblerDMAP.SLASTL)
					{				 
						precision = 109; 
					}				 
				}
			}
			else if(dmap.isC())
			{
				if(dmap.m_declaredType.equalsIgnoreCase("FLOAT"))
				{				 
					precision = 21;
				}
				else if(dmap.m_declaredType.equalsIgnoreCase("DOUBLE"))
				{				 
					precision = 53;
				}
				else if(dmap.m_declaredType.equalsIgnoreCase("LONG DOUBLE"))
				{				 
					precision = 109;
				}
			}
		}
		return precision;
	}
   
    /*
     * Convert a decimal number in scientific notation to mainframe hexadecimal floating point
     * using the precision of the declared type.
     */ 
    public static String convertDecimalToHexFloatingPoint(String inputData, DMAP dmap)
    {
    	// Only the binary precision is passed; a PL/I Float Dec digit count is turned into bits
    	// first.
    	return convertDecimalToHexFloatingPoint(inputData, getFloatingPointPrecision(dmap)); 
    }    
    
    public static String convertHexFloatingPointToDisplay(String floatingPoint, int binaryPrecision,
			int decimalPrecision)
	{
		String displayString = "";
		BigDecimal bigDecimalEquivelant = null;
		BigDecimal fractionDecimalEquivalent = null; 
		BigDecimal integerDecimalEquivelant = null; 
		
		String floatingPointHexNumber = getHexNumber(floatingPoint);
		int floatingPointExponent = getFloatingPointExponent(floatingPoint);
		int floatingPointNumberLength = floatingPointHexNumber.length();
		
		int integerLength = getIntegerLength(floatingPointHexNumber, floatingPointExponent, floatingPointNumberLength);
		int fractionLength = getFractionLength(floatingPointHexNumber, floatingPointExponent, integerLength);
		
		// calculate the integer part of the number
		integerDecimalEquivelant = getInteger(floatingPointHexNumber, floatingPointExponent, integerLength);
		
		// calculate the fraction part of the number
		fractionDecimalEquivalent = getFraction(floatingPointHexNumber, floatingPointExponent, binaryPrecision, fractionLength, integerLength); 
		
		// Add the integer part and the fraction part and convert it to the mainframe floating point format
		bigDecimalEquivelant = integerDecimalEquivelant.add(fractionDecimalEquivalent);
		// The original internal string is passed so the sign can be read from its first byte.
		displayString = convertBigDecimalToMainframeFloatingPointDisplay(floatingPoint, bigDecimalEquivelant, binaryPrecision, decimalPrecision);

		return displayString;
	}
    
    /*
	 * Convert a decimal number in scientific notation to mainframe hexadecimal floating point.
	 * The number is split into its integer and fraction parts, each part is converted to bits and
	 * the bits are assembled with the exponent and sign into the internal hex form.  The binary
	 * precision decides how many bits are calculated and how many bytes the result has.
	 */
	public static String convertDecimalToHexFloatingPoint(String sciNotationString, int binaryPrecision)
	{
		String fractionalBits = "";
		String integerBits = "";
		String decimalSign = "";
		String internalFloatingPoint = "";
		BigDecimal decimalNumber = getDecimalFromScientific(sciNotationString);
		// toBigInteger truncates toward zero and the parsed value is never negative, so the
		// fraction lies in [0, 1).
		BigDecimal integerValue = new BigDecimal(decimalNumber.toBigInteger());
		BigDecimal fraction = decimalNumber.subtract(integerValue);
		
		// Translate each decimal value to its hexadecimal equivalent
		// Get the integer bits starting at exponent ^0
		integerBits = getIntegerBitsFromDecimalIntegerValue(integerValue, fraction);
		// Now get the fraction bits starting at exponent ^-1
		fractionalBits = getFractionalBitsFromDecimalFraction(fraction, binaryPrecision, integerBits, sciNotationString);
		
		
		decimalSign = getDecimalSign(sciNotationString);
		
		// Build the actual EBCDIC value of the number
		internalFloatingPoint = buildInternalEBCDICFloatingPoint(integerBits, fractionalBits, binaryPrecision, decimalSign);
		
		// Insert the exponent byte of the low-order part for 16 byte floating point numbers
		if(internalFloatingPoint.length() > 16)
		{
			// The fixed byte "31" goes in at hex offset 16 and the last two digits are dropped, so
			// a 32-digit result stays 32 digits. getHexNumber removes the same two positions when
			// reading the value back.
			internalFloatingPoint = internalFloatingPoint.substring(0, 16) + "31" + 
									internalFloatingPoint.substring(16, internalFloatingPoint.length()-2);
		}
		
		return internalFloatingPoint;
	}

    private static String getHexNumber(String floatingPoint) 
    {
		String floatingPointHexNumber = "";
		// skip the exponent and grab the rest of the number
		if (floatingPoint.length() <= 16)
		{
			// Up to 16 hex digits (8 bytes), only the leading exponent byte is removed. Longer
			// input also loses digits 16-17, so 32 digits leave 28 mantissa digits.
			floatingPointHexNumber = floatingPoint.substring(2, floatingPoint.length());
		}
		else
		{
			// grab the hexidecimal part of the number by stripping the exponent byte
			// and the exponent byte of the low-order part
			floatingPointHexNumber = floatingPoint.substring(2, 16) + floatingPoint.substring(18, floatingPoint.length());
		}
    	
		return floatingPointHexNumber;
	}

	private static String convertBigDecimalToMainframeFloatingPointDisplay(String floatingPoint,
			BigDecimal bigDecimalEquivelant, int binaryPrecision, int decimalPrecision)
	{
		// One decimal digit is about 3.32 bits, so 21 bits give 7 digits, 53 give 16 and 109 give
		// 33, the cap.
		int decimalRoundingPrecision = Math.min(33, 
												(int) Math.ceil(binaryPrecision / 3.32));
		
		if(decimalPrecision > -1)
		{
			decimalRoundingPrecision = decimalPrecision;
		}
		int roundAdjustment = 0;
		// Below 33 digits the scale is one less than the digit count, because one digit stays
		// before the point: 16 digits round to scale 15. At 33 digits one extra fraction digit is
		// kept and trimmed below.
		if (decimalRoundingPrecision < 33 )
		{
			roundAdjustment--; // constant for scientific notation decimal output
		}
		else
		{
			roundAdjustment++; // bump up the precision here for H precision			
		}
		int e = 0;
		BigDecimal modifiedDecimalNumber = BigDecimal.ZERO;
		BigDecimal shiftedDecimalNumber = BigDecimal.ZERO;
		BigInteger nine = new BigInteger("9");
		int lengthAdjustment = 0;		
		
		// get the decimal exponent
		e = getDecimalExponent(bigDecimalEquivelant);
		
		// create the fraction only portion of the mantissa
		if (e == 0)
		{
			modifiedDecimalNumber = shiftRight(bigDecimalEquivelant); 
			shiftedDecimalNumber = modifiedDecimalNumber.setScale(decimalRoundingPrecision + roundAdjustment, RoundingMode.HALF_UP);
		}
		else
		{
			if (e > 0)
			{
				modifiedDecimalNumber = shiftLeft(bigDecimalEquivelant);				 
				shiftedDecimalNumber = modifiedDecimalNumber.setScale(decimalRoundingPrecision + roundAdjustment, RoundingMode.HALF_UP);
			}
			else
			{
				modifiedDecimalNumber = shiftRight(bigDecimalEquivelant);
				shiftedDecimalNumber = modifiedDecimalNumber.setScale(decimalRoundingPrecision + roundAdjustment, RoundingMode.HALF_UP);
			}
		}
		
		// move the decimal place left by one place if need be
		if(shiftedDecimalNumber.toBigInteger().compareTo(nine) == 1)
		{
			shiftedDecimalNumber = shiftLeft(shiftedDecimalNumber);
			e++;
		}
		
		int originalDecimalPrecision = (int) Math.ceil(binaryPrecision / 3.32);
		if(decimalPrecision > -1)
		{
			originalDecimalPrecision = decimalPrecision;
		}
		// scale the display down to its natural size for decimal precisions
		if(shiftedDecimalNumber.toPlainString().length() > originalDecimalPrecision + 1)
		{
			lengthAdjustment = originalDecimalPrecision + 1 - shiftedDecimalNumber.toPlainString().length();		
		}
		
		StringBuffer displayString = new StringBuffer(shiftedDecimalNumber.toPlainString().substring(0, 
													shiftedDecimalNumber.toPlainString().length() + lengthAdjustment));
		// A result ending in the point keeps only its first character.
		if(displayString.toString().indexOf(PERIOD) == displayString.toString().length() -1)
		{
			displayString = new StringBuffer(displayString.toString().substring(0, 1));
		}
		
		int padZeroes = 0;
		// Pads with zeros until the text after the first character holds originalDecimalPrecision
		// characters; a precision of 1 or less gets no padding.
		if(originalDecimalPrecision > 1 )
		{
			padZeroes = originalDecimalPrecision - (displayString.length() - 1); 
		}
		
		for(int x= 0; x < padZeroes; x++)
		{
			displayString.append(ZERO);
		}
	    
	    String sign = getSign(floatingPoint);
	    String exponentSign = PLUS;
	    
	    // default the exponent sign to + 
	    if(e < 0)
	    {
	    	exponentSign = MINUS;
	    }
	    
		// Only a result of exactly "0" is replaced, and the fixed text carries no sign and ignores
		// the precision.
		if(displayString.toString().equals(ZERO))
		{
			displayString =  new StringBuffer("0.0000E+00");
		}
		else
		{
			// The exponent always has at least two digits: 5 gives "05" and 123 gives "123".
			NumberFormat formatter = new DecimalFormat("#00"); // make the exponent 2-digit always !       		
			displayString.insert(0, sign);
			displayString = displayString.append("E" + exponentSign + formatter.format((double)Math.abs(e)));
		}
		
		return displayString.toString();
	}

	
	private static BigDecimal getFraction(String floatingPointHexNumber, int floatingPointExponent,
			int binaryPrecision, int fractionLength, int integerLength)
	{
		BigDecimal decimalFraction = new BigDecimal(0);
		// 0.5 is exact as a double, and halving a terminating decimal always terminates, so divide
		// without a MathContext never throws here. The weights run 0.5, 0.25, 0.125 and so on.
		BigDecimal decimalValue = new BigDecimal(0.5);
		BigDecimal decimalDivisor = new BigDecimal(2);

		String bitString = null;
		int conversionBits = 0;
		
		if (fractionLength > 0)
		{
			String hexFraction = floatingPointHexNumber.substring(integerLength, floatingPointHexNumber.length());
			bitString = convertHexFractionToBits(hexFraction);
			// A negative exponent puts the point left of the first digit, so 4 zero bits are
			// prepended per step. Example: exponent -1 with digits "80" gives bits 0000 1000 0000,
			// worth 1/32.
			bitString = adjustBitStringForExponent( bitString, floatingPointExponent);
			
			// add the weight of each set bit, halving the weight with each bit position
			conversionBits = bitString.length();
			for (int i = 0; i < conversionBits; i++)
			{
				if (bitString.substring(i, i + 1).equals(ONE))
				{
					decimalFraction = decimalFraction.add(decimalValue);
				}
				decimalValue = decimalValue.divide(decimalDivisor);
			}
			return decimalFraction;
		}
		return decimalFraction;
	}

	private static int getFractionLength(String floatingPointHexNumber, int floatingPointExponent, int integerLength)
	{
		int floatingPointFraction = 0;
		int adjustFractionLength = 0;				
		if (integerLength > 0)
		{
			adjustFractionLength = integerLength;
		}
		floatingPointFraction = floatingPointHexNumber.length() - adjustFractionLength;
		if (floatingPointFraction < 0)
		{
			floatingPointFraction = 0;
		}

		return floatingPointFraction;
	}

	private static int getIntegerLength(String floatingPointHexNumber, int floatingPointExponent, int floatingPointNumberLength)
	{
		// The exponent counts hex digits before the point, capped at the digit count, and a
		// negative exponent leaves no integer digits. Example: digits "100000" with exponent 2
		// give integer "10" (16) and fraction "0000".
		int floatingPointIntegerLength = 0;		
		
		if (floatingPointExponent > -1)
		{
			if (floatingPointExponent > floatingPointNumberLength)
			{
				floatingPointIntegerLength = floatingPointNumberLength;
			}
			else
			{
				floatingPointIntegerLength = floatingPointExponent;
			}
		}
		return floatingPointIntegerLength;
	}

	private static String adjustBitStringForExponent(String bitString, int floatingPointExponent)
	{
		int bitAdjustment = getBitAdjustmentForExponent(floatingPointExponent);
		StringBuilder adjustedBitString = new StringBuilder(bitString);
		
		for(int i=0; i < bitAdjustment; i++)
		{
			adjustedBitString.insert(0, ZERO);
		}
		
		return adjustedBitString.toString();
	}

	private static int getBitAdjustmentForExponent(int exponent)
	{
		int bitAdjustment = 0;
		if (exponent < 0)
		{
			bitAdjustment = Math.abs(exponent) * 4;
		}
		return bitAdjustment;
	}

	private static String convertHexFractionToBits(String hexFraction)
	{
		/**
		 * Need to convert the hex fraction into binary to perform the arithmetic on it. If the hex string is odd then we force
		 * it to be even.
		 */
		StringBuilder bitString = new StringBuilder();

		if (hexFraction.length() % 2 != 0)
		{
			// A trailing zero leaves a fraction's value unchanged; getInteger pads at the front
			// instead, for the same reason.
			hexFraction += "0";
		}

		for (int i = 0; i < hexFraction.length(); i += 2)
		{
			int integerForBinaryString = Integer.parseInt(hexFraction.substring(i, i + 2), 16);
			StringBuilder bits = new StringBuilder(Integer.toBinaryString(integerForBinaryString));

			// toBinaryString drops leading zeros, so each byte is padded back to 8 bits; without
			// this, later bits would get the wrong weight.
			if(bits.length() < 8)
			{
				for(int b = bits.length(); b <8; b++)
				{
					bits.insert(0, ZERO);
				}
			}
			bitString.append(bits);
		}
		
		return bitString.toString();
	}

	private static BigDecimal getInteger(String floatingPointHexNumber, int exponent, int integerLength)
	{
    	/** 
    	 * Create a hex string up to the exponent bytes.  If the exponent is greater pad the string with zeros to create the integer
    	 *
    	 * NOTE: Because the mantissa and exponent are base 16 numbers, a shift of by one byte is one base 16 number
    	 */
		StringBuilder integerHexString = new StringBuilder(floatingPointHexNumber.substring(0, integerLength));
		
		// pad for the exponent
		if (exponent > integerLength)
		{
			for (int i = 0; i < exponent - integerLength; i++)
			{
				integerHexString.append(ZERO);
			}
		}

		/**
		 *  Need to convert the hex integer into binary to perform the arithmetic on it. If the hex string is odd then we force
		 * it to be even
		 */
		int evenInteger = integerHexString.length() % 2;
		if (evenInteger != 0)
		{
			integerHexString.insert(0, ZERO);
		}		
		
		StringBuilder bitString = new StringBuilder();
		for (int i = 0; i < integerHexString.length(); i += 2)
		{
			int integerForBinaryString = Integer.parseInt(integerHexString.substring(i, i + 2), 16);
			String bits = Integer.toBinaryString(integerForBinaryString);
			
			if(bits.length() < 8)
			{
				for(int b = bits.length(); b <8; b++)
				{
					bits = 0 + bits;
				}
			}
			bitString.append(bits);
		}
		
		BigDecimal integer = new BigDecimal(0);
		// Reversed so that position i carries weight 2^i.
		StringBuilder reversedBinaryString = new StringBuilder(bitString).reverse();
		BigDecimal multiplier = new BigDecimal(1);
		BigDecimal two = new BigDecimal(2);
		
		for (int i = 0; i < reversedBinaryString.length(); i++)
		{
			if (reversedBinaryString.substring(i, i + 1).equals(ONE))
			{
				integer = integer.add(multiplier);
			}
			multiplier = multiplier.multiply(two);
		}

		return integer;
	}

    /**
     * Get the exponent value of the hexadecimal floating point format (where each exponent step is a factor of 16).
     * The exponent is the low 7 bits of the first byte with a bias of 64, so the bias
     * must be subtracted to arrive at the equivalent exponent.
     * 
     * @param inputData - string representing the internal format of this floating point variable
     * @return int - mainframe floating point exponent
     */
    private static int getFloatingPointExponent(String inputData) 
    {
        // The first byte holds the sign in bit 7 and the biased exponent in bits 0-6. "41" and
        // "C1" both give 65 - 64 = 1, and "3F" gives -1. Each step is a power of 16, so one step
        // moves the point one hex digit.
        int intValue = Integer.valueOf(inputData.substring(0, 2), 16);
        int expValue = 0;
		if(intValue >= 0  )
		{
        	expValue     = (intValue & 0x7F);
			expValue    -= 0x40;   // remove the exponent bias
		}       
        return expValue;
    }
    
	private static String getSign(String inputData)
	{
		String sign = PLUS;
		// Only bit 7 of the first byte counts, so "C1..." is negative and "41..." is positive. The
		// magnitude built from the digits is never negative, so this is the only source of the
		// displayed sign.
		int sgn =  ( Integer.valueOf(inputData.substring(0, 2), 16) & 0x80 );
		if(sgn == 0x80)
			sign = MINUS;

		return sign;
	}

	private static int getDecimalExponent(BigDecimal bigDecimalEquivelant)
	{
		// Counts the point moves that bring the value into [1, 10): 0.00123 gives -3 and 12345
		// gives 4. Zero gives 0 without entering a loop.
		int decimalExponent = 0;
		BigInteger nine = new BigInteger("9");
		if(bigDecimalEquivelant.compareTo(BigDecimal.ZERO)  != 0)
		{
			BigInteger integerPortion = bigDecimalEquivelant.toBigInteger();
			BigDecimal modifiedDecimal = bigDecimalEquivelant;
			
			if(integerPortion.compareTo(BigInteger.ONE) == -1)
			{
				while(integerPortion.compareTo(BigInteger.ONE) == -1 )
				{
					modifiedDecimal = modifiedDecimal.movePointRight(1);
					integerPortion = modifiedDecimal.toBigInteger();
					decimalExponent--;
				}				
			}
			else
			{
				while(integerPortion.compareTo(nine) == 1 )
				{
					modifiedDecimal = modifiedDecimal.movePointLeft(1);
					integerPortion = modifiedDecimal.toBigInteger();
					decimalExponent++;
				}				
			}
		}
		
		return decimalExponent;
	}

	private static BigDecimal shiftLeft(BigDecimal bigDecimalEquivelant)
	{
		BigInteger nine = new BigInteger("9");
		BigInteger integerPortion = bigDecimalEquivelant.toBigInteger();
		BigDecimal modifiedDecimal = bigDecimalEquivelant;
		
		// Values of 9 or below come back unchanged.
		while(integerPortion.compareTo(nine) == 1 )
        {
            modifiedDecimal = modifiedDecimal.movePointLeft(1);
            integerPortion = modifiedDecimal.toBigInteger();
        }
		
		return modifiedDecimal;
	}

	private static BigDecimal shiftRight(BigDecimal bigDecimalEquivelant)
	{		
		BigDecimal modifiedDecimal = bigDecimalEquivelant;
		
		BigInteger integerPortion = bigDecimalEquivelant.toBigInteger();
		// Zero is skipped because moving its point never reaches an integer part of 1, so the loop
		// would not end.
		if(bigDecimalEquivelant.compareTo(BigDecimal.ZERO)  != 0)
		{
			while(integerPortion.compareTo(BigInteger.ONE) == -1 )
	        {
	            modifiedDecimal = modifiedDecimal.movePointRight(1);
	            integerPortion = modifiedDecimal.toBigInteger();
	        }
		}
		
		return modifiedDecimal;
	}

	/**
	 * Build the mainframe hexadecimal floating point form of a number from its integer and fraction bits
	 *	
	 * @param integerBits
	 * @param fractionalBits
	 * @param binaryPrecision
	 * @param sign
	 * @return String
	 */
	private static String buildInternalEBCDICFloatingPoint(String integerBits, String fractionalBits, 
															int binaryPrecision, String sign)
	{
		int exponent = 0;
		// Calculate the exponent for the floating point - this is calculated by finding the number of integer bits and dividing
		// by 4 or in other words the number of hex digits in the number
		if(!integerBits.isEmpty())
		{
			// Integer bits are whole nibbles with no leading zero nibble, so their count / 4 is
			// both the hex digit count and the base-16 exponent. Example: 150 is 0x96, 8 bits,
			// exponent 2, byte "42".
			exponent = integerBits.length()/4;
		}
		else // if the integerBits are nothing we only need the fraction exponent
		{
			exponent = getExponentForFractionOnly(fractionalBits);
		}
		// Convert the exponent to its biased hex form
		String EBCDICHexExponent = convertExponentToHex(exponent);
		
		// set the sign bit
		// the number must be displayed as one byte hex 00 - FF
		EBCDICHexExponent = setSignForNumber(EBCDICHexExponent, sign);		
		
		// Build the fraction and the integer aka internal EBCDIC
		int mainFrameHexChars = getMainframeFloatingPointSize(binaryPrecision) * 2;		
		StringBuffer floatingPointHex = createFloatingPointHexString(integerBits, 
															fractionalBits, 
															binaryPrecision,
															exponent, 
															EBCDICHexExponent, 
															sign);		
		
		
		// pad the string with zero to give the number the right precision		
		if(floatingPointHex.length() > mainFrameHexChars)
		{				
			floatingPointHex.delete(mainFrameHexChars, floatingPointHex.length());
		}
		else if(floatingPointHex.length() < mainFrameHexChars)
		{
			int padBytes = mainFrameHexChars - floatingPointHex.length();
			while(padBytes > 0)
			{
				floatingPointHex.append(ZERO);
				padBytes--;
			}
		}
		
		return floatingPointHex.toString();
	}

	private static String convertExponentToHex(int exponent)
	{
		// Adds the bias of 64: exponent 2 gives 66, written "42", and exponent -2 gives 62,
		// written "3E". A biased value under 16 comes out as one digit, which setSignForNumber
		// widens to two.
		long work = Integer.valueOf(exponent);	// Work with a long for sign extension ease
		work += 0x40;               	// Add the exponent bias
		return ( Long.toString( work, 16).toUpperCase() );	// Convert it to hex
	}

	
	/**
	 * Concatenate the exponent, the integer and the fraction digits into the hex floating point string
	 * 
	 * @param integerBits
	 * @param fractionalBits
	 * @param binaryPrecision
	 * @param exponent
	 * @param EBCDICHexExponent
	 * @param sign
	 * @return StringBuffer
	 */
	private static StringBuffer createFloatingPointHexString(String integerBits, 
													String fractionalBits,
													int binaryPrecision, 
													int exponent, 
													String EBCDICHexExponent,
													String sign)
	{
		String hexFraction = "";				
		if(fractionalBits.length() > 0)
		{
			hexFraction = convertFractionalBitStringToFractionalHexFloatingPointString(integerBits, fractionalBits, binaryPrecision);
			
			// If the number is a fraction only and it starts with a zero digit, drop that digit and
			// lower the exponent by one
			if(hexFraction.substring(0, 1).equals(ZERO))
			{
				// The biased exponent 0 cannot go lower, so the digit is kept there. Example:
				// 1/256 has fraction hex "01..." and exponent 0; dropping the zero gives "1..."
				// with exponent -1, written "3F".
				if((exponent + 0x40 != 0 )&& integerBits.isEmpty())
				{
					// Remove the first digit of the hex fraction and adjust the exponent for it
					hexFraction = hexFraction.substring(1, hexFraction.length());
					EBCDICHexExponent = convertExponentToHex(exponent - 1);
					
					// set the sign bit again on the adjusted exponent
					EBCDICHexExponent = setSignForNumber(EBCDICHexExponent, sign);
				}
			}
		}

		// concatenate the exponent, integer and then the fraction portion of the number
		StringBuffer floatingPointHex = new StringBuffer( 
										EBCDICHexExponent + 
										convertIntegerBitStringToHex(integerBits, exponent) + 
										hexFraction);
		return floatingPointHex;
	}

	/**
	 * Set the sign for the EBCDIC the sign is the highest bit in the first byte of the number
 	 * For the z arch mainframe floating point the sign is in the first hex number of the first byte
 	 * 
	 * @param EBCDICHexExponent
	 * @param sign
	 * @return String
	 */
	private static String setSignForNumber(String EBCDICHexExponent, String sign)
	{
		// The biased exponent is moved to the top byte of a 64-bit value so the sign is bit 63.
		// Long.toHexString drops a leading zero nibble, which is why an odd length gets a "0" put
		// back. Example: "5" becomes 0x05 followed by zeros, printed as 15 digits, and yields
		// "05"; "42" with a minus sign yields "C2".
		long work = Integer.valueOf( EBCDICHexExponent, 16);  	// Get the exponent as an integer
		work <<= 56;            		// Shift the exponent value to the left end of the number		

		if (sign.equals(MINUS))
			work ^= 0x8000000000000000L;// Toggle the highest (sign) bit to negative
    	
		EBCDICHexExponent = Long.toHexString(work).toUpperCase(); // Convert it back to hex
		
		if (EBCDICHexExponent.length() % 2 > 0)
			EBCDICHexExponent = new StringBuilder(ZERO).append(EBCDICHexExponent.substring(0, 1)).toString();
		else
			EBCDICHexExponent = EBCDICHexExponent.substring(0, 2);

		return EBCDICHexExponent;
	}

	/**
	 * This method returns the number of bytes to use to represent the floating point value
	 * 
	 * @param binaryPrecision
	 * @return int
	 */
	private static int getMainframeFloatingPointSize(int binaryPrecision)
	{
		int[] maxBitRange = new int[] {21, 53, 120};
		int[] maxByteRange = new int[] {4, 8, 16};
		int numberOfBytes = 0;
		
		for(int i = 0; i < maxBitRange.length; i++)
		{
			// Up to 21 bits give 4 bytes, up to 53 give 8 and up to 120 give 16. Precision 0 from
			// a non-floating type also gives 4, and anything above 120 gives 0.
			if(binaryPrecision <= maxBitRange[i])
			{
				numberOfBytes = maxByteRange[i];
				break;
			}
		}
		
		return numberOfBytes;
	}

	private static int getExponentForFractionOnly(String fractionalBits)
	{
		int exponent = 0;
		String hex = convertBitStringToHex(fractionalBits);
		for(int i = 0; i < hex.length(); i+=2)
		{
			if(hex.substring(i, i + 2).equals("00"))
			{
				// Each leading zero byte is two hex digits, so the exponent drops by 2.
				exponent -= 2;
			}
			else
			{
				break;
			}
		}
		return exponent;
	}
	
	private static String convertIntegerBitStringToHex(String integerBits, int exponent)
	{	
		String hex = "";
		if(!integerBits.isEmpty())
		{
			// Byte alignment may add a trailing zero digit, and keeping only exponent digits
			// removes it. Example: 9 is bits 1001, hex "90", kept as "9".
			hex = convertBitStringToHex(integerBits).substring(0, exponent);
		}
		
		return hex;
	}

	/**
	 * Convert the fraction bits to hex, removing leading zero bytes when there is no integer part,
	 * and fit the result to the precision
	 * 
	 * @param integerBits
	 * @param fractionalBits
	 * @param binaryPrecision
	 * @return String
	 */
	private static String convertFractionalBitStringToFractionalHexFloatingPointString(String integerBits, String fractionalBits,
																						int binaryPrecision)
	{
		String hex = convertBitStringToHex(fractionalBits);
		int hexZeroes = 0;
		
		if(integerBits.isEmpty())
		{		
			// Leading "00" bytes are dropped only when there is no integer part, matching the -2
			// per byte in getExponentForFractionOnly.
			for(int i = 0; i < hex.length(); i+=2)
			{
				if(hex.substring(i, i + 2).equals("00"))
				{
					hexZeroes +=2;
				}
				else
				{
					hex = hex.substring(hexZeroes, hex.length());
					break;
				}
			}
		}
		
		// A mantissa limit of 24, 56 or 112 bits gives 6, 14 or 28 hex digits; precision 53 uses
		// 14. The total length is fixed later in buildInternalEBCDICFloatingPoint.
		int numberOfNibbles = getBitUpperLimitForGivenPrecision(binaryPrecision)/4;
		if(hex.length() > numberOfNibbles )
		{
			hex = hex.substring(0, numberOfNibbles);
		}
		
		// adjust the bit length so it will be in hex correctly
		if(hex.length()%2 > 0)
		{
			hex += ZERO;
		}
		else if(hex.length() < numberOfNibbles)
		{
			numberOfNibbles = hex.length();
			while(numberOfNibbles > 0)
			{
				hex += ZERO;
				numberOfNibbles--;
			}
		}
		
		return hex;
	}

	/**
	 *  Convert the integer value to a bit string padded to whole nibbles,
	 *  with leading zero nibbles removed
	 *
	 * @param integerValue
	 * @param fraction
	 * @return String
	 */
	private static String getIntegerBitsFromDecimalIntegerValue(BigDecimal integerValue, BigDecimal fraction)
	{
		StringBuilder binary = new StringBuilder();
		BigInteger TWO = new BigInteger("2");
		BigInteger bigIntValue = integerValue.toBigInteger();
		
		// Bits come out least significant first and are reversed below.
		while(!bigIntValue.equals(BigInteger.ZERO))
		{
		    BigInteger remainder = bigIntValue.remainder(TWO);
		    if ( remainder.equals(BigInteger.ZERO) )
		    {
		    	binary.append(ZERO);
		    }
		    else
		    {
		    	binary.append(ONE);
		    }
		    bigIntValue = bigIntValue.divide(TWO);
		}
		
		if (binary.length() > 0)
		{
			binary.reverse();		
			// pad the bit string at the front to whole nibbles
			
			int padBits = 4 - binary.length() % 4;
			while ( padBits > 0 )
			{
				binary.insert(0, ZERO); 
				padBits--;
			}
		}
			
			
		String integerString = binary.toString();

		// remove leading zeroes
		if(!integerString.isEmpty())
		{
			while(integerString.substring(0, 4).equals("0000"))
			{
				integerString = integerString.substring(4, integerString.length());
			}
		}

		return integerString;
	}

	/**
	 * Get the fractional bits from the big decimal value - since it is a fraction such as a .abc significant bits do
	 * not start until the first place after the decimal so the significant bits will be the first shifts the decimal point
	 * needs to get the first nonzero decimal value before the multiplication for the fraction conversion to binary starts
	 * 
	 * @param fraction
	 * @param binaryPrecision
	 * @param integerBits
	 * @param sciNotationString
	 * @return String
	 */
	private static String getFractionalBitsFromDecimalFraction(BigDecimal fraction, int binaryPrecision, String integerBits,
			String sciNotationString)
	{
		int e = getDecimalExponent(fraction);
		// decimalLength ends as the mantissa digit count. It starts at the E position, then loses
		// one for the point and one for a leading character that is not 1-9, such as a sign.
		int decimalLength = sciNotationString.indexOf("E");
		if(decimalLength == -1)
		{
			decimalLength = sciNotationString.indexOf("e");
		}
		
		if(sciNotationString.indexOf(PERIOD) != -1)
		{
			decimalLength--;
		}
		
		if( '0' >= sciNotationString.charAt(0) || sciNotationString.charAt(0) > '9')
		{
			decimalLength--;
		}
		
		// bits needed for the decimal digits and exponent of the input plus the binary precision
		int numberOfBitsforCalulation = ((Math.abs(e) + decimalLength)/ 3 * 10) + 10 + binaryPrecision;
		
		if(!integerBits.isEmpty())
		{
			numberOfBitsforCalulation -= integerBits.length();
		}
		
		StringBuffer binary = new StringBuffer();
		BigDecimal TWO = new BigDecimal(2);
		String bitValue = "";
		int intVal = 0;
		
		for(int i = 0; i < numberOfBitsforCalulation; i++)
		{
			// Doubling moves the next binary digit into the integer part. Because the fraction
			// stays below 1, that digit is 0 or 1, and it is subtracted before the next step.
			fraction = fraction.multiply(TWO);
			intVal = fraction.intValue();
			fraction = fraction.subtract(new BigDecimal(intVal));
			if(intVal > 0)
			{
				bitValue = ONE;
			}
			else
			{
				bitValue = ZERO;
			}
			binary.append(bitValue);
		}
		
		// pad the bit string at the end
		
		int padBits = binary.length() % 4;
		while ( padBits > 0 )
		{
			binary.append(ZERO);
			padBits--;
		}
		
		return binary.toString();
	}
	
	/**
	 * Gets the number of mantissa bits used for the given binary precision, rounded up to the
	 * next value in the set {24, 56, 112}
	 * 
	 * @param binaryPrecision
	 * @return int
	 */
	private static int getBitUpperLimitForGivenPrecision(int binaryPrecision)
	{
		int[] maxBitRange = new int[] {24, 56, 112};
		int numberOfBits = 0;
		
		for(int i = 0; i < maxBitRange.length; i++)
		{
			if(binaryPrecision <= maxBitRange[i])
			{
				numberOfBits = maxBitRange[i];
				break;
			}
		}
		
		return numberOfBits;
	}

	
	/**
	 * 
	 * Get the scientific notation string into a big decimal
	 * 
	 * @param sciNotationString
	 * @return BigDecimal
	 */
	private static BigDecimal getDecimalFromScientific(String sciNotationString)
	{
		int begin = 0;
		int end = 0;
		
		// The sign is skipped here; it is set in the internal format floating point later
		String sign = sciNotationString.substring(0, 1);
		
		// Only the magnitude is returned; the sign is set in the exponent byte later.
		if(sign.equals(PLUS) || sign.equals(MINUS))
		{
			begin = 1;
		}
		
		// An E or e must be present. The character after it is always read as the exponent sign,
		// so the exponent needs an explicit + or -. Example: "+1.5E+02" gives 1.5 moved right 2
		// places, 150.
		end = sciNotationString.indexOf("E");
		if(end == -1)
		{
			end = sciNotationString.indexOf("e");
		}
		
		String decimalString = sciNotationString.substring(begin, end);
		
		String exponentSign = sciNotationString.substring(end +1, end + 2);
		int exponent = Integer.parseInt(sciNotationString.substring(end+2, sciNotationString.length()));
		
		BigDecimal decimalNumber = new BigDecimal(decimalString);
		if(Math.abs(exponent) > 0)
		{
			if(exponentSign.equals(MINUS))
			{
				decimalNumber = decimalNumber.movePointLeft(Math.abs(exponent));
			}
			else
			{
				decimalNumber = decimalNumber.movePointRight(Math.abs(exponent));
			}
		}
		return decimalNumber;
	}

	private static String getDecimalSign(String sciNotationString)
	{
		String sign = PLUS;
		// Only a leading '-' is negative; a '+' or a digit gives plus.
		if(sciNotationString.substring(0, 1).equals(MINUS))
		{
			sign = MINUS;
		}
		return sign;
	}

	/**
	 * Convert a bit string to hex one byte at a time
	 * 
	 * @param inputData
	 * @return String
	 */
	private static String convertBitStringToHex(String inputData)
	{
		StringBuffer inputBuffer = new StringBuffer(inputData);
		StringBuffer hexChars = new StringBuffer();
		
		// Bits are padded at the end to a whole byte, which leaves a fraction's value unchanged.
		int padBits = inputBuffer.length() % 8;
		
		if(padBits > 0)
		{
			padBits = 8 - padBits;
		}
		
		// pad the last byte with zero bits
		while ( padBits > 0 )
		{
			inputBuffer.append(ZERO);
			padBits--;
		}
		
		// chunk out each byte and map it to its hex characters
		if(inputBuffer.length() > 0)
		{
			for(int i = 0; i < inputBuffer.length(); i+=8)
			{
				// Eight bits parse to 0-255, and the byte cast wraps values above 127.
				byte ib = (byte)Integer.parseInt(inputBuffer.substring(i, i+8), 2);
				hexChars.append(byteToHex(ib));
			}
		}
		
		
		return hexChars.toString();
	}

    /**
     * Convert a single byte at a time to a hex string
     * 
     * @param b - the byte you want to convert to a hex
     * @return String
     */
   public static String byteToHex(byte b)
    {	// returns hex String representation of byte b
        char hexDigit[] = {
           '0', '1', '2', '3', '4', '5', '6', '7',
           '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        // Masking with 0x0f discards the sign extension from >>, so byte -1 gives "FF" rather than
        // an out-of-range index.
        char[] array = { hexDigit[(b >> 4) & 0x0f], hexDigit[b & 0x0f] };
        return new String(array);
     }   

}
