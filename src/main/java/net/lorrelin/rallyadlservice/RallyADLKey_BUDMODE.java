package net.lorrelin.rallyadlservice;

/**
 * Keyword BUDMODE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_BUDMODE extends RallyADLKey
{
	public RallyADLKey_BUDMODE ()
	{
		super ("BUDMODE");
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
