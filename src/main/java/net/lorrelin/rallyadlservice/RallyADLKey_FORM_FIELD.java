package net.lorrelin.rallyadlservice;

import net.lorrelin.util.StringService;

/**
 * Keyword FORM_FIELD: used in expressions; takes the ( arguments ) that follow it as its child.
 */
public class RallyADLKey_FORM_FIELD extends RallyADLKey
{
	public RallyADLKey_FORM_FIELD ()
	{
		super ("FORM_FIELD");
		lonelyKey = true;
		childKeys = new String[] {"("};
		outChildKeys = childKeys;
	}

	/**
	 * A form field: read from the session's form of that name, or set when it is the target of :=.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		String[] parts = StringService.split (item.getText (), '.');
		if (parts.length < 2)
		{
			super.buildJava (item, sb);
			return;
		}
		sb.append (parts[0]).append (".model ( )");
		if (item.parent.getText ().equals (":=") && item.parent.indexOf (item) == 0)
		{
			sb.append (".setItem ( \"").append (parts[1]).append ("\",").append (RallyADLKey_ADL_FIELD.changeKey);
			return;
		}
		String type = getJavaType (item.getText ());
		sb.append (".get").append (type.equals ("double") ? "Double" : type).append ("Value ( \"").append (parts[1]).append ("\" ) ");
	}
}
