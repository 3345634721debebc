/*
 * Builds two text reports over a Rally object tree walked with XMLIterator. getStatistics counts
 * nodes per object name, adds the total ADL script lines, and prints the counts in the fixed order
 * of statObjects. getKeyValueStatistics lists each distinct "path / attribute" line, giving the
 * attribute's value except for the keys it excludes, in Hashtable order.
 */
package net.lorrelin.rallysyntax;

import java.util.Enumeration;
import java.util.Hashtable;

import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.xml.XMLIterator;
import net.lorrelin.util.xml.XMLNode;

public class RallyAppStatistics {
	
	/**
	 * Each row pairs an object name as returned by getObject, or the computed "ADL Script Lines"
	 * entry, with a padded label. Rows print in this order, and names with no count are left out.
	 */
	private static final String[][] statObjects = {
	   {"Task", "Tasks              "},
	   {"Menu", "Menus              "},
	   {"ADL", "ADLs               "},
	   {"ADL Script Lines", "ADL Script Lines   "},
	   {"FormPacket", "Form Packets       "},
	   {"Form", "Form/Reports       "},
	   {"FormField", "Form Fields        "},
	   {"DSD", "DSDs               "},
	   {"DBField", "DB  Fields         "},
	   {"ExternalLink", "External Links     "},
	   {"ParameterPacket", "Parameter Packets  "},
	   {"GlobalVariable", "Global Variables   "},
	   {"ActionList", "Action Lists       "}
	};
	
	/**
	 * Returns 0 for null or strings shorter than 2. The scan starts at index 2, past the leading
	 * "\r\n" the parser keeps before a multi-line value, so "\r\na\r\nb\r\n" gives 2.
	 */
	public static int linesCount ( String s ) {
		
		int l = 0;
		
		if ( ( s == null ) || ( s.length() < 2 ) ) return l;
		
		int start = 1;
		
		// Every '\n' from index 2 on is counted; after each hit the search resumes two characters
		// past it.
		while ( ( start = s.indexOf ( '\n', start+1 ) ) > 0 ) {
			l++;
			start++;
		}
		return l;
	}
	
	public static String getStatistics( XMLNode root ) {
		
		// Maps each object name to its Integer count.
		Hashtable ht = new Hashtable ();

		XMLIterator iterator = new XMLIterator ( root );
		
		int adlLines = 0;
		while ( iterator.goNext() ) {
			XMLNode node = iterator.getCurrent();

			String obj = node.getObject();
			Object oldValue = ht.get ( obj );
			Integer value;
			if ( oldValue == null ) value = new Integer ( 1 );
			else value = new Integer ( ((Integer)oldValue).intValue() + 1 );
			ht.put ( obj, value );
			
			// Every node the iterator yields must be a RallySyntaxRecognizer for this cast to
			// succeed.
			RallySyntaxRecognizer rsr = (RallySyntaxRecognizer)node;
			if ( rsr.getType() == RallySyntaxRecognizer.TypeADL ) {
				adlLines += linesCount ( rsr.getStringAttribute ( "Script" ) );
			}
		}
		
		// Put after the walk, so it replaces any count for nodes whose object is named that.
		ht.put ( "ADL Script Lines", new Integer ( adlLines ) );
		
		StringBuffer s = new StringBuffer ();
		
		s.append ( "Statistics for the Rally application" );
		s.append ( "\r\n\r\n" );
		
		// With three ADL nodes the row reads "ADLs               3".
		for ( int i = 0 ; i < statObjects.length; i++ ) {
			Object o = ht.get (  statObjects[i][0] );
			if ( o != null ) {
				s.append ( statObjects[i][1] );
				s.append ( o );
				s.append ( "\r\n" );
			}
		}
		
		return s.toString();
	}

	public static String getKeyValueStatistics( XMLNode root ) {
		
		Hashtable ht = new Hashtable ();

		XMLIterator iterator = new XMLIterator ( root );
		
		StringBuffer path = new StringBuffer ();
		
		while ( iterator.goNext() ) {
			XMLNode node = iterator.getCurrent();

			String designation = node.getObject();
			
			// Nodes whose object name contains "NotRunnable" are left out together with all their
			// attributes.
			if ( designation.indexOf ( "NotRunnable" ) >= 0 ) continue;
			
			String last = designation;
			path.delete( 0, path.length() );

			// Walks up the parents, prefixing each object name that differs from the last one
			// taken and stopping before "RallyApplication". A Menu under Task under Task under
			// RallyApplication gives "Task.Menu".
			XMLNode xNode = node.getParent();
			
			while ( xNode != null ) {
				
				if ( ! xNode.getObject().equals( last ) ) {
					
					last = xNode.getObject();

					if ( last.equals( "RallyApplication" ) ) break;
					
					if ( path.length() > 0 ) path.insert( 0, "." );
					path.insert( 0, last );
				}
				xNode = xNode.getParent();
			}
			
			if ( path.length() > 0 ) {
				designation = path.toString() + '.' + designation;
			}
			
			
			NameValueCollection nvc = node.getAttributes ();
			int attrCount = nvc.size ();
			
			for ( int i = 0; i < attrCount; i++ ) {
				
				String key = nvc.getKey( i );

				// The break leaves the attribute loop, so ReferenceType and every attribute after
				// it on this node are skipped.
				if ( key.equals( "ReferenceType" ) ) break;
				
				// the listed keys are reported without their value
				valueCheck: {
				if ( key.endsWith( "Comments" ) ) break valueCheck;
				if ( key.endsWith( "Comment" ) ) break valueCheck;
				if ( key.endsWith( "Field" ) ) break valueCheck;
				if ( key.endsWith( "Height" ) ) break valueCheck;
				if ( key.endsWith( "Name" ) ) break valueCheck;
				if ( key.endsWith( "Text" ) ) break valueCheck;
				if ( key.endsWith( "Value" ) ) break valueCheck;
				if ( key.endsWith( "Width" ) ) break valueCheck;
				if ( key.endsWith( "X" ) ) break valueCheck;
				if ( key.endsWith( "Y" ) ) break valueCheck;

				if ( key.equals( "AfterVisitGroupAction" ) ) break valueCheck;
				if ( key.equals( "BeforeDeleteGroupAction" ) ) break valueCheck;
				if ( key.equals( "BeforeInsertGroupAction" ) ) break valueCheck;
				if ( key.equals( "BeforeVisitGroupAction" ) ) break valueCheck;
				if ( key.equals( "ControlBreakLevelFieldsNumber" ) ) break valueCheck;
				if ( key.equals( "DataBaseFile" ) ) break valueCheck;
				if ( key.equals( "DictionaryPath" ) ) break valueCheck;
				if ( key.equals( "DSDBase" ) ) break valueCheck;
				if ( key.equals( "DSDField" ) ) break valueCheck;
				if ( key.equals( "Dummy" ) ) break valueCheck;
				if ( key.equals( "FieldConditionalDisplay" ) ) break valueCheck;
				if ( key.equals( "FieldLegend" ) ) break valueCheck;
				if ( key.equals( "FieldLegend" ) ) break valueCheck;
				if ( key.equals( "FirstVisitationObject" ) ) break valueCheck;
				if ( key.equals( "FormComputedField" ) ) break valueCheck;
				if ( key.equals( "FormFieldDataType" ) ) break valueCheck;
				if ( key.equals( "FormFieldLocalFunction" ) ) break valueCheck;
				if ( key.equals( "FormFieldNextVisitationField" ) ) break valueCheck;
				if ( key.equals( "FormGroupControlBreakDSD" ) ) break valueCheck;
				if ( key.equals( "FormGroupDisplayBelowGroup" ) ) break valueCheck;
				if ( key.equals( "FormGroupDisplayRightToGroup" ) ) break valueCheck;
				if ( key.equals( "FormGroupDSD" ) ) break valueCheck;
				if ( key.equals( "FormGroupLocalFunction" ) ) break valueCheck;
				if ( key.equals( "FormGroupSubobjectsList" ) ) break valueCheck;
				if ( key.equals( "FormStructure" ) ) break valueCheck;
				if ( key.equals( "FormSubobjectsNumber" ) ) break valueCheck;
				if ( key.equals( "GlobalVariableAttributes" ) ) break valueCheck;
				if ( key.equals( "GroupCondDisplay" ) ) break valueCheck;
				if ( key.equals( "InternalDataType" ) ) break valueCheck;
				if ( key.equals( "MaximumSize" ) ) break valueCheck;
				if ( key.equals( "NumberChoice" ) ) break valueCheck;
				if ( key.equals( "NumberFormatMaxChars" ) ) break valueCheck;
				if ( key.equals( "NumberOfActions" ) ) break valueCheck;
				if ( key.equals( "NumberOfChoices" ) ) break valueCheck;
				if ( key.equals( "OrderByClause" ) ) break valueCheck;
				if ( key.equals( "OutputFile" ) ) break valueCheck;
				if ( key.equals( "ParametersNumber" ) ) break valueCheck;
				if ( key.equals( "ParentGroup" ) ) break valueCheck;
				if ( key.equals( "ReducedToClause" ) ) break valueCheck;
				if ( key.equals( "SQLServices" ) ) break valueCheck;
				if ( key.equals( "TextCondDisplay" ) ) break valueCheck;
				if ( key.equals( "WhereClause" ) ) break valueCheck;
				if ( key.equals( "Script" ) ) break valueCheck;

				key += " = " + nvc.get ( i );
				}
				
				String s = designation + " / " + key;
				// Only the first node for each line is kept, so identical lines from many nodes
				// appear once.
				if ( ! ht.containsKey ( s ) ) {
					ht.put ( s, node );
				}
			}	
		}
		
		StringBuffer output = new StringBuffer ();
		
		output.append( "Key / Value statistics for the Rally application" );
		output.append( "\r\n" );
		
		// Hashtable keys come in neither sorted nor insertion order, so the line order of the
		// report is not fixed.
		Enumeration e = ht.keys();
		
		while ( e.hasMoreElements() ) {
			output.append( e.nextElement() );
			output.append( "\r\n" );
		}
		
		return output.toString();
	}

}
