package net.lorrelin.rallyadlservice;

/**
 * Operator :=: regrouped at level 3 (comparisons and :=) with the item before it and the item after it.
 */
public class RallyADLKey_Assign extends RallyADLKey
{
	public RallyADLKey_Assign ()
	{
		super (":=");
		level = 3;
		beforeCount = 1;
		afterCount = 1;
	}

	/**
	 * "target = value", or the setter call that the target leaves open before changeKey.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		String target = buildSubItems (item, 0, 1).trim ();
		String value = buildSubItems (item, 1, item.size ()).trim ();
		newLine (item, sb);
		if (target.endsWith (RallyADLKey_ADL_FIELD.changeKey))
		{
			target = target.substring (0, target.length () - RallyADLKey_ADL_FIELD.changeKey.length ()).trim ();
			sb.append (target).append (target.endsWith (",") ? " " : " ( ").append (value).append (" )");
		}
		else
			sb.append (target).append (" = ").append (value);
	}
}
