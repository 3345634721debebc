package net.lorrelin.rallyadlservice;

/**
 * Keyword FNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FNEXT extends RallyADLKey
{
	public RallyADLKey_FNEXT ()
	{
		super ("FNEXT");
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
