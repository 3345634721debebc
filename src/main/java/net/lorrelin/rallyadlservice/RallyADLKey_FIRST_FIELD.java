package net.lorrelin.rallyadlservice;

/**
 * Keyword FIRST_FIELD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FIRST_FIELD extends RallyADLKey
{
	public RallyADLKey_FIRST_FIELD ()
	{
		super ("FIRST_FIELD");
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
