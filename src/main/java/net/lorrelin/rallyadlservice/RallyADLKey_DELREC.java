package net.lorrelin.rallyadlservice;

/**
 * Keyword DELREC: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DELREC extends RallyADLKey
{
	public RallyADLKey_DELREC ()
	{
		super ("DELREC");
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
