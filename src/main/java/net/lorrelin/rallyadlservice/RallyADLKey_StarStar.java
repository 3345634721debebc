package net.lorrelin.rallyadlservice;

/**
 * Operator **: regrouped at level 1 (* / **) with the item before it and the item after it.
 */
public class RallyADLKey_StarStar extends RallyADLKey
{
	public RallyADLKey_StarStar ()
	{
		super ("**");
		level = 1;
		beforeCount = 1;
		afterCount = 1;
	}

	/**
	 * The power, through Math.pow.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("Math.pow ( ").append (buildSubItems (item, 0, 1).trim ()).append (", ").append (buildSubItems (item, 1, item.size ()).trim ()).append (" ) ");
	}
}
