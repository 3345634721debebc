package net.lorrelin.rallyadlservice;

/**
 * Keyword UPCASE: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_UPCASE extends RallyADLKey
{
	public RallyADLKey_UPCASE ()
	{
		super ("UPCASE");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}

	/**
	 * The argument in capitals.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("StringService.toStringValue ( ").append (buildArguments (item)).append (" ).toUpperCase ( ) ");
	}
}
