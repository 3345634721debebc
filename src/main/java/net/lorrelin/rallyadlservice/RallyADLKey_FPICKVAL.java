package net.lorrelin.rallyadlservice;

/**
 * Keyword FPICKVAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FPICKVAL extends RallyADLKey
{
	public RallyADLKey_FPICKVAL ()
	{
		super ("FPICKVAL");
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
