package net.lorrelin.rallyadlservice;

/**
 * Keyword ABORTAPPL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ABORTAPPL extends RallyADLKey
{
	public RallyADLKey_ABORTAPPL ()
	{
		super ("ABORTAPPL");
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
