package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_UPDATE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_UPDATE extends RallyADLKey
{
	public RallyADLKey_SET_UPDATE ()
	{
		super ("SET_UPDATE");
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
