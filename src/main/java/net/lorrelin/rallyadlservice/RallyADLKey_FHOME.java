package net.lorrelin.rallyadlservice;

/**
 * Keyword FHOME: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_FHOME extends RallyADLKey
{
	public RallyADLKey_FHOME ()
	{
		super ("FHOME");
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
