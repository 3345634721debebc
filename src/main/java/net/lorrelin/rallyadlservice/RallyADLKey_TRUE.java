package net.lorrelin.rallyadlservice;

/**
 * ADL keyword TRUE: stands alone, it reads no tokens.
 */
public class RallyADLKey_TRUE extends RallyADLKey
{
	public RallyADLKey_TRUE ()
	{
		super ("TRUE");
		lonelyKey = true;
	}

	/**
	 * TRUE in Java.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("true ");
	}
}
