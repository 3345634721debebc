package net.lorrelin.rallyadlservice;

/**
 * Keyword WHILE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_WHILE extends RallyADLKey
{
	public RallyADLKey_WHILE ()
	{
		super ("WHILE");
		outKeys = new String[] {";"};
	}

	/**
	 * "while ( condition )" and its block.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildControl (item, sb, "while", "DO", new String[0]);
	}
}
