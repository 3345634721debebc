package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_TRACE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_TRACE extends RallyADLKey
{
	public RallyADLKey_SET_TRACE ()
	{
		super ("SET_TRACE");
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
