package net.lorrelin.rallyadlservice;

/**
 * Keyword MAKE_NULL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_MAKE_NULL extends RallyADLKey
{
	public RallyADLKey_MAKE_NULL ()
	{
		super ("MAKE_NULL");
		outKeys = new String[] {";"};
	}

	/**
	 * Sets the variable to the null value of its type.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		String name = buildArguments (item);
		newLine (item, sb);
		sb.append (name).append (" = TruncService.setNull ( ").append (name).append (" );");
	}
}
