package net.lorrelin.rallyadlservice;

/**
 * Keyword VAR: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_VAR extends RallyADLKey
{
	public RallyADLKey_VAR ()
	{
		super ("VAR");
		outKeys = new String[] {";"};
	}

	/**
	 * Declares its names, with the type after ":", as fields of the ADL.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildDeclaration (item);
	}
}
