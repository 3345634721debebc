/*
 * Holds one named value for a ParameterSet as a plain Object, whatever the declared data type.
 * Every setter funnels into set(Object), which marks the parameter changed. Getters convert on
 * read: numbers through Number or MathService, dates through DATEFORMAT, and everything else
 * through its text form.
 */
package net.lorrelin.interlink;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lorrelin.util.MathObject;
import net.lorrelin.util.MathService;

/** One named, typed value of a ParameterSet. */
public class Parameter {
	/** Pass types. */
	public static final int READWRITE = 0;
	public static final int READONLY  = 1;
	public static final int WRITEONLY = 2;
	/**
	 * getPassTypeText indexes this array by passType, so only the three codes above have text.
	 */
	protected static final String[] PASSTYPES = { "READWRITE", "READONLY", "WRITEONLY" };

	/** Data types. */
	public static final String STRING = "String";
	public static final String DOUBLE = "Double";
	public static final String DATE   = "Date";

	/** Text form of Date values in getValue() and setValue(). */
	protected static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";

	protected String name;
	protected int passType = READWRITE;
	protected String dataType;
	protected Object value;
	/**
	 * Set true by every set, setValue and setNull call, and otherwise changed only through
	 * setChanged.
	 */
	protected boolean changed;
	protected boolean enabled = true;

	public Parameter() { }

	public Parameter(String name, int passType, String dataType) {
		this.name = name;
		this.passType = passType;
		this.dataType = dataType;
	}

	public String getName() { return name; }
	public void setName(String n) { name = n; }
	public boolean hasName(String n) { return name != null && name.equals(n); }

	public void setPassType(int t) { passType = t; }
	public String getPassTypeText() { return PASSTYPES[passType]; }

	public String getDataType() { return dataType; }
	public void setDataType(String t) { dataType = t; }

	public boolean getEnabled() { return enabled; }
	public void setChanged(boolean b) { changed = b; }

	/** The value as text; "" for null. */
	public String getValue() {
		if (value == null) return "";
		// Dates are written in DATEFORMAT, which getDate parses back, so a Date survives the text
		// round trip to the second.
		if (value instanceof Date) return new SimpleDateFormat(DATEFORMAT).format((Date) value);
		return value.toString();
	}

	public void setValue(String text) { set((Object) text); }
	public void setNull() { set((Object) null); }

	public void set(boolean v) { set((Object) Boolean.valueOf(v)); }
	public void set(byte v) { set((Object) Byte.valueOf(v)); }
	public void set(char v) { set((Object) Character.valueOf(v)); }
	public void set(int v) { set((Object) Integer.valueOf(v)); }
	public void set(long v) { set((Object) Long.valueOf(v)); }
	public void set(float v) { set((Object) Float.valueOf(v)); }
	public void set(double v) { set((Object) Double.valueOf(v)); }
	public void set(MathObject v) { set((Object) v); }
	public void set(Date v) { set((Object) v); }
	public void set(String v) { set((Object) v); }

	/** A Parameter given as the value hands over its own value. */
	public void set(Object v) {
		// A Parameter is unwrapped before storing, so getters never see a Parameter object.
		value = (v instanceof Parameter) ? ((Parameter) v).value : v;
		changed = true;
	}

	public boolean getBoolean() {
		// A number is true when nonzero, so 0.5 gives true; any other value goes through its text,
		// where only "true" in any case gives true.
		if (value instanceof Number) return ((Number) value).doubleValue() != 0;
		return Boolean.parseBoolean(getValue());
	}
	/**
	 * This is a narrowing cast, so a long of 300 becomes the byte 44.
	 */
	public byte getByte() { return (byte) getLong(); }
	public char getChar() {
		String s = getValue();
		return s.length() > 0 ? s.charAt(0) : '\0';
	}
	public int getInt() { return (int) getLong(); }
	public long getLong() {
		// Number values truncate through longValue, so a Double of 2.9 gives 2.
		if (value instanceof Number) return ((Number) value).longValue();
		return (long) MathService.getDouble(value);
	}
	public float getFloat() { return MathService.getFloat(value); }
	public double getDouble() { return MathService.getDouble(value); }
	public MathObject getMathObject() {
		if (value == null) return new MathObject();
		return new MathObject(getDouble());
	}
	public Date getDate() {
		// Text whose start cannot be parsed with DATEFORMAT gives null.
		if (value == null || value instanceof Date) return (Date) value;
		try {
			return new SimpleDateFormat(DATEFORMAT).parse(getValue());
		} catch (ParseException e) {
			return null;
		}
	}
	/**
	 * Unlike getValue, a null value stays null here rather than becoming "".
	 */
	public String getString() { return value == null ? null : getValue(); }
}
