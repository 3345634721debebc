package net.lorrelin.rallyadlservice;

/**
 * Keyword IMPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_IMPORT extends RallyADLKey
{
	public RallyADLKey_IMPORT ()
	{
		super ("IMPORT");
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
