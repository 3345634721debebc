package net.lorrelin.rallyadlservice;

/**
 * Keyword ELSE: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_ELSE extends RallyADLKey
{
	public RallyADLKey_ELSE ()
	{
		super ("ELSE");
		outKeys = new String[] {";"};
	}

	/**
	 * "else" and its block.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		newLine (item, sb);
		sb.append ("else");
		buildBlock (item, sb, 0, item.size ());
	}
}
