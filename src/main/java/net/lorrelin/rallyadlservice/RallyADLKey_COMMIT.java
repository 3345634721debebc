package net.lorrelin.rallyadlservice;

/**
 * Keyword COMMIT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_COMMIT extends RallyADLKey
{
	public RallyADLKey_COMMIT ()
	{
		super ("COMMIT");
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
