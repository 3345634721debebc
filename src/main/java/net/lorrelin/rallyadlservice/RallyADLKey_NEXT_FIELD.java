package net.lorrelin.rallyadlservice;

/**
 * Keyword NEXT_FIELD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_NEXT_FIELD extends RallyADLKey
{
	public RallyADLKey_NEXT_FIELD ()
	{
		super ("NEXT_FIELD");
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
