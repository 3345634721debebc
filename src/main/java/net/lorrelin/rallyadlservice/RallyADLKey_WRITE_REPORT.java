package net.lorrelin.rallyadlservice;

/**
 * Keyword WRITE_REPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_WRITE_REPORT extends RallyADLKey
{
	public RallyADLKey_WRITE_REPORT ()
	{
		super ("WRITE_REPORT");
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
