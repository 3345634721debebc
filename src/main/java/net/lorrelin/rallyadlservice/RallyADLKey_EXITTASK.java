package net.lorrelin.rallyadlservice;

/**
 * Keyword EXITTASK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXITTASK extends RallyADLKey
{
	public RallyADLKey_EXITTASK ()
	{
		super ("EXITTASK");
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
