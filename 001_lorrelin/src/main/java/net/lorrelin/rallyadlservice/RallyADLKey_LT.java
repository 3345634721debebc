package net.lorrelin.rallyadlservice;

/**
 * Operator <: regrouped at level 3 (comparisons and :=) with the item before it and the item after it.
 */
public class RallyADLKey_LT extends RallyADLKey
{
	public RallyADLKey_LT ()
	{
		super ("<");
		level = 3;
		beforeCount = 1;
		afterCount = 1;
	}
}
