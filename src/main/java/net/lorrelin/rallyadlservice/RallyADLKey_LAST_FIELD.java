package net.lorrelin.rallyadlservice;

/**
 * Keyword LAST_FIELD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LAST_FIELD extends RallyADLKey
{
	public RallyADLKey_LAST_FIELD ()
	{
		super ("LAST_FIELD");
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
