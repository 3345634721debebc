package net.lorrelin.rallyadlservice;

/**
 * Keyword QBE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_QBE extends RallyADLKey
{
	public RallyADLKey_QBE ()
	{
		super ("QBE");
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
