package net.lorrelin.rallyadlservice;

/**
 * Keyword INSAFTER: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSAFTER extends RallyADLKey
{
	public RallyADLKey_INSAFTER ()
	{
		super ("INSAFTER");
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
