package net.lorrelin.rallyadlservice;

/**
 * Keyword RGLAST: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RGLAST extends RallyADLKey
{
	public RallyADLKey_RGLAST ()
	{
		super ("RGLAST");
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
