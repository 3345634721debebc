package net.lorrelin.rallyadlservice;

/**
 * Keyword LAST_DAY: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_LAST_DAY extends RallyADLKey
{
	public RallyADLKey_LAST_DAY ()
	{
		super ("LAST_DAY");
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
