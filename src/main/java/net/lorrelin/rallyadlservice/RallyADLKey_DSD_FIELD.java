package net.lorrelin.rallyadlservice;

import net.lorrelin.util.StringService;

/**
 * Key given after the parse to a dictionary DSD_FIELD token that is no ADL keyword.
 */
public class RallyADLKey_DSD_FIELD extends RallyADLKey
{
	public RallyADLKey_DSD_FIELD ()
	{
		super ("DSD_FIELD");
	}

	/**
	 * A DSD field: read through the data manager, or set when it is the target of :=.
	 */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{
		String[] parts = StringService.split (item.getText (), '.');
		String field = parts.length > 1 ? parts[1] : parts[0];
		String ds = dataStore (parts[0]);
		addDSD (parts[0]);
		if (item.parent.getText ().equals (":=") && item.parent.indexOf (item) == 0)
		{
			sb.append (DataManagerName).append (".setField ( ").append (ds).append (", \"").append (field).append ("\",").append (RallyADLKey_ADL_FIELD.changeKey);
			return;
		}
		String type = getJavaType (item.getText ());
		sb.append (DataManagerName).append (".getField").append (type.equals ("double") ? "Double" : type).append (" ( ").append (ds).append (", \"").append (field).append ("\" ) ");
	}
}
