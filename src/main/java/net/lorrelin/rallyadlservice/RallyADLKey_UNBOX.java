package net.lorrelin.rallyadlservice;

/**
 * Keyword UNBOX: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_UNBOX extends RallyADLKey
{
	public RallyADLKey_UNBOX ()
	{
		super ("UNBOX");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}

	/**
	 * Not supported by the runtime: the argument as it is (no comment here, as the code after a RETURN
	 * goes inside one).
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("( ").append (buildArguments (item)).append (" ) ");
	}
}
