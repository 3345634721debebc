package net.lorrelin.rallyadlservice;

/**
 * Keyword INSERTLINE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSERTLINE extends RallyADLKey
{
	public RallyADLKey_INSERTLINE ()
	{
		super ("INSERTLINE");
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
