package net.lorrelin.rallyadlservice;

/**
 * Keyword EXTEND_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXTEND_QUERY extends RallyADLKey
{
	public RallyADLKey_EXTEND_QUERY ()
	{
		super ("EXTEND_QUERY");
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
