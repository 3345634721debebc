package net.lorrelin.rallyadlservice;

/**
 * Keyword HELP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_HELP extends RallyADLKey
{
	public RallyADLKey_HELP ()
	{
		super ("HELP");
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
