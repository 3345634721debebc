package net.lorrelin.rallyadlservice;

/**
 * Keyword EXECUTE_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXECUTE_QUERY extends RallyADLKey
{
	public RallyADLKey_EXECUTE_QUERY ()
	{
		super ("EXECUTE_QUERY");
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
