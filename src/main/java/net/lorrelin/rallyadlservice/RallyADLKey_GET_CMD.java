package net.lorrelin.rallyadlservice;

/**
 * Keyword GET_CMD: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_GET_CMD extends RallyADLKey
{
	public RallyADLKey_GET_CMD ()
	{
		super ("GET_CMD");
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
