package net.lorrelin.rallyadlservice;

/**
 * Keyword FORCE_OUTPUT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FORCE_OUTPUT extends RallyADLKey
{
	public RallyADLKey_FORCE_OUTPUT ()
	{
		super ("FORCE_OUTPUT");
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
