package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_SUCCESS: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_SUCCESS extends RallyADLKey
{
	public RallyADLKey_SET_SUCCESS ()
	{
		super ("SET_SUCCESS");
		outKeys = new String[] {";"};
	}

	/**
	 * The statement that adl.properties holds (category Statements).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildCommand (item, sb, "Statements");
	}
}
