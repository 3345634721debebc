package net.lorrelin.rallyadlservice;

/**
 * Keyword PNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PNEXT extends RallyADLKey
{
	public RallyADLKey_PNEXT ()
	{
		super ("PNEXT");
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
