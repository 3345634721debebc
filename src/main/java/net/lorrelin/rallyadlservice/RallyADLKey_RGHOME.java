package net.lorrelin.rallyadlservice;

/**
 * Keyword RGHOME: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RGHOME extends RallyADLKey
{
	public RallyADLKey_RGHOME ()
	{
		super ("RGHOME");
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
