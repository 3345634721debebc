package net.lorrelin.rallyadlservice;

/**
 * ADL keyword FALSE: stands alone, it reads no tokens.
 */
public class RallyADLKey_FALSE extends RallyADLKey
{
	public RallyADLKey_FALSE ()
	{
		super ("FALSE");
		lonelyKey = true;
	}

	/**
	 * FALSE in Java.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("false ");
	}
}
