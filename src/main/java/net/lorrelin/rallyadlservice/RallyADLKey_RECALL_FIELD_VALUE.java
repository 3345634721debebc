package net.lorrelin.rallyadlservice;

/**
 * Keyword RECALL_FIELD_VALUE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RECALL_FIELD_VALUE extends RallyADLKey
{
	public RallyADLKey_RECALL_FIELD_VALUE ()
	{
		super ("RECALL_FIELD_VALUE");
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
