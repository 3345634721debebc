package net.lorrelin.rallyadlservice;

/**
 * Keyword RNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RNEXT extends RallyADLKey
{
	public RallyADLKey_RNEXT ()
	{
		super ("RNEXT");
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
