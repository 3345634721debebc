package net.lorrelin.rallyadlservice;

/**
 * Keyword TRANSLATE_LOGICAL: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_TRANSLATE_LOGICAL extends RallyADLKey
{
	public RallyADLKey_TRANSLATE_LOGICAL ()
	{
		super ("TRANSLATE_LOGICAL");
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
