package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

/**
 * Base for language-specific data maps. Every query here returns false, 0, an empty string, -1 or
 * null, so a subclass overrides only what its language supports. Callers can test any flag on any
 * DMAP without checking its language first.
 */
public abstract class DMAP {
	
	// /api/include/dmap.h
	//   ********** OBJECT TYPES ******************
	protected static final String CHARACTER = "Character"; //$NON-NLS-1$
	protected static final String BINARY    = "Binary";    //$NON-NLS-1$
	protected static final String GROUP     = "Group";     //$NON-NLS-1$
	protected static final String FLOAT     = "Float";     //$NON-NLS-1$
	protected static final String POINTER   = "Pointer";   //$NON-NLS-1$

	/**
	 * Starts empty rather than null. Subclasses may overwrite it as a side effect of their is*
	 * queries.
	 */
	protected String m_declaredType; 
	protected String codePage;
	protected char nonPrintableReplacement;

	/**
	 * codePage and nonPrintableReplacement are kept for subclasses to build their DataConversion;
	 * neither is checked here.
	 */
	public DMAP(String codePage, char nonPrintableReplacement)
	{
		m_declaredType = ""; //$NON-NLS-1$
		this.codePage = codePage;
		this.nonPrintableReplacement = nonPrintableReplacement;
	}

	/**
	 * Returns the declared type of the variable.
	 * @return the declared type.
	 */
	public String getDeclaredType()
	{
		return m_declaredType;
	}

	public int getDefinitionLineNumber()
	{
		return 0;
	}

	/**
	 * Returns the length (in bytes) of the data.
	 * @return the length (in bytes) of the data.
	 */
	public int getLength()
	{
		return 0;
	}
	
	public String getPictureClause()
	{
		// Empty string by default, while subclasses may return null when no clause was decoded.
		return ""; //$NON-NLS-1$
	}

	public int getPictureClauseLength()
	{
		// -1 signals no picture clause.
		return -1;
	}

	/**
	 * Returns the length of the scale for this DMAP
	 * @return the length of the scale for this DMAP
	 */
	public int getScale()
	{
		return 0;
	}
	
	/**
	 * Returns whether this data map is DISPLAY.
	 * 
	 * @return <code>true</code> if this data map is DISPLAY
	 */
	public boolean isDisplay()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is COMP.
	 * 
	 * @return <code>true</code> if this data map is COMP
	 */
	public boolean isComp()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a bit field.
	 *  
	 * @return whether is is a bit field.
	 */
	public boolean isBit()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is COMP-1.
	 * 
	 * @return <code>true</code> if this data map is COMP-1
	 */
	public boolean isComp1()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is COMP-2.
	 * 
	 * @return <code>true</code> if this data map is COMP-2
	 */
	public boolean isComp2()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is COMP-3.
	 * 
	 * @return <code>true</code> if this data map is COMP-3
	 */
	public boolean isComp3()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is COMP-5.
	 * 
	 * @return <code>true</code> if this data map is COMP-5
	 */
	public boolean isComp5()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is extended graphics.
	 * 
	 * @return <code>true</code> if this data map is extended graphics
	 */
	public boolean isExtendedGraphics()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is alphabetic.
	 * 
	 * @return <code>true</code> if this data map is alphabetic
	 */
	public boolean isAlphabetic()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is number.
	 * 
	 * @return <code>true</code> if this data map is a number
	 */
	public boolean isNumber()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a group.
	 * 
	 * @return <code>true</code> if this data map is a group
	 */
	public boolean isGroup()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is elementary.
	 * 
	 * @return <code>true</code> if this data map is elementary
	 */
	public boolean isElementary()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is occurs.
	 * 
	 * @return <code>true</code> if this data map is occurs
	 */
	public boolean isOccurs()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is global.
	 * 
	 * @return <code>true</code> if this data map is global
	 */
	public boolean isGlobal()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a file.
	 * 
	 * @return <code>true</code> if this data map is a file
	 */
	public boolean isFile()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is an index.
	 * 
	 * @return <code>true</code> if this data map is an index
	 */
	public boolean isIndex()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a pointer.
	 * 
	 * @return <code>true</code> if this data map is a pointer
	 */
	public boolean isPointer()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is edited.
	 * 
	 * @return <code>true</code> if this data map is edited
	 */
	public boolean isEdited()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is QSAM.
	 * 
	 * @return <code>true</code> if this data map is QSAM
	 */
	public boolean isQSAM()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is BSAM.
	 * 
	 * @return <code>true</code> if this data map is BSAM
	 */
	public boolean isBSAM()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is VSAM.
	 * 
	 * @return <code>true</code> if this data map is VSAM
	 */
	public boolean isVSAM()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is BDAM.
	 * 
	 * @return <code>true</code> if this data map is BDAM
	 */
	public boolean isBDAM()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is QISAM.
	 * 
	 * @return <code>true</code> if this data map is QISAM
	 */
	public boolean isQISAM()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is BISAM.
	 * 
	 * @return <code>true</code> if this data map is BISAM
	 */
	public boolean isBISAM()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a SORT.
	 * 
	 * @return <code>true</code> if this data map is a SORT
	 */
	public boolean isSORT()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a procedure pointer.
	 * 
	 * @return <code>true</code> if this data map is a procedure pointer
	 */
	public boolean isProcedurePointer()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is leading.
	 * 
	 * @return <code>true</code> if this data map is leading
	 */
	public boolean isLeading()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is trailing.
	 * 
	 * @return <code>true</code> if this data map is trailing
	 */
	public boolean isTrailing()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map not signed.
	 * 
	 * @return <code>true</code> if this data map is not signed
	 */
	public boolean isNotSigned()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map blank when zero.
	 * 
	 * @return <code>true</code> if this data map is blank when zero
	 */
	public boolean isBlankWhenZero()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is separate.
	 * 
	 * @return <code>true</code> if this data map is separate
	 */
	public boolean isSeparate()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is duplicate.
	 * 
	 * @return <code>true</code> if this data map is duplicate
	 */
	public boolean isDuplicate()
	{
		return false;
	}

	/**
	 * Returns whether this data map is in the File Section
	 * 
	 * @return <code>true</code> if this data map is in the File Section
	 */
	public boolean isFileSection()
	{
		return false;
	}

	/**
	 * Returns whether this data map is in a signed number.
	 * 
	 * @return <code>true</code> if this data map is a signed number
	 */
	public boolean isSigned()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a binary.
	 * 
	 * @return <code>true</code> if this data map is a binary
	 */
	public boolean isBinary()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is generated by eibgen.
	 * 
	 * @return <code>true</code> if this data map is generated by eibgen
	 */
	public boolean isEIBGen()
	{
		return false;
	}
	
	/**
	 * Returns whether this data map is a national.
	 * 
	 * @return <code>true</code> if this data map is a national
	 */
	public boolean isNational()
	{
		return false;
	}

	
	/**
	 * Returns whether this data map is a C declaration  
	 * @return <code>true</code> if this data map is has a C declaration
	 */
	public boolean isC() 
	{
		return false;
	}
	
	/**
	 * Determines whether this is an assembly declaration or not.
	 * 
	 * @return <code>true</code> if this is an assembler data declaration.
	 */
	public boolean isAssembler() 
	{
		return false;
	}

	/**
	 * Determines whether this is a PLI declaration or not.
	 * 
	 * @return true if this is a PLI declaration.
	 */
	public boolean isPLI() 
	{
		return false;
	}
	
	/**
	 * Determines whether this is a VARYING declaration or not.
	 * 
	 * @return true if this is a VARYING declaration.
	 */
	public boolean isVarying() 
	{
		return false;
	}
	
	/**
	 * Determines whether this is a VARYING Z declaration or not.
	 * 
	 * @return true if this is a VARYING Z declaration.
	 */
	public boolean isVaryingZ() 
	{
		return false;
	}
	
	/**
	 * Determines whether this is a Ordinal declaration or not.
	 * 
	 * @return true if this is an Ordinal declaration.
	 */
	public boolean isOrdinal() 
	{
		return false;
	}

	/**
	 * Determines whether this is a Cobol declaration or not.
	 * 
	 * @return true if this is a Cobol declaration.
	 */
	public boolean isCobol() 
	{
		return false;
	}
	
	/**
	 * Returns the number of integers in the declaration for this DMAP.
	 * returns 0 if this declaration isn't declared of 'hint' information
	 * was not received.
	 * 
	 * @return the number of integers in the declaration for this DMAP.
	 */
	public int getIntegers() 
	{
		return 0;
	}
	
	/**
	 * Returns total length in bits for this DMAP
	 * @return the bit length for this DMAP
	 */
	public int getBitLength() 
	{
		return 0;
	}
	
	/**
	 * Returns the bit offset for this DMAP.
	 * 
	 * @return the bit offset for this DMAP.
	 */
	public int getBitOffset()
	{
		return 0;
	}

	/**
	 * Returns whether this DMAP has a length in bits
	 * @return true if this DMAP has a length in bits
	 */
	public boolean isBitLength() 
	{
		return false;
	}

	/**
	 * Determines whether this dmap instance represents an unbounded variable.
	 * This is used only for cobol.
	 * 
	 * @return true if variable is unbounded (/OD and /OC -U)
	 */
	public boolean isUnbound() 
	{
		// Only CobolDMAP overrides this; every other DMAP reports bounded.
		return false;
	}

	/**
	 * Set the compile options for this DMAP instance.  This is used only for cobol.
	 */
	public void setCompileOptions(String options)
	{
	}
	
	/**
	 * Get the compile options for this DMAP instance.  This is used only for cobol.
	 */
	public String getCompileOptions()
	{
		// Null, not empty, when no options have been set.
		return null;
	}
	
	/**
	 * Package-private. CobolDMAP overrides it with a search of its options string.
	 */
	boolean hasCompileOption(String option)
	{
		return false;
	}
	/**
	 * Returns the nesting level of a variable inside the record.
	 * 
	 * @return the nesting level
	 */
	public int getLevel()
	{
		return 0;
	}
	
	/**
	 * Returns the number of bytes offset to this variable inside the record.
	 * @return the offset in bytes
	 */
	public int getOffset()
	{
		return 0;
	}
	
	/**
	 * Returns the cell number that will be the last cell of an item on a stack.
	 * 
	 * @return int - the variable cell number
	 */
	public int getCellNumber() 
	{
		return 0;
	}
	/**
	 * Builds a block of text that represents this DMAP in a readable format.
	 * 
	 * @param dmapBytes the bytes returned from the engine representing the DMAP.
	 */
	public static StringBuilder getFormattedDmapText(byte[] dmapBytes)
	{

		// Ten is even, so every line starts on a two-byte boundary and the separators fall between
		// two-byte fields. An odd line length would misalign them.
		int lineLength = 10;
		int dmapLength = dmapBytes.length;
		byte b;
		int dmapPos;
		int lineNum = 0;
		// Only an initial capacity; the builder grows as line numbers and separators are added.
		StringBuilder formattedDmap = new StringBuilder(dmapLength * 2);
		
		// For 12 bytes the output is " 0 " followed by bytes 0 to 9 in pairs joined by "|", a
		// newline, then " 1 " and bytes 10 and 11. An empty array gives an empty builder.
		for (dmapPos = 0; dmapPos < dmapLength; dmapPos++)
		{
			if ((dmapPos % lineLength) == 0)
			{
				if (dmapPos > 0)
				{
					formattedDmap.append('\n');
				}
				// Width 2 pads line numbers below 10 with a space. From line 100 on, the prefix
				// widens and the columns no longer line up.
				formattedDmap.append(String.format("%2d ", lineNum++)); //$NON-NLS-1$
			}
			// add a seperator between two-byte fields.
	        else if ((dmapPos % 2) == 0)
	        {
	        	formattedDmap.append("|");
	        }
			
			b = dmapBytes[dmapPos];
			formattedDmap.append(DataConversion.byteToHex(b));
		}
		return formattedDmap;
	}

	/**
	 * Each subclass supplies the conversion for its own language. Throws when the code page is not
	 * supported.
	 */
	public abstract DataConversion getDataConversion() throws UnsupportedCharsetException;

}
