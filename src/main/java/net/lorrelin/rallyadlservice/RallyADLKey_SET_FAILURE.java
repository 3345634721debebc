package net.lorrelin.rallyadlservice;

/**
 * Keyword SET_FAILURE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_SET_FAILURE extends RallyADLKey
{
	public RallyADLKey_SET_FAILURE ()
	{
		super ("SET_FAILURE");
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
