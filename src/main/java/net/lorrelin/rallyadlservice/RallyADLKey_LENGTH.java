package net.lorrelin.rallyadlservice;

/**
 * Keyword LENGTH: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_LENGTH extends RallyADLKey
{
	public RallyADLKey_LENGTH ()
	{
		super ("LENGTH");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}

	/**
	 * The length of the argument as text.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("StringService.toStringValue ( ").append (buildArguments (item)).append (" ).length ( ) ");
	}
}
