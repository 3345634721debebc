package net.lorrelin.rallyadlservice;

/**
 * Keyword SUBSTR: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_SUBSTR extends RallyADLKey
{
	public RallyADLKey_SUBSTR ()
	{
		super ("SUBSTR");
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
