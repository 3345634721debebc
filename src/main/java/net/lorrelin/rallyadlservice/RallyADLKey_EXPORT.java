package net.lorrelin.rallyadlservice;

/**
 * Keyword EXPORT: a statement; its items up to ";" are its children.
 */
public class RallyADLKey_EXPORT extends RallyADLKey
{
	public RallyADLKey_EXPORT ()
	{
		super ("EXPORT");
		outKeys = new String[] {";"};
	}

	/**
	 * Declares its names, with the type after ":", as the fields of the ADL that other objects read.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildDeclaration (item);
	}
}
