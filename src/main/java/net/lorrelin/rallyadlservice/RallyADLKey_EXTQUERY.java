package net.lorrelin.rallyadlservice;

/**
 * Keyword EXTQUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXTQUERY extends RallyADLKey
{
	public RallyADLKey_EXTQUERY ()
	{
		super ("EXTQUERY");
		outKeys = new String[] {";"};
	}

	/**
	 * The runtime's application command of this keyword (adl.properties, category FormCommands).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildCommand (item, sb, "FormCommands");
	}
}
