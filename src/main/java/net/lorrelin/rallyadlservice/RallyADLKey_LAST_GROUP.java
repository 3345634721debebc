package net.lorrelin.rallyadlservice;

/**
 * Keyword LAST_GROUP: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LAST_GROUP extends RallyADLKey
{
	public RallyADLKey_LAST_GROUP ()
	{
		super ("LAST_GROUP");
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
