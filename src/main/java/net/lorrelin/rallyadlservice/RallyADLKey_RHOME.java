package net.lorrelin.rallyadlservice;

/**
 * Keyword RHOME: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RHOME extends RallyADLKey
{
	public RallyADLKey_RHOME ()
	{
		super ("RHOME");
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
