package net.lorrelin.rallyadlservice;

/**
 * Keyword COPY_RECORD: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_COPY_RECORD extends RallyADLKey
{
	public RallyADLKey_COPY_RECORD ()
	{
		super ("COPY_RECORD");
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
