package net.lorrelin.rallyadlservice;

/**
 * Keyword RLAST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RLAST extends RallyADLKey
{
	public RallyADLKey_RLAST ()
	{
		super ("RLAST");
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
