package net.lorrelin.rallyadlservice;

/**
 * Operator *: regrouped at level 1 (* / **) with the item before it and the item after it.
 */
public class RallyADLKey_Star extends RallyADLKey
{
	public RallyADLKey_Star ()
	{
		super ("*");
		level = 1;
		beforeCount = 1;
		afterCount = 1;
	}

	/**
	 * The arithmetic operator *.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildOperator (item, sb, "*");
	}
}
