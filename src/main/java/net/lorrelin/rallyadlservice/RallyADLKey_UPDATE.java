package net.lorrelin.rallyadlservice;

/**
 * Keyword UPDATE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UPDATE extends RallyADLKey
{
	public RallyADLKey_UPDATE ()
	{
		super ("UPDATE");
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
