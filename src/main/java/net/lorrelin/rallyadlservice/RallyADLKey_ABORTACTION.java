package net.lorrelin.rallyadlservice;

/**
 * Keyword ABORTACTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ABORTACTION extends RallyADLKey
{
	public RallyADLKey_ABORTACTION ()
	{
		super ("ABORTACTION");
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
