package net.lorrelin.rallyadlservice;

/**
 * Keyword RETURN: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_RETURN extends RallyADLKey
{
	public RallyADLKey_RETURN ()
	{
		super ("RETURN");
		outKeys = new String[] {";"};
	}

	/**
	 * Ends the ADL.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		sb.append ("return true;");
	}
}
