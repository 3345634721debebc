package net.lorrelin.rallyadlservice;

/**
 * Keyword RGPREV: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RGPREV extends RallyADLKey
{
	public RallyADLKey_RGPREV ()
	{
		super ("RGPREV");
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
