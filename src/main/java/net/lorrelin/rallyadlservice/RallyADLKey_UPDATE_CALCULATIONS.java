package net.lorrelin.rallyadlservice;

/**
 * Keyword UPDATE_CALCULATIONS: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_UPDATE_CALCULATIONS extends RallyADLKey
{
	public RallyADLKey_UPDATE_CALCULATIONS ()
	{
		super ("UPDATE_CALCULATIONS");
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
