package net.lorrelin.rallyadlservice;

/**
 * Operator -: regrouped at level 2 with the item before it and the item after it; after := , : AND OR NOT or a comparison it is a sign and takes only the item after it.
 */
public class RallyADLKey_Minus extends RallyADLKey
{
	public RallyADLKey_Minus ()
	{
		super ("-");
		level = 2;
		beforeCount = 1;
		afterCount = 1;
		beforeException = new String[] {":=", ",", ":", "=", "<>", "<", "<=", ">", ">=", "AND", "OR", "NOT"};
	}

	/**
	 * The arithmetic operator -.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		buildOperator (item, sb, "-");
	}
}
