/*
 * Appends one generated Java statement for a Rally action to a caller's buffer. buildActions
 * chooses the statement from the command, or failing that from the type and option. sortActions
 * reads option, type and command from an XML node's attributes and passes them on.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.StringService;
import net.lorrelin.util.xml.XMLNode;

public class RallyActionBuilder {
	
	
	/**
	 * CALL_CMD, EXECUTE_CMD and RETURN_TO return early, and only the last two add "return;". Any
	 * other command goes to the type dispatch and is looked at again only for "EXECUTE".
	 */
	public static void buildActions ( StringBuffer s, String option, String type, String command ) {
		
		if ( command.equals ( "CALL_CMD" ) ) {
    			s.append ( "AppManager.getApplication ( ).executeCommand ( \"" );
    			s.append ( option );
    			s.append ( "\" );" );
    			return;
		}

		if ( command.equals ( "EXECUTE_CMD" ) ) {
    			s.append ( "AppManager.getApplication ( ).executeCommand ( \"" );
    			s.append ( option );
    			s.append ( "\" ); " );
    			s.append ( "return;\r\n" );
    			return;
		}
		
		if ( command.equals ( "RETURN_TO" ) ) {
    			s.append ( "AppManager.getApplication ( ).returnTo ( \"" );
    			s.append ( option );
    			s.append ( "\" ); " );
    			s.append ( "return;\r\n" );
    			return;
		}
		
		// A backslash after the first character turns the emitted statement into a line comment,
		// so "a\b" gives "//a\b.exec ( );".
		if ( option.indexOf ( "\\" ) > 0 )	s.append ( "//" );
		
		// With no type, an option ending in "_ADL" in any case is treated as an ADL, so
		// "Order_adl" gives "Order_adl.exec ( );".
		if ( ( type.length () == 0 ) && option.toUpperCase().endsWith ( "_ADL" ) ) type = "ADL";
			
	    if ( type.equals ( "ADL" ) ) {
	    	s.append ( option );
			s.append ( ".exec ( );" );
	    } else if ( type.equals ( "Form/Report Packet" ) ) {
		    	s.append ( option );
				s.append ( ".exec ( );" );	
	    } else if ( type.equals ( "Task" ) ) {
		    	s.append ( option );
				s.append ( ".exec ( );" );	
		} else if ( type.equals ( "ExternalLink" ) ) {
		    	s.append ( " ( ( " );
		    	s.append ( option );
		    	s.append ( " ) AppManager.getApplication ( ).getNewInstance ( \"" );
				s.append ( option );
				s.append ( "\" ) ).execute ( null );" );			
	    } else {
	    	// Unknown types create the instance as an external link does but append the type as a
	    	// trailing comment and a line break.
	    	s.append ( " ( ( " );
	    	s.append ( option );
	    	s.append ( " ) AppManager.getApplication ( ).getNewInstance ( \"" );
			s.append ( option );
			s.append ( "\" ) ).execute ( null ); //" );			
			s.append ( type );
			s.append ( "\r\n" );
		}

	    // For "EXECUTE Foo" with type Task this gives "Foo.exec ( ); return;".
	    if ( command.equals ( "EXECUTE" ) ) s.append ( " return;" );
	}
	
	
	public static void sortActions ( 	StringBuffer s,
										String optionTag,
										String typeTag,
										XMLNode node,
										String commandTag ) {
		
		if ( node == null ) return;
		
		String option = node.getStringAttribute ( optionTag );
		
		String type = node.getStringAttribute ( typeTag );
		// A null option or type, or an empty option, appends nothing.
		if ( ( option == null ) || ( type == null ) ) return;
		if ( option.length() == 0 ) return;

		String command = node.getStringAttribute ( commandTag );

		// no command attribute: the option may hold "command option"
		if ( "".equals ( command ) ) {
			
			// "EXECUTE Foo" splits into command "EXECUTE" and option "Foo"; a single word leaves
			// the command empty and appends nothing, and words past the second are dropped.
			String[] aParts = StringService.split ( option , ' ' );
			int l = aParts.length;
			if ( l > 1 ) { 
				option = aParts[1];
				command = aParts[0]; 
			}
			if ( option.length() == 0 ) return;
			if ( command.length() == 0 ) return;
		}
		
		buildActions ( s, option, type, command );
	}

	public static void sortActions ( 	StringBuffer s,
										String optionTag,
										String typeTag,
										XMLNode node ) {
		
		// The buffer is cleared first, so it ends holding only this node's action.
		s.delete( 0, s.length() );
		sortActions ( s, optionTag, typeTag, node, "" );
	}

}
