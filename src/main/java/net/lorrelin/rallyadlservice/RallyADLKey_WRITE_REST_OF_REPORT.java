package net.lorrelin.rallyadlservice;

/**
 * Keyword WRITE_REST_OF_REPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_WRITE_REST_OF_REPORT extends RallyADLKey
{
	public RallyADLKey_WRITE_REST_OF_REPORT ()
	{
		super ("WRITE_REST_OF_REPORT");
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
