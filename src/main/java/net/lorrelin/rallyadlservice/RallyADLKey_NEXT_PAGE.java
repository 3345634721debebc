package net.lorrelin.rallyadlservice;

/**
 * Keyword NEXT_PAGE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_NEXT_PAGE extends RallyADLKey
{
	public RallyADLKey_NEXT_PAGE ()
	{
		super ("NEXT_PAGE");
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
