package net.lorrelin.rallyadlservice;

/**
 * Keyword QUIT_ACTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_QUIT_ACTION extends RallyADLKey
{
	public RallyADLKey_QUIT_ACTION ()
	{
		super ("QUIT_ACTION");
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
