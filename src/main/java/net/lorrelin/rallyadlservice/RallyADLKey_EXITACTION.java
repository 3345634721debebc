package net.lorrelin.rallyadlservice;

/**
 * Keyword EXITACTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXITACTION extends RallyADLKey
{
	public RallyADLKey_EXITACTION ()
	{
		super ("EXITACTION");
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
