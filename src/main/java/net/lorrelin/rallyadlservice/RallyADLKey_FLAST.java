package net.lorrelin.rallyadlservice;

/**
 * Keyword FLAST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FLAST extends RallyADLKey
{
	public RallyADLKey_FLAST ()
	{
		super ("FLAST");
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
