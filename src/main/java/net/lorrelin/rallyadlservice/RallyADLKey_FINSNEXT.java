package net.lorrelin.rallyadlservice;

/**
 * Keyword FINSNEXT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FINSNEXT extends RallyADLKey
{
	public RallyADLKey_FINSNEXT ()
	{
		super ("FINSNEXT");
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
