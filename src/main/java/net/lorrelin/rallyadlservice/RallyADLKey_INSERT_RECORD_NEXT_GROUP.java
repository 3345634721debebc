package net.lorrelin.rallyadlservice;

/**
 * Keyword INSERT_RECORD_NEXT_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSERT_RECORD_NEXT_GROUP extends RallyADLKey
{
	public RallyADLKey_INSERT_RECORD_NEXT_GROUP ()
	{
		super ("INSERT_RECORD_NEXT_GROUP");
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
