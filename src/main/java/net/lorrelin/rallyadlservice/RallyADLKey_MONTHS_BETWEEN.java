package net.lorrelin.rallyadlservice;

/**
 * Keyword MONTHS_BETWEEN: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_MONTHS_BETWEEN extends RallyADLKey
{
	public RallyADLKey_MONTHS_BETWEEN ()
	{
		super ("MONTHS_BETWEEN");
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
