package net.lorrelin.rallyadlservice;

/**
 * Keyword FPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FPREV extends RallyADLKey
{
	public RallyADLKey_FPREV ()
	{
		super ("FPREV");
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
