package net.lorrelin.rallyadlservice;

/**
 * Keyword INSBEFORE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSBEFORE extends RallyADLKey
{
	public RallyADLKey_INSBEFORE ()
	{
		super ("INSBEFORE");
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
