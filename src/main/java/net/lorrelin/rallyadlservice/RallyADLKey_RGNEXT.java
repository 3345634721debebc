package net.lorrelin.rallyadlservice;

/**
 * Keyword RGNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RGNEXT extends RallyADLKey
{
	public RallyADLKey_RGNEXT ()
	{
		super ("RGNEXT");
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
