package net.lorrelin.rallyadlservice;

/**
 * Keyword LOCAL: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_LOCAL extends RallyADLKey
{
	public RallyADLKey_LOCAL ()
	{
		super ("LOCAL");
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
