package net.lorrelin.rallyadlservice;

/**
 * Keyword IGNORE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_IGNORE extends RallyADLKey
{
	public RallyADLKey_IGNORE ()
	{
		super ("IGNORE");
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
