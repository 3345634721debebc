package net.lorrelin.rallyadlservice;

/**
 * ADL keyword OR: stands alone, it reads no tokens.
 */
public class RallyADLKey_OR extends RallyADLKey
{
	public RallyADLKey_OR ()
	{
		super ("OR");
		lonelyKey = true;
	}

	/**
	 * OR in Java.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("|| ");
	}
}
