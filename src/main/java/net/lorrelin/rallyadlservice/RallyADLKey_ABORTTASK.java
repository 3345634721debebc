package net.lorrelin.rallyadlservice;

/**
 * Keyword ABORTTASK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ABORTTASK extends RallyADLKey
{
	public RallyADLKey_ABORTTASK ()
	{
		super ("ABORTTASK");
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
