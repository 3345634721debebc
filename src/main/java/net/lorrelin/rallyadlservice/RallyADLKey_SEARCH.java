package net.lorrelin.rallyadlservice;

/**
 * Keyword SEARCH: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SEARCH extends RallyADLKey
{
	public RallyADLKey_SEARCH ()
	{
		super ("SEARCH");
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
