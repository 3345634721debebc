package net.lorrelin.rallyadlservice;

/**
 * Keyword EXTENTED_QUERY: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXTENTED_QUERY extends RallyADLKey
{
	public RallyADLKey_EXTENTED_QUERY ()
	{
		super ("EXTENTED_QUERY");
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
