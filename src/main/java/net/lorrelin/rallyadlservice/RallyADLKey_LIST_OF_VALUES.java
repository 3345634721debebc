package net.lorrelin.rallyadlservice;

/**
 * Keyword LIST_OF_VALUES: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LIST_OF_VALUES extends RallyADLKey
{
	public RallyADLKey_LIST_OF_VALUES ()
	{
		super ("LIST_OF_VALUES");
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
