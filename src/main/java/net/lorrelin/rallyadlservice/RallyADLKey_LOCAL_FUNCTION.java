package net.lorrelin.rallyadlservice;

/**
 * Keyword LOCAL_FUNCTION: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LOCAL_FUNCTION extends RallyADLKey
{
	public RallyADLKey_LOCAL_FUNCTION ()
	{
		super ("LOCAL_FUNCTION");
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
