package net.lorrelin.rallyadlservice;

/**
 * Keyword UNDELETE_RECORD_AFTER: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UNDELETE_RECORD_AFTER extends RallyADLKey
{
	public RallyADLKey_UNDELETE_RECORD_AFTER ()
	{
		super ("UNDELETE_RECORD_AFTER");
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
