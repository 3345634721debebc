package net.lorrelin.rallyadlservice;

/**
 * Keyword PRNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PRNEXT extends RallyADLKey
{
	public RallyADLKey_PRNEXT ()
	{
		super ("PRNEXT");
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
