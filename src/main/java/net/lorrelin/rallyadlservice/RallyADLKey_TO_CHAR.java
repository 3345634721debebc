package net.lorrelin.rallyadlservice;

/**
 * Keyword TO_CHAR: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_TO_CHAR extends RallyADLKey
{
	public RallyADLKey_TO_CHAR ()
	{
		super ("TO_CHAR");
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
