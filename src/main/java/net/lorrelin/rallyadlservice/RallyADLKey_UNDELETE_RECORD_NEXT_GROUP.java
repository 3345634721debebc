package net.lorrelin.rallyadlservice;

/**
 * Keyword UNDELETE_RECORD_NEXT_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UNDELETE_RECORD_NEXT_GROUP extends RallyADLKey
{
	public RallyADLKey_UNDELETE_RECORD_NEXT_GROUP ()
	{
		super ("UNDELETE_RECORD_NEXT_GROUP");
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
