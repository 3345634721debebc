package net.lorrelin.rallyadlservice;

/**
 * ADL keyword DO: stands alone, it reads no tokens.
 */
public class RallyADLKey_DO extends RallyADLKey
{
	public RallyADLKey_DO ()
	{
		super ("DO");
		lonelyKey = true;
	}

	/**
	 * A separator of its statement, with no Java of its own.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
	}
}
