package net.lorrelin.rallyadlservice;

/**
 * Keyword FLISTVAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FLISTVAL extends RallyADLKey
{
	public RallyADLKey_FLISTVAL ()
	{
		super ("FLISTVAL");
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
