package net.lorrelin.rallyadlservice;

/**
 * Keyword REFRESH: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_REFRESH extends RallyADLKey
{
	public RallyADLKey_REFRESH ()
	{
		super ("REFRESH");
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
