package net.lorrelin.rallyadlservice;

/**
 * Keyword GLOBAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_GLOBAL extends RallyADLKey
{
	public RallyADLKey_GLOBAL ()
	{
		super ("GLOBAL");
		outKeys = new String[] {";"};
	}

	/**
	 * Declares its names, with the type after ":", as fields of the ADL; global variables are fields of GlobalVariables.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildDeclaration (item);
	}
}
