package net.lorrelin.rallyadlservice;

/**
 * Keyword INSERT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_INSERT extends RallyADLKey
{
	public RallyADLKey_INSERT ()
	{
		super ("INSERT");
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
