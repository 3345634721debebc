package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_EOS: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_DB_EOS extends RallyADLKey
{
	public RallyADLKey_DB_EOS ()
	{
		super ("DB_EOS");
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
