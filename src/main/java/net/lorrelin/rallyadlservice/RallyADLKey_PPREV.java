package net.lorrelin.rallyadlservice;

/**
 * Keyword PPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PPREV extends RallyADLKey
{
	public RallyADLKey_PPREV ()
	{
		super ("PPREV");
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
