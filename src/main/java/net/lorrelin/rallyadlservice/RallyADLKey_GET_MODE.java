package net.lorrelin.rallyadlservice;

/**
 * Keyword GET_MODE: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_GET_MODE extends RallyADLKey
{
	public RallyADLKey_GET_MODE ()
	{
		super ("GET_MODE");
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
