package net.lorrelin.rallyadlservice;

/**
 * Keyword BREAK: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_BREAK extends RallyADLKey
{
	public RallyADLKey_BREAK ()
	{
		super ("BREAK");
		outKeys = new String[] {";"};
	}

	/**
	 * Leaves the loop.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		sb.append ("break;");
	}
}
