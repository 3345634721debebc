package net.lorrelin.rallyadlservice;

/**
 * Keyword PALL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PALL extends RallyADLKey
{
	public RallyADLKey_PALL ()
	{
		super ("PALL");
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
