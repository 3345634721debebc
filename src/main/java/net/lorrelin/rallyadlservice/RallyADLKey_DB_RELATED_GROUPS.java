package net.lorrelin.rallyadlservice;

/**
 * Keyword DB_RELATED_GROUPS: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_DB_RELATED_GROUPS extends RallyADLKey
{
	public RallyADLKey_DB_RELATED_GROUPS ()
	{
		super ("DB_RELATED_GROUPS");
		outKeys = new String[] {";"};
	}

	/**
	 * Not supported by the runtime: the logged no-op that adl.properties holds (category Statements).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildCommand (item, sb, "Statements");
	}
}
