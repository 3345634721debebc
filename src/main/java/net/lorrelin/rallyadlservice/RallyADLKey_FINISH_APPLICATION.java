package net.lorrelin.rallyadlservice;

/**
 * Keyword FINISH_APPLICATION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FINISH_APPLICATION extends RallyADLKey
{
	public RallyADLKey_FINISH_APPLICATION ()
	{
		super ("FINISH_APPLICATION");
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
