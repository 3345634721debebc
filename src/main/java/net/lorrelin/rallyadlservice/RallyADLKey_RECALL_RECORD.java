package net.lorrelin.rallyadlservice;

/**
 * Keyword RECALL_RECORD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RECALL_RECORD extends RallyADLKey
{
	public RallyADLKey_RECALL_RECORD ()
	{
		super ("RECALL_RECORD");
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
