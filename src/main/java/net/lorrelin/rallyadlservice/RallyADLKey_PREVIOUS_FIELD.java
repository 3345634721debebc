package net.lorrelin.rallyadlservice;

/**
 * Keyword PREVIOUS_FIELD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PREVIOUS_FIELD extends RallyADLKey
{
	public RallyADLKey_PREVIOUS_FIELD ()
	{
		super ("PREVIOUS_FIELD");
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
