package net.lorrelin.rallyadlservice;

/**
 * Keyword RPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RPREV extends RallyADLKey
{
	public RallyADLKey_RPREV ()
	{
		super ("RPREV");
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
