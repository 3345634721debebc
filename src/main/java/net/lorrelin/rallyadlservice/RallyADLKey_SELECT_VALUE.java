package net.lorrelin.rallyadlservice;

/**
 * Keyword SELECT_VALUE: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_SELECT_VALUE extends RallyADLKey
{
	public RallyADLKey_SELECT_VALUE ()
	{
		super ("SELECT_VALUE");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}

	/**
	 * The runtime's application command of this keyword (adl.properties, category FormCommands).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildCommand (item, sb, "FormCommands");
	}
}
