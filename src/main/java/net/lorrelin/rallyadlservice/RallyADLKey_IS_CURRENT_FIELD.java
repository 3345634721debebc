package net.lorrelin.rallyadlservice;

/**
 * Keyword IS_CURRENT_FIELD: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_IS_CURRENT_FIELD extends RallyADLKey
{
	public RallyADLKey_IS_CURRENT_FIELD ()
	{
		super ("IS_CURRENT_FIELD");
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
