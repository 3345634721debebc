/*
 * Generates the Java body for a whole parse tree and records the field lists that code around it
 * reads afterwards. buildJava resets the static locals, counters and DSD state, then generates
 * each top-level item with two extra indent levels into a side buffer. It then writes the
 * parameter-reading prologue from getObjectParms and registers DSD names as DataStore exports,
 * before appending that buffer. Export, import and local fields map a name to a type or import
 * name, and getExportList splits the exports by whether the type is double. fixUsd is a separate
 * pass over finished text that renames locals containing "$".
 */
package net.lorrelin.rallyadlservice;

import java.util.ArrayList;

import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;

public class RallyADLKey_ROOT extends RallyADLKey
{
	/**
	 * Name to type; getDSDs adds DSD names here with the type DataStore.
	 */
	protected NameValueCollection exportFields = null;
	protected NameValueCollection importFields = null;
	protected NameValueCollection localFields = null;
	/**
	 * Filled by getObjectParms only when the tree starts with PROCEDURE; otherwise both stay
	 * empty.
	 */
	protected String parmsReturnCall = "";
	protected String parmsReturnScript = "";
	protected int counter = 0;
	protected boolean allExports = false;
		
	/**
   * RallyADLKey_ROOT construtor - constructor of this class.
  */
	public RallyADLKey_ROOT ()
	{
		super ("ROOT");
		exportFields = new NameValueCollection ();
		importFields = new NameValueCollection ();
		localFields = new NameValueCollection ();
		
		counter = 0;
	}
	

	public boolean getAllExports ()
	{
		return allExports;
	}
	
	public void setAllExports (boolean value)
	{
		allExports = value;
	}
	
	public NameValueCollection getExportFields ()
	{
		return exportFields;
	}
	
	public NameValueCollection getImportFields ()
	{
		return importFields;
	}
	
	/**
	 * The export fields of type double, name to type.
	 */
	public NameValueCollection getDoubleExportList ()
	{
		return getExportList (true);
	}

	/**
	 * The export fields of any other type, name to type.
	 */
	public NameValueCollection getNonDoubleExportList ()
	{
		return getExportList (false);
	}

	protected NameValueCollection getExportList (boolean isDouble)
	{
		NameValueCollection list = new NameValueCollection ();
		for (int i = 0; i < exportFields.size (); i++)
		{
			// The comparison ignores case, so a type "Double" counts as double; the stored value
			// is copied unchanged.
			if (exportFields.getStringValue (i).equalsIgnoreCase ("double") == isDouble)
				list.put (exportFields.getKey (i), exportFields.get (i));
		}
		return list;
	}

	public NameValueCollection getLocalFields ()
	{
		return localFields;
	}
	
	public String getParmsReturnCall ()
	{
		return parmsReturnCall;
	}
	
	public String getParmsReturnScript ()
	{
		return parmsReturnScript;
	}
	
	public void addExportField (String fieldName, String fieldType)
	{
		exportFields.put (fieldName, fieldType);
	}
	
	public void addImportField (String fieldName, String importName)
	{
		importFields.put (fieldName, importName);
	}
	
	public void addLocalField (String fieldName, String fieldType)
	{
		localFields.put (fieldName, fieldType);
	}
	
	protected void getObjectParms (StringBuffer sb, RallyADLItem item)
	{
		// Only a tree whose first child has the text PROCEDURE (exact case) yields parameters, and
		// that child's key must be a RallyADLKey_PROCEDURE.
		RallyADLItem subItem = (RallyADLItem)item.getSubItem (0);
		if (subItem.getText().equals ("PROCEDURE"))
		{
			RallyADLKey_PROCEDURE procedure = (RallyADLKey_PROCEDURE)subItem.key;
			NameValueCollection vars = procedure.getClassInputVariables (subItem);
			if (vars != null)
			{
				StringBuffer rc = new StringBuffer ();
				StringBuffer rf = new StringBuffer ();
				StringBuffer rs = new StringBuffer ();
				int vSize = vars.size();
				sb.append ("    ps.reset ( );\r\n");
				rc.append ("this.returnParms ( ps");
				rf.append ("\r\n  /**\r\n   * Populating the parameter set object with return values\r\n   */\r\n");
				rf.append ("  protected void returnParms ( ParameterSet ps");
				rs.append ("    ps.reset ( );\r\n");
				// Example: inputs AMT double and ID String write "    AMT = ps.getDouble( );" and
				// "    ID = ps.getString( );". parmsReturnCall becomes "this.returnParms ( ps,
				// AMT, ID )". parmsReturnScript becomes a returnParms(ParameterSet ps, double AMT,
				// String ID) method that resets ps and then calls ps.set for each name in the same
				// order.
				for (int i = 0; i < vSize; i++)
				{
					String varName = vars.getKey(i);
					String varType = vars.getStringValue(i);
					sb.append ("    ");
					sb.append (varName);
					sb.append (" = ps.get");
					rc.append (", ");
					rc.append (varName);
					rs.append ("    ps.set ( ");
					rs.append (varName);
					rs.append (" );\r\n");
					rf.append (", ");
					rf.append (varType);
					rf.append (' ');
					rf.append (varName);
					if (varType.equals ("double"))
						sb.append ("Double");
					else
						sb.append (varType);
					sb.append ('(');
					sb.append (" );\r\n");
				}
				rc.append (" )");
				rf.append (" )\r\n  {\r\n");
				rf.append (rs);
				rf.append ("  }\r\n\r\n");
				parmsReturnCall = rc.toString();
				parmsReturnScript = rf.toString();
			}
		}
	}

	protected void getDSDs (StringBuffer sb)
	{
		ArrayList list = RallyADLKey.getDsdValues();
		if (list == null)
			return;
		
		int size = list.size();
		for (int i = 0; i < size; i++)
		{
			String key = (String)list.get (i);
			addExportField (key, "DataStore");
		}
	}
	
	/**
   * Builds the Java code for the whole parse tree under this root Key.
   *
   * @param item item in the Parse tree.
   * @param sb string buffer objetc to convert to.
   *
   */
	public void buildJava (RallyADLItem item, StringBuffer sb)
	{

		if (item == null)
			return;
		
		if (sb == null)
			return;
		
		ArrayList subItems = item.getSubItems();
		if (subItems == null)
			return;
		
		int size = subItems.size();
		if (size == 0)
			return;
		
		// Clear the local variables list.
		RallyADLItem.resetLocals ();
		// Static state is reset before any child is generated, so names and counters from a
		// previous tree do not carry over. resetDsd runs here, before generation, while getDSDs
		// reads RallyADLKey.getDsdValues only after it.
		RallyADLItem.counter = 0;
		RallyADLItem.callbackCounter = 0;
		RallyADLKey.resetDsd();
		
		RallyADLItem subItem = null;
		StringBuffer sbData = new StringBuffer ();
		
		/**
		 * Call all other subItems from the root.
		 */
		for (int i = 0; i < size; i++)
		{
			subItem = (RallyADLItem)item.getSubItem (i);
			subItem.indentLevel += 2;
			sbData.append (subItem.generateSyntax());
		}
		
		/**
		 * Try to get the input/output variables to hold the procedure return values.
		 */
		getObjectParms (sb, item);
		// The prologue lines go straight into sb and the generated body is appended only
		// afterwards, so the ps reads come first in the output.
		getDSDs (sb);
		sb.append (sbData);
	}
	
	public void fixUsd (StringBuffer sb)
	{
		ArrayList locals = RallyADLItem.getLocals();
		int lSize = locals.size();
		for (int i = 0; i < lSize; i++)
		{
			String loc = (String)locals.get (i);
			// The check indexOf > 0 skips names that start with "$". Example: a local AMT$ is
			// rewritten in sb as AMT_USD_.
			if (StringService.indexOf (loc, "$") > 0)
			{
				String nLoc = StringService.replace (loc, "$", "_USD_");
				StringService.replace (sb, loc, nLoc);
			}
		}
	}
}
