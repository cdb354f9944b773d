package com.elnetec.xpediter.communications.debug.api.structures;

import com.elnetec.ecc.core.util.XMLGenBase;
import com.elnetec.ecc.core.util.XMLParseBase;
import com.elnetec.ecc.core.util.XMLUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Var implements XMLGenBase, XMLParseBase {

	/**
	 * Static, so setMaxSize changes the limit for every Var. It caps the per-element byte count
	 * and the running total in genDimXML.
	 */
	private static int maxSize = Integer.MAX_VALUE;

	private String m_vToken; // variable token
	private String m_fqName; // fully qualified name
	private String m_type;
	private String m_dMapText; // dmap text
	/**
	 * -1 means no count has been set yet, and isArray treats that as not an array.
	 */
	private int m_dimCt = -1;
	private ArrayList<Dimension> m_dim = new ArrayList<Dimension>();
	private int m_numBytes = 0; // number of bytes in the variable
	private int m_rc = 0; // return code passed back to the user
	private String m_reason; // reason message passed back to the user
	private String m_memAddr;
	private String m_memValue;
	private int m_memLength = 0;

	private int[] m_currentArrayElement;
	protected int[] m_dimStart;
	protected int[] m_dimEnd;
	protected int m_numberOfDimensions;
	protected int m_numberArrayElements = 1;
	private boolean m_generateArray = false;
	private boolean m_arrayBlock = false;

	// child variables
	private ArrayList<Var> m_children = null;

	/*
	 * true for a PL/I varying variable; no byte count is generated for it
	 */
	private boolean m_PLIVarying = false;
	private int m_internalLineNumber = 0;

	/*
	 * is this a bit array. In a packed array of variables like a bit array this
	 * is set to true
	 */
	private boolean m_isBitArray = false;

	/*
	 * Relative offset within the bit array for this variable.
	 */
	private int m_bitVariableNumber = 0;

	/*
	 * number of bits per variable
	 */
	private int m_numberOfBitsPerVariable = 0;

	/*
	 * index table vtoken. If this variable uses an index table as opposed to
	 * traditional subscripts this field will hold the vtoken of the index
	 * table.
	 */
	private String m_indexTbl = null;

	/*
	 * length of a single element for a variably occurring structure.
	 */
	private int m_elementLength = 0;

	/* true if this variable is an ODO */
	private boolean m_ODO = false;
	private int m_OdoValue = 0;
	private String m_ODOToken;

	public Var() {
	}

	// not a deep clone; the children and dimension lists are shared
	public Var(Var copy) {
		// The array iteration state (cursor, start, end, generate flag, array block), the PL/I
		// varying flag and the bit-array fields are not copied and keep their defaults. Use
		// clone() when those are needed.
		this.m_vToken = copy.m_vToken;
		this.m_reason = copy.m_reason;
		this.m_memAddr = copy.m_memAddr;
		this.m_memValue = copy.m_memValue;

		// just copy the reference, since names are immutable
		this.m_fqName = copy.m_fqName;
		this.m_type = copy.m_type;
		this.m_dMapText = copy.m_dMapText;
		this.m_numBytes = copy.m_numBytes;
		this.m_rc = copy.m_rc;
		this.m_memLength = copy.m_memLength;
		this.m_children = copy.m_children;
		this.m_dim = copy.m_dim;
		this.m_dimCt = copy.m_dimCt;

		this.m_internalLineNumber = copy.m_internalLineNumber;

		// index table VTOKEN
		this.m_indexTbl = copy.m_indexTbl;
		this.m_elementLength = copy.m_elementLength;

		this.m_ODO = copy.m_ODO;
		this.m_OdoValue = copy.m_OdoValue;
		this.m_ODOToken = copy.m_ODOToken;
	}

	/**
	 * @return a copy with its own children and dimension lists
	 */
	@Override
	public Var clone() {
		Var copy = new Var();
		copy.m_vToken = this.m_vToken;
		copy.m_reason = this.m_reason;
		copy.m_memAddr = this.m_memAddr;
		copy.m_memValue = this.m_memValue;
		copy.m_fqName = this.m_fqName;
		copy.m_type = this.m_type;
		copy.m_dMapText = this.m_dMapText;
		copy.m_numBytes = this.m_numBytes;
		copy.m_rc = this.m_rc;
		copy.m_memLength = this.m_memLength;

		copy.m_children = cloneChildren();
		copy.m_dim = cloneDim();

		copy.m_dimCt = this.m_dimCt;

		copy.m_arrayBlock = this.m_arrayBlock;

		if (this.m_currentArrayElement != null)
			copy.m_currentArrayElement = this.m_currentArrayElement.clone();

		copy.m_numberOfDimensions = this.m_numberOfDimensions;
		if (this.m_dimStart != null)
			copy.m_dimStart = this.m_dimStart.clone();
		if (this.m_dimEnd != null)
			copy.m_dimEnd = this.m_dimEnd.clone();
		copy.m_generateArray = this.m_generateArray;
		copy.m_numberArrayElements = this.m_numberArrayElements;
		copy.m_PLIVarying = this.m_PLIVarying;
		copy.m_internalLineNumber = this.m_internalLineNumber;
		copy.m_isBitArray = this.m_isBitArray;
		copy.m_bitVariableNumber = this.m_bitVariableNumber;
		copy.m_numberOfBitsPerVariable = this.m_numberOfBitsPerVariable;

		// index table VTOKEN
		copy.m_indexTbl = this.m_indexTbl;
		copy.m_elementLength = this.m_elementLength;

		copy.m_ODO = this.m_ODO;
		copy.m_OdoValue = this.m_OdoValue;
		copy.m_ODOToken = this.m_ODOToken;

		return copy;
	}

	private ArrayList<Var> cloneChildren() {
		ArrayList<Var> children = null;
		if (this.m_children != null) {
			children = new ArrayList<Var>();
			// A new list, but the child Var objects themselves are shared with the original.
			children.addAll(this.m_children);
		}
		return children;
	}

	private ArrayList<Dimension> cloneDim() {
		ArrayList<Dimension> dims = new ArrayList<Dimension>();
		// m_dim is never null here because it is created at construction. The Dimension objects
		// are shared.
		dims.addAll(this.m_dim);
		return dims;
	}

	public void setReturnCode(int rc) {
		m_rc = rc;
	}

	public void setReasonCode(String reason) {
		m_reason = reason;
	}

	public void setVtoken(String vtoken) {
		m_vToken = vtoken;
	}

	public void setNumBytes(int numBytes) {
		m_numBytes = numBytes;
	}

	public void setNumBytes(int numBytes, boolean isPointer) {
		// A pointer counts as 4 bytes. A zero or negative size is kept as given.
		if (isPointer && numBytes > 0)
			m_numBytes = 4;
		else
			m_numBytes = numBytes;
	}

	public void setMemAddr(String memAddr) {
		m_memAddr = memAddr;
	}

	public void setMemValue(String memValue) {
		m_memValue = memValue;
	}

	public void setMemLength(int memLength) {
		m_memLength = memLength;
	}

	public void setChildren(ArrayList<Var> children) {
		m_children = children;
	}

	public void setType(String type) {
		m_type = type;
	}

	public void genXML(StringBuffer bfr) {
		// Must reset the current array element just before the XML is generated in case there is more than 1 array element
		if (m_dimStart != null && m_generateArray && !m_dim.isEmpty()) {
			m_currentArrayElement = m_dimStart.clone();
		}
		
		// genDimXML advances m_currentArrayElement, so a second call without a reset continues
		// from where the previous one stopped.
		genDimXML(bfr);
	}

	private void genDimXML(StringBuffer bfr) {

		int numberOfDimensions = m_dim.size();
		int numberArrayElements = m_numberArrayElements;

		/* break out member variables required for generating the string */
		String dims = Integer.toString(numberOfDimensions);

		int totalNumBytes = 0;

		int numBytesPerElement = m_numBytes;
		// Clamping lets a variable larger than maxSize still emit its first element.
		if(numBytesPerElement > maxSize) {
			numBytesPerElement = maxSize;
		}
		
		/*
		 * if not generate array then generate only 1 element
		 */
		if (!m_generateArray) {
			numberArrayElements = 1;
		}

		/* Generate an image for each index between low and high */
		// An element is emitted only while the running total stays within maxSize.
		for (int index = 0; index < numberArrayElements && totalNumBytes + numBytesPerElement <= maxSize; index++) {
			XMLUtilities.addBeginTag("var", bfr);
			XMLUtilities.addTag("vtoken", m_vToken, bfr);

			// Varying byte structure will not put length here
			if (!m_PLIVarying && numBytesPerElement != -1) {
				String numBytes = String.valueOf(numBytesPerElement);
				XMLUtilities.addTag("numbytes", numBytes, bfr);
				totalNumBytes += numBytesPerElement;
			}

			// add the dimension count and the current index of each dimension,
			// then advance to the next element
			if (numberOfDimensions > 0 && m_currentArrayElement != null && m_generateArray) {
				// Requires m_currentArrayElement to have at least m_dim.size() entries, so
				// m_numberOfDimensions must match the dimension list.
				XMLUtilities.addTag("dimct", dims, bfr);
				/* Place the current index for each dimension */
				for (int k = 0; k < numberOfDimensions; k++) {
					XMLUtilities.addBeginTag("dim", bfr);
					String dimValue = Integer.toString(m_currentArrayElement[k]);
					XMLUtilities.addTag("dimvalue", dimValue, bfr);
					XMLUtilities.addEndTag("dim", bfr);
				}
				// Advances like an odometer, with the last dimension moving fastest. With bounds
				// [1..2][1..3], {1,3} becomes {1,4} and wraps to {2,1}. When the first dimension
				// passes its high bound it wraps to its low bound, not to m_dimStart.
				m_currentArrayElement[numberOfDimensions - 1]++;
				for (int k = numberOfDimensions - 1; k >= 0; k--) {
					// Bounds are parsed from the Dimension strings for each element, and
					// non-numeric bounds throw NumberFormatException.
					int currentHighBound = Integer.parseInt(m_dim.get(k).getHighBound());
					if (m_currentArrayElement[k] > currentHighBound) {
						int currentLowBound = Integer.parseInt(m_dim.get(k).getLowBound());
						m_currentArrayElement[k] = currentLowBound;
						if (k > 0) {
							m_currentArrayElement[k - 1]++;
						}
					}
				}
			}
			XMLUtilities.addEndTag("var", bfr);
		}
	}

	public int getReturnCode() {
		return m_rc;
	}

	public String getReasonCode() {
		return m_reason;
	}

	public String getVtoken() {
		return m_vToken;
	}

	public String getMemAddr() {
		return m_memAddr;
	}

	public String getMemValue() {
		return m_memValue;
	}

	public int getMemLength() {
		return m_memLength;
	}

	public ArrayList<Dimension> getDim() {
		return m_dim;
	}

	public void setDimCount() {
		m_dimCt = 0;
		if(m_dim != null) {
			m_dimCt = m_dim.size();
		}
	}
	
	/**
	 * Fills the existing list in place, so a Var built with the copy constructor that shares this
	 * list sees the change too.
	 */
	public void setDim(List<Dimension> dim) {
		m_dim.clear();
		m_dim.addAll(dim);
	}

	public int getDimCount() {
		return m_dimCt;
	}

	public String getFQName() {
		return m_fqName;
	}

	public String getType() {
		return m_type;
	}

	public ArrayList<Var> getChildren() {
		return m_children;
	}

	public String getDMapText() {
		return m_dMapText;
	}

	public void accept(String tag, Object value) {
		if (tag.equals("rc")) {
			m_rc = Integer.parseInt(value.toString());
		} else if (tag.equals("reason")) {
			m_reason = value.toString();
		} else if (tag.equals("memaddr")) {
			m_memAddr = value.toString();
		} else if (tag.equals("memvalue")) {
			m_memValue = value.toString();
		} else if (tag.equals("memlength")) {
			// an empty length is ignored
			if (!value.toString().equals("")) {
				m_memLength = Integer.parseInt(value.toString());
			}
		} else if (tag.equals("vtoken")) {
			m_vToken = value.toString();
		} else if (tag.equals("fqname")) {
			m_fqName = value.toString();
		} else if (tag.equals("type")) {
			m_type = value.toString();
		} else if (tag.equals("dmap")) {
			m_dMapText = value.toString();
		} else if (tag.equals("dimct")) {
			// The parsed count is stored as given and is not checked against the number of dim
			// entries.
			m_dimCt = Integer.parseInt(value.toString());
		} else if (tag.equals("dim")) {
			// Each dim tag appends, so parsing into an existing Var adds to the dimensions it
			// already holds. Value must be a Dimension.
			m_dim.add((Dimension) value);
		} else if (tag.equals("indextbl")) {
			m_indexTbl = value.toString();
		} else if (tag.equals("odotoken")) {
			m_ODOToken = value.toString();
		}
	}

	public void setDmapText(String dmaptext) {
		m_dMapText = dmaptext;
	}

	public void setFqName(String fqname) {
		m_fqName = fqname;
	}

	public void setGenerateArray(boolean generateArray) {
		m_generateArray = generateArray;
	}

	public boolean isArray() {
		boolean booleanret = false;
		// A variable addressed through an index table is not reported as an array, whatever its
		// dimension count.
		if (m_dimCt > 0) {
			if (m_indexTbl == null)
				booleanret = true;
		}
		return booleanret;
	}

	public boolean isArrayBlock() {
		return this.m_arrayBlock;
	}

	public void setDimStart(int[] dimStart) {
		// setNumberOfDimensions and the dimension list must be set first. Supplied values fill the
		// leading dimensions and the rest take their low bounds: with 3 dimensions and {5}, the
		// result is {5, low1, low2}. An input array longer than the dimension count throws
		// ArrayIndexOutOfBoundsException.
		m_dimStart = new int[m_numberOfDimensions];
		if (m_numberOfDimensions > 0) {
			int i = 0;
			if (dimStart != null) {
				for (i = 0; i < dimStart.length; i++) {
					m_dimStart[i] = dimStart[i];
				}
			}
			for (; i < m_numberOfDimensions; i++) {
				m_dimStart[i] = Integer.valueOf(m_dim.get(i).getLowBound());
			}
		}
	}

	public int[] getDimStart() {
		return m_dimStart;
	}

	public void setDimEnd(int[] dimEnd) {
		// Same rules as setDimStart, using high bounds for the dimensions not supplied.
		m_dimEnd = new int[m_numberOfDimensions];
		if (m_numberOfDimensions > 0) {
			int i = 0;
			if (dimEnd != null) {
				for (i = 0; i < dimEnd.length; i++) {
					m_dimEnd[i] = dimEnd[i];
				}
			}
			for (; i < m_numberOfDimensions; i++) {
				m_dimEnd[i] = Integer.valueOf(m_dim.get(i).getHighBound());
			}
		}
	}

	public int[] getDimEnd() {
		return m_dimEnd;
	}

	public void setNumberOfDimensions(int numberOfDimensions) {
		this.m_numberOfDimensions = numberOfDimensions;
	}

	public int getNumberOfDimensions() {
		return m_numberOfDimensions;
	}

	public void setNumberArrayElements(int numberArrayElements) {
		this.m_numberArrayElements = numberArrayElements;
	}

	public void setArrayBlock(boolean arrayBlock) {
		m_arrayBlock = arrayBlock;
	}

	public void setPLIVarying(boolean isPLIVarying) {
		this.m_PLIVarying = isPLIVarying;
	}

	public void setInternalLineNumber(int internalLineNumber) {
		this.m_internalLineNumber = internalLineNumber;
	}

	public int getInternalLineNumber() {
		return m_internalLineNumber;
	}

	public void setBitArray(boolean isBitArray) {
		this.m_isBitArray = isBitArray;
	}

	public boolean isBitArray() {
		return m_isBitArray;
	}

	public void setOffsetWithinBitArray(int bitVariableNumber) {
		this.m_bitVariableNumber = bitVariableNumber;
	}

	public int getOffsetWithinBitArray() {
		return m_bitVariableNumber;
	}

	public void setNumberOfBitsPerVariable(int numberOfBitsPerVariable) {
		this.m_numberOfBitsPerVariable = numberOfBitsPerVariable;
	}

	public int getNumberOfBitsPerVariable() {
		return m_numberOfBitsPerVariable;
	}

	public String getIndexTableVTOKEN() {
		return m_indexTbl;
	}

	public void setODO(boolean isODO) {
		m_ODO = isODO;
	}

	public boolean isODO() {
		return m_ODO;
	}

	public void setElementLength(int elementLength) {
		this.m_elementLength = elementLength;
	}

	public int getElementLength() {
		return m_elementLength;
	}

	public String getODOToken() {
		return m_ODOToken;
	}

	public int getOdoValue() {

		return m_OdoValue;
	}

	public void setOdoValue(int odoValue) {
		m_OdoValue = odoValue;
	}

	public static void setMaxSize(int size) {
		maxSize = size;
	}
	
	public void setIndex(int dimValue) {
		// Only the last dimension is pinned, in both start and end. setDimStart and setDimEnd must
		// have run first.
		if (m_dimStart != null && m_dimStart.length > 0 && m_dimEnd != null && m_dimStart.length == m_dimEnd.length) {
			m_dimStart[m_dimStart.length - 1] = dimValue;
			m_dimEnd[m_dimEnd.length - 1] = dimValue;
		} else {
			throw new IllegalStateException("Dim start and end must be set prior to setting index.");
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		// The comparison key is chosen from this object's fields, in the order vtoken, then
		// fqname, then memory address. The other Var is compared on that field only.
		if(!(obj instanceof Var)) {
			return false;
		}
		
		Var v = (Var) obj;
		
		// ARRAY variables contain a vtoken but do not have a memory address
		// may also have an fqname that does not match a complex variable
		if (this.m_vToken != null) {
			return this.m_vToken.equals(v.m_vToken);
		}
		
		if (this.m_fqName != null) {
			return this.m_fqName.equals(v.m_fqName);
		}
		
		return Objects.equals(this.m_memAddr, v.m_memAddr);
	}
	
	@Override
	public int hashCode() {
		// Uses the same key order as equals. Changing vtoken, fqname or memaddr after a Var is put
		// into a hash-based collection changes its hash.
		if (this.m_vToken != null) {
			return Objects.hash(this.m_vToken);
		}
		
		if (this.m_fqName != null) {
			return Objects.hash(this.m_fqName);
		}
		
		return Objects.hash(this.m_memAddr);
	}
}
