package net.lorrelin.rallyadlservice;

/**
 * Keyword TO_DATE: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_TO_DATE extends RallyADLKey
{
	public RallyADLKey_TO_DATE ()
	{
		super ("TO_DATE");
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
