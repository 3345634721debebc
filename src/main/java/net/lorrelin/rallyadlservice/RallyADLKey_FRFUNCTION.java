package net.lorrelin.rallyadlservice;

/**
 * Keyword FRFUNCTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FRFUNCTION extends RallyADLKey
{
	public RallyADLKey_FRFUNCTION ()
	{
		super ("FRFUNCTION");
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
