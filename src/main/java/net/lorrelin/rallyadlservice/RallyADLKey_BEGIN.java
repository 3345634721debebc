package net.lorrelin.rallyadlservice;

/**
 * Keyword BEGIN: the statements of the block up to END are its children.
 */
public class RallyADLKey_BEGIN extends RallyADLKey
{
	public RallyADLKey_BEGIN ()
	{
		super ("BEGIN");
		outKeys = new String[] {"END"};
	}

	/**
	 * The statements of the block at the block's own level; the statement that holds the block gives the braces.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildStatements (item, sb, 0, item.size (), item.indentLevel);
	}
}
