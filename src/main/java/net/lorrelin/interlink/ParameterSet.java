package net.lorrelin.interlink;

import java.util.ArrayList;
import java.util.Date;

import net.lorrelin.util.MathObject;
import net.lorrelin.util.xml.XMLNode;
import net.lorrelin.util.xml.XMLReader;

/** This class maintains and argument list for instance. */
public class ParameterSet {
	/** Identifier for root object node in the XML representation. */
	public static final String ROOTOBJECT = "ParameterSet";
	/** Identifier for object nodes in the XML representation. */
	public static final String NODEOBJECT = "Parameter";
	
	/** Name of the index node attribute. */
	public static final String INDEX			= "index";
	/** Name of the parm name node attribute. */
	public static final String NAME          = "parmName";
	/** Name of the data type node attribute. */
	public static final String DATATYPE      = "dataType";
	/** Name of the pass type node attribute. */
	public static final String PASSTYPE      = "passType";

	//Fields
	protected ArrayList parameters = new ArrayList();
	/**
	 * Cursor shared by getNext(), get() and add(); -1 means before the first parameter, so the
	 * next cursor step lands on position 0.
	 */
	protected int index;

	//Constructors
 	/** Creates an empty parameter set. */
	public ParameterSet() { reset(); }

	//Methods

	/** Clears the memory for the parameter set. */
	public void clear() {
		// The list is emptied before reset(), so reset() has no parameters to visit and only
		// rewinds the cursor.
		parameters.clear();
		reset();
	}

	/** Returns the size (number of elements) in the parameter set. */
	public int size() {
		return parameters.size();
	}

	/** Adds a parameter with, name, pass type and data type. */
	public Parameter add(String name, int passType, String type) {
		Parameter parm = new Parameter(name, passType, type);
		parameters.add(parm);
		// Moves the cursor to the new parameter's position, so a following getNext() continues
		// after it.
		index = parameters.indexOf(parm);
		return parm;
	}

	/** Adds a parameter. */
	public Parameter add() {
	    Parameter parm = new Parameter();
	    parameters.add(parm);
	    index = parameters.indexOf(parm);
	    return parm;
	}

	/** Returns the next parameter in the parameter set. */
	public Parameter getNext() {
	    // Pre-increment: after reset() the first call uses position 0. Positions past the end are
	    // created, so this never returns null. Disabled parameters are not skipped here, unlike
	    // get().
	    return getOrNew(++index);
	}

	/**
	 * Returns the parameter from the parameter set with the same name or
	 * creates a sets the name of the parameter.
	 */
	public Parameter getOrNew(String pName) {
	    // getIndex() gives -1 for an unknown name, which makes getOrNew(int) append a new
	    // parameter. The name is then set on it. An existing parameter gets its name set again.
	    Parameter parm = getOrNew(getIndex(pName));
	    parm.setName(pName);
	    return parm;
	}

	/**
	 * Returns the parameter from the parameter set at the specified index or
	 * creates it, adding parameters up to that index when needed.
	 */
	public Parameter getOrNew(int index) {
	    Parameter parm = null;
	    int count = size();
	    // A negative index does not fail; it appends one new parameter at the end.
	    // getOrNew(String) relies on this when getIndex() gives -1.
	    if (index < 0) {
	    	parm = add();
	    } else if (index >= count) {
	        // Appends positions count..index so the requested index exists. For example, with size
	        // 2 and index 4, three parameters are added at 2, 3 and 4, and the one at 4 is
	        // returned. Each add() also moves the cursor to the parameter it adds.
	        for (int k = count; k <= index; k++) parm = add();
	    } else {
	        // A null slot is replaced by a fresh parameter, so callers always receive an object.
	        Object parmObj = parameters.get(index);
			if (parmObj == null) {
	            parm = new Parameter();
	            parameters.set(index, parm);
	        } else {
	        	parm = (Parameter)parmObj;
	        }
	    }
	    return parm;
	}

	/** Returns the parameter from the parameter set at the specified index. */
	public Parameter get(int index) {
	    // Out-of-range positions give null rather than an exception, so the typed getters can fall
	    // back to their defaults.
	    if ((index < 0) || (index >= size())) return null;
	    Object parm = parameters.get(index);
		if (parm != null) return (Parameter)parm;
	    return null;
	}

	/** Returns the parameter from the parameter set with the same name. */
	public Parameter get(String name) {
		return get(getIndex(name));
	}

	/**
	 * Gives the index of the specified parameter name on success,
	 * returns -1 otherwise.
	 */
	public int getIndex(String name) {
	    Parameter parm = null;
	    int count = size();
	    for (int k = 0; k < count; k++) {
	        parm = get(k);
	        // The first parameter with the name wins when names repeat.
	        if (parm.hasName(name)) return k;
	    }
	    return -1;
	}

	/**
	 * Resets the state of the names and values references 
	 * in the parameter set.
	 */
	public void reset() {
		// The cursor returns to before the first parameter, and every changed flag is cleared. The
		// constructor runs this on an empty list, so only the cursor is set there.
		index = -1;
        int count = size();
        for (int k = 0; k < count; k++) {
            get(k).setChanged(false);
        }
	}

	/**
	 * Sets only the parameter data type of the specified Parameter
	 * in the parameter set.
	 */
	public void setParameterDataType(int index, String type) {
	    // Unlike getOrNew(int), a negative index here is ignored instead of appending a parameter.
	    if (index < 0) return;
	    Parameter parm = getOrNew(index);
	    parm.setDataType(type);
	}

	/**
	 * Sets only the parameter pass type of the specified Parameter
	 * in the parameter set.
	 */
	public void setParameterPassType(int index, int type) {
	    if (index < 0) return;
	    Parameter parm = getOrNew(index);
	    parm.setPassType(type);
	}


	/**
	 * Finds the first enabled parameter after the current index.
	 */
	public Parameter get() {
		Parameter parm = null;
		int count = size();
		if (count == 0) return parm;
		// The bound index < count-1 keeps index+1 within the list. The loop skips disabled
		// parameters and stops at the first enabled one. At the end it returns null and leaves the
		// cursor on the last position.
		while ((parm == null) && (index < count-1)) {
			index++;
			Parameter temp = get(index);
			if (temp.getEnabled()) parm = temp;
		}
		return parm;
	}

	/**
	 * Sets the parameter pass type and data type of the specified Parameter
	 * in the parameter set.
	 */
	public Parameter setParameter(int index, int passType, String dataType) {
	    // A negative index returns null without creating anything. Any other index creates
	    // positions up to it when needed.
	    if (index < 0) return null;
	    Parameter parm = getOrNew(index);
		parm.setPassType(passType);
		parm.setDataType(dataType);
		return parm;
	}

	/**
	 * Sets the parameter pass type and data type of the specified Parameter
	 * in the parameter set.  Also sets the value of the specified parameter.
	 */
	public Parameter setParameter(int index, int passType, String dataType, Object value) {
	    if (index < 0) return null;
	    Parameter parm = getOrNew(index);
		parm.setPassType(passType);
		parm.setDataType(dataType);
		// The value is set after the pass type and data type on the same parameter.
		parm.set(value);
		return parm;
	}

	/**
	 * Sets the parameter pass type and data type of the specified Parameter
	 * in the parameter set.  Also sets the value of the specified parameter
	 * to null.
	 */
	public Parameter setParameter(String pName, int passType, String dataType) {
		Parameter parm = getOrNew(pName);
		parm.setPassType(passType);
		parm.setDataType(dataType);
		// The value is cleared even when the named parameter already existed.
		parm.setNull();
		return parm;
	}

	/**
	 * This method copies the Parameter members from this branch to the
	 * superset parameter set specified as ps.
	 * @param ps is the superset parameter set.
	 */
	public void copy(ParameterSet ps) {
		if (ps == null) return;
		// Copying into itself is skipped, so a set never stores its own parameters as values.
		if (ps == this) return;
		int count = parameters.size();
		for (int k = 0; k < count; k++) {
			// Each element is passed as an Object, so ps.set(int, Object) is chosen. ps grows to
			// at least this size, and parameter k of ps receives this set's parameter k as its
			// value.
			ps.set(k, parameters.get(k));
		}
	}


	/** Gives the boolean value of the current parameter in the parameter set. */
	public boolean getBoolean() {
		// get() advances the shared cursor, so each call to a getter without an argument consumes
		// the next enabled parameter. Interleaving these getters with the cursor setters moves the
		// same cursor.
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getBoolean();
		return false;
	}

	/** Gives the boolean value of the specified parameter in the parameter set. */
	public boolean getBoolean(int parm) {
		// A missing position gives false rather than an exception. The other typed getters
		// likewise give 0, null or a zero MathObject.
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getBoolean();
		return false;
	}

	/** Gives the boolean value of the specified parameter in the parameter set. */
	public boolean getBoolean(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getBoolean();
		return false;
	}

	/** Gives the byte value of the current parameter in the parameter set. */
	public byte getByte() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getByte();
		return (byte)0;
	}

	/** Gives the byte value of the specified parameter in the parameter set. */
	public byte getByte(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getByte();
		return (byte)0;
	}

	/** Gives the byte value of the specified parameter in the parameter set. */
	public byte getByte(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getByte();
		return (byte)0;
	}

	/** Gives the char value of the current parameter in the parameter set. */
	public char getChar() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getChar();
		return (char)0;
	}

	/** Gives the char value of the specified parameter in the parameter set. */
	public char getChar(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getChar();
		return (char)0;
	}

	/** Gives the char value of the specified parameter in the parameter set. */
	public char getChar(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getChar();
		return (char)0;
	}

	/** Gives the int value of the current parameter in the parameter set. */
	public int getInt() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getInt();
		return 0;
	}

	/** Gives the int value of the specified parameter in the parameter set. */
	public int getInt(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getInt();
		return 0;
	}

	/** Gives the int value of the specified parameter in the parameter set. */
	public int getInt(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getInt();
		return 0;
	}

	/** Gives the long value of the current parameter in the parameter set. */
	public long getLong() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getLong();
		return 0;
	}

	/** Gives the long value of the specified parameter in the parameter set. */
	public long getLong(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getLong();
		return 0;
	}

	/** Gives the long value of the specified parameter in the parameter set. */
	public long getLong(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getLong();
		return 0;
	}

	/** Gives the float value of the current parameter in the parameter set. */
	public float getFloat() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getFloat();
		return (float)0.0;
	}

	/** Gives the float value of the specified parameter in the parameter set. */
	public float getFloat(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getFloat();
		return (float)0.0;
	}

	/** Gives the float value of the specified parameter in the parameter set. */
	public float getFloat(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getFloat();
		return (float)0.0;
	}

	/** Gives the double value of the current parameter in the parameter set. */
	public double getDouble() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getDouble();
		return 0.0;
	}

	/** Gives the double value of the specified parameter in the parameter set. */
	public double getDouble(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getDouble();
		return 0.0;
	}

	/** Gives the double value of the specified parameter in the parameter set. */
	public double getDouble(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getDouble();
		return 0.0;
	}

	/** Gives the MathObject of the current parameter in the parameter set. */
	public MathObject getMathObject() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getMathObject();
		// A new zero MathObject is built on each call, so this method never returns null.
		return new MathObject(0.0);
	}

	/** Gives the MathObject of the specified parameter in the parameter set. */
	public MathObject getMathObject(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getMathObject();
		return new MathObject(0.0);
	}

	/** Gives the MathObject of the specified parameter in the parameter set. */
	public MathObject getMathObject(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getMathObject();
		return new MathObject(0.0);
	}

	/** Gives the Date value of the current parameter in the parameter set. */
	public Date getDate() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getDate();
		// Unlike the numeric getters, Date and String getters give null when no parameter is
		// found.
		return null;
	}

	/** Gives the Date value of the specified parameter in the parameter set. */
	public Date getDate(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getDate();
		return null;
	}

	/** Gives the Date value of the specified parameter in the parameter set. */
	public Date getDate(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getDate();
		return null;
	}

	/** Gives the String value of the current parameter in the parameter set. */
	public String getString() {
		Parameter parmObject = get();
		if (parmObject != null) return parmObject.getString();
		return null;
	}

	/** Gives the String value of the specified parameter in the parameter set. */
	public String getString(int parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getString();
		return null;
	}

	/** Gives the String value of the specified parameter in the parameter set. */
	public String getString(String parm) {
		Parameter parmObject = get(parm);
		if (parmObject != null) return parmObject.getString();
		return null;
	}

	/** This method returns the XMLNode representation of the parameter set. */
    public XMLNode getXmlNode() {
        XMLNode root = new XMLNode(ROOTOBJECT);
        int count = size();
        for (int k = 0; k < count; k++) {
            Parameter parm = get(k);
            XMLNode node = root.child(NODEOBJECT);
            // The index attribute is the list position at the time of writing.
            node.setAttribute(INDEX,    k);
            node.setAttribute(NAME,     parm.getName());
            node.setAttribute(DATATYPE, parm.getDataType());
            // The pass type is written as text, not as its int code.
            node.setAttribute(PASSTYPE, parm.getPassTypeText());
            node.setNodeValue(parm.getValue());
        }
        return root;
    }

	/** This method returns the XML representation of the parameter set. */
    public String getXml() {
        XMLNode root = getXmlNode();
        // Serialises from level 0 with attributes kept on the element line.
        root.setLevel(0);
        root.setIndentAttributes(false);
        return root.getXML();
    }


    /** Sets the boolean value of the current parameter in the parameter set. */
	public void set(boolean value) {
		// Each cursor setter writes to the next position and creates it if missing. For example,
		// after reset(), set(true) followed by set("a") fills positions 0 and 1. The
		// multi-argument set(Object, ...) methods use this to fill consecutive positions.
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the boolean value of the specified parameter in the parameter set. */
	public void set(int parm, boolean value) {
		// A negative parm appends a new parameter instead of being ignored, because this goes
		// through getOrNew(int).
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the boolean value of the specified parameter in the parameter set. */
	public void set(String parm, boolean value) {
		// An unknown name appends a new parameter with that name, so setting by name never fails.
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the byte value of the current parameter in the parameter set. */
	public void set(byte value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the byte value of the specified parameter in the parameter set. */
	public void set(int parm, byte value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the byte value of the specified parameter in the parameter set. */
	public void set(String parm, byte value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the char value of the current parameter in the parameter set. */
	public void set(char value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the char value of the specified parameter in the parameter set. */
	public void set(int parm, char value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the char value of the specified parameter in the parameter set. */
	public void set(String parm, char value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the int value of the current parameter in the parameter set. */
	public void set(int value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the int value of the specified parameter in the parameter set. */
	public void set(int parm, int value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the int value of the specified parameter in the parameter set. */
	public void set(String parm, int value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the long value of the current parameter in the parameter set. */
	public void set(long value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the long value of the specified parameter in the parameter set. */
	public void set(int parm, long value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the long value of the specified parameter in the parameter set. */
	public void set(String parm, long value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the float value of the current parameter in the parameter set. */
	public void set(float value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the float value of the specified parameter in the parameter set. */
	public void set(int parm, float value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the float value of the specified parameter in the parameter set. */
	public void set(String parm, float value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the double value of the current parameter in the parameter set. */
	public void set(double value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the MathObject value of the current parameter in the parameter set. */
	public void set(MathObject value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the double value of the specified parameter in the parameter set. */
	public void set(int parm, double value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the double value of the specified parameter in the parameter set. */
	public void set(String parm, double value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the Date value of the current parameter in the parameter set. */
	public void set(Date value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the Date value of the specified parameter in the parameter set. */
	public void set(int parm, Date value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the Date value of the specified parameter in the parameter set. */
	public void set(String parm, Date value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the String value of the current parameter in the parameter set. */
	public void set(String value) {
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the String value of the specified parameter in the parameter set. */
	public void set(int parm, String value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the String value of the specified parameter in the parameter set. */
	public void set(String parm, String value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the Object value of the current parameter in the parameter set. */
	public void set(Object value) {
		// Any argument whose static type is Object comes here, including each value passed to the
		// multi-argument set methods.
		Parameter parmObject = getNext();
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the Object value of the specified parameter in the parameter set. */
	public void set(int parm, Object value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

	/** Sets the Object value of the specified parameter in the parameter set. */
	public void set(String parm, Object value) {
		Parameter parmObject = getOrNew(parm);
		if (parmObject != null) parmObject.set(value);
	}

    /** Rebuilds the parameter set from the specified XML string. */
    public void setXml(String xml) {
        XMLNode root = new XMLNode();
        XMLReader reader = new XMLReader(xml);
        root.load(reader);
        // A document whose root is not ParameterSet leaves the current parameters untouched.
        // clear() runs only after this check passes.
        if (!ROOTOBJECT.equals(root.getObject())) return;
        clear();
        int count = root.size();
        for (int k = 0; k < count; k++) {
            XMLNode node = root.get(k);
            // Child nodes of any other kind are ignored, so they do not take a position.
            if (!NODEOBJECT.equals(node.getObject())) continue;
            // Parameters are appended in document order. The index and pass type attributes
            // written by getXmlNode() are not read, so a parameter keeps the pass type a new
            // Parameter has.
            Parameter parm = add();
            parm.setDataType(node.getStringAttribute(DATATYPE));
            parm.setName(node.getStringAttribute(NAME));
            parm.setValue(node.getNodeValue());
        }
    }

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2) {
		set(v1);
		set(v2);
	}

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2, Object v3) {
		set(v1);
		set(v2);
		set(v3);
	}

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2, Object v3, Object v4) {
		set(v1);
		set(v2);
		set(v3);
		set(v4);
	}

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2, Object v3, Object v4, Object v5) {
		set(v1);
		set(v2);
		set(v3);
		set(v4);
		set(v5);
	}

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2, Object v3, Object v4, Object v5, Object v6) {
		set(v1);
		set(v2);
		set(v3);
		set(v4);
		set(v5);
		set(v6);
	}

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7) {
		set(v1);
		set(v2);
		set(v3);
		set(v4);
		set(v5);
		set(v6);
		set(v7);
	}

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7, Object v8) {
		set(v1);
		set(v2);
		set(v3);
		set(v4);
		set(v5);
		set(v6);
		set(v7);
		set(v8);
	}

	/**
	 * Sets the values of a variable length lists of input properties.
	 * @param v1 object with values to be added to the input property list.
	 */
	public void set(Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7, Object v8, Object v9) {
		set(v1);
		set(v2);
		set(v3);
		set(v4);
		set(v5);
		set(v6);
		set(v7);
		set(v8);
		set(v9);
	}

}
