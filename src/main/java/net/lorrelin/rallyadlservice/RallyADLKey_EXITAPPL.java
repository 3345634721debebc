package net.lorrelin.rallyadlservice;

/**
 * Keyword EXITAPPL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXITAPPL extends RallyADLKey
{
	public RallyADLKey_EXITAPPL ()
	{
		super ("EXITAPPL");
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
