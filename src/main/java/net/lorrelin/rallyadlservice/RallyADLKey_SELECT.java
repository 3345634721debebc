package net.lorrelin.rallyadlservice;

/**
 * Keyword SELECT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SELECT extends RallyADLKey
{
	public RallyADLKey_SELECT ()
	{
		super ("SELECT");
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
