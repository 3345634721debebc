package net.lorrelin.rallyadlservice;

/**
 * Keyword FIND: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FIND extends RallyADLKey
{
	public RallyADLKey_FIND ()
	{
		super ("FIND");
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
