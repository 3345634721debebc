package net.lorrelin.rallyadlservice;

/**
 * Keyword LAST_RECORD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LAST_RECORD extends RallyADLKey
{
	public RallyADLKey_LAST_RECORD ()
	{
		super ("LAST_RECORD");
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
