package net.lorrelin.rallyadlservice;

/**
 * Keyword PREVIOUS_SCROLL_AREA: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_PREVIOUS_SCROLL_AREA extends RallyADLKey
{
	public RallyADLKey_PREVIOUS_SCROLL_AREA ()
	{
		super ("PREVIOUS_SCROLL_AREA");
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
