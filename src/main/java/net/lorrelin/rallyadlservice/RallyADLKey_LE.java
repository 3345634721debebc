package net.lorrelin.rallyadlservice;

/**
 * Operator <=: regrouped at level 3 (comparisons and :=) with the item before it and the item after it.
 */
public class RallyADLKey_LE extends RallyADLKey
{
	public RallyADLKey_LE ()
	{
		super ("<=");
		level = 3;
		beforeCount = 1;
		afterCount = 1;
	}

	/**
	 * The comparison, through Compare, which compares numbers, strings and dates.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		sb.append ("Compare.le ( ").append (buildSubItems (item, 0, 1).trim ()).append (", ").append (buildSubItems (item, 1, item.size ()).trim ()).append (" ) ");
	}
}
