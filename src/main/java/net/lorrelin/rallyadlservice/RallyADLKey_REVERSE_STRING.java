package net.lorrelin.rallyadlservice;

/**
 * Keyword REVERSE_STRING: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_REVERSE_STRING extends RallyADLKey
{
	public RallyADLKey_REVERSE_STRING ()
	{
		super ("REVERSE_STRING");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}

	/**
	 * The function, through the Java method that adl.properties holds (category Functions).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildCall (item, sb, "Functions");
	}
}
