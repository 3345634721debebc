package net.lorrelin.rallyadlservice;

/**
 * Keyword PRINT_REPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRINT_REPORT extends RallyADLKey
{
	public RallyADLKey_PRINT_REPORT ()
	{
		super ("PRINT_REPORT");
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
