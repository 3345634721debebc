/*
 * Emits Java for a dotted field reference such as CUST.NAME, choosing a setter where the field
 * receives a value and a getter elsewhere. The constructor marks the key lonely, so the parser
 * attaches no following tokens to it.
 */
package net.lorrelin.rallyadlservice;

import net.lorrelin.util.StringService;

public class RallyADLKey_ADL_FIELD extends RallyADLKey
{
	
	/**
	 * Marker appended after each emitted setter name in place of an argument list.
	 */
	public static String changeKey = "@@@***@@@***@@@";

	public RallyADLKey_ADL_FIELD ()
	{
		super ("ADL_FIELD");
		lonelyKey = true;
	}

	/**
   * Builds the Java setter or getter call for this field item.
   *
   * @param item item in the Parse tree.
   * @param sb string buffer objetc to convert to.
   *
   */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{

		if (item == null)
				return;
		
		String[] parts = StringService.split (item.getText(), '.');
		sb.append (parts[0]);
		String pText = item.parent.getText();
		
		// Example: CUST.NAME as the first child of ":=" gives "CUST.setNAME" plus changeKey and a
		// space. As a later argument inside "(" under DB_QUERY, DB_RESET, DB_GET_FIRST or
		// DB_GET_NEXT (matched case-insensitively), it also gets a setter. Anywhere else it gives
		// "CUST.getNAME ( this.app ) ".
		if (pText.equals (":=") && item.parent.indexOf (item) == 0)
		{
			sb.append (".set");
			if (parts.length > 1)
				sb.append (parts[1]);
			else
				System.out.println (this + " *** " + item.getText());
			sb.append (changeKey);
			sb.append (' ');
			return;
		}

		if (pText.equals ("(") && item.parent.parent != null
																&& item.parent.indexOf (item) > 0)
		{
			String ppText = item.parent.parent.getText().toUpperCase();
			if (ppText.equals ("DB_GET_FIRST")
						|| ppText.equals ("DB_GET_NEXT")
						|| ppText.equals ("DB_RESET")
						|| ppText.equals ("DB_QUERY"))
			{
				sb.append (".set");
				if (parts.length > 1)
					sb.append (parts[1]);
				else
					System.out.println (this + " *** " + item.getText());
				sb.append (changeKey);
				sb.append (' ');
				return;
			}
		}

		sb.append (".get");
		if (parts.length > 1)
			sb.append (parts[1]);
		else
			System.out.println (this + " *** " + item.getText());
		sb.append (" ( this.app )");
		sb.append (' ');
	}
	
}
