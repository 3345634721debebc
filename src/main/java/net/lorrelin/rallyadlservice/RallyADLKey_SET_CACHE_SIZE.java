package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_CACHE_SIZE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_CACHE_SIZE extends RallyADLKey
{
	public RallyADLKey_SET_CACHE_SIZE ()
	{
		super ("SET_CACHE_SIZE");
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
