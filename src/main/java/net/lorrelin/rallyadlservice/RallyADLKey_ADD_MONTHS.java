package net.lorrelin.rallyadlservice;

/**
 * Keyword ADD_MONTHS: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_ADD_MONTHS extends RallyADLKey
{
	public RallyADLKey_ADD_MONTHS ()
	{
		super ("ADD_MONTHS");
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
