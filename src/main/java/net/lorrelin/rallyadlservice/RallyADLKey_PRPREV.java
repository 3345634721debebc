package net.lorrelin.rallyadlservice;

/**
 * Keyword PRPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRPREV extends RallyADLKey
{
	public RallyADLKey_PRPREV ()
	{
		super ("PRPREV");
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
