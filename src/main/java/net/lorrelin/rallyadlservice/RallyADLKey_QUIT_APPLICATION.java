package net.lorrelin.rallyadlservice;

/**
 * Keyword QUIT_APPLICATION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_QUIT_APPLICATION extends RallyADLKey
{
	public RallyADLKey_QUIT_APPLICATION ()
	{
		super ("QUIT_APPLICATION");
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
