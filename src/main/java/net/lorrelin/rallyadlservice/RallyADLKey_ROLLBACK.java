package net.lorrelin.rallyadlservice;

/**
 * Keyword ROLLBACK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ROLLBACK extends RallyADLKey
{
	public RallyADLKey_ROLLBACK ()
	{
		super ("ROLLBACK");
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
