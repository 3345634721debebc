package net.lorrelin.rallyadlservice;

/**
 * Operator ||: regrouped at level 2 (+ - ||) with the item before it and the item after it.
 */
public class RallyADLKey_Concat extends RallyADLKey
{
	public RallyADLKey_Concat ()
	{
		super ("||");
		level = 2;
		beforeCount = 1;
		afterCount = 1;
	}

	/**
	 * String concatenation.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildOperator (item, sb, "+ \"\" +");
	}
}
