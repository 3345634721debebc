/*
 * Generates Java for an action list from a shared template: the list's name, then one __ActionSite
 * section per ActionNumber sub-object, whose ActionText RallyActionBuilder turns into a statement.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.xml.XMLNode;

public class RallyActionList	extends RallySyntaxRecognizer {
	
	private static final String TEMPLATE = "net/lorrelin/rallytemplates/TemplateActionList.tmpl";

	/**
	 * Built by the first constructor and shared by all instances; generateJava resets its
	 * parameters each time.
	 */
	protected static TemplateGenerator tGenerator = null;

	protected void initStatics () {

		if ( tGenerator == null ) {
			tGenerator = new TemplateGenerator ();
    	tGenerator.setResourceText ( TEMPLATE );
		}
	}
	
	public String generateJava () {

		tGenerator.reset();
		tGenerator.setParm ( "_ActionName", getName () );

		XMLNode[] nodes = getSubObjects ("ActionNumber");
		
		for ( XMLNode node : nodes ) {

			String option = node.getStringAttribute ( "ActionText" );
	
			String option1 = "";
			String type = "";
			String command = "";
			
			StringBuffer sb = new StringBuffer ();
			
			if ( option.startsWith ( "EXECUTE_CMD" ) ) {
				// substring(12) drops "EXECUTE_CMD" and the character after it, so "EXECUTE_CMD
				// save" passes "save"; the CALL_CMD branch drops nine characters the same way.
				RallyActionBuilder.buildActions ( sb, option.substring ( 12 ), "", "EXECUTE_CMD" );
			} else if ( option.startsWith ( "CALL_CMD" ) ) {
				RallyActionBuilder.buildActions ( sb, option.substring ( 9 ), "", "CALL_CMD" );
			} else {
				
				// "command option - type"
				String[] aParts = option.split ( " - " );
				
		        if ( aParts.length == 2 ) {
		          type = aParts[1];
		          option1 = aParts[0];
		        } else {
		          option1 = option;
		        }
		
		        aParts = option1.split ( " " );
		
		        if ( aParts.length == 2 ) {
		          command = aParts[0];
		          option1 = aParts[1];
		        }
				RallyActionBuilder.buildActions ( sb,  option1, type, command );
			}
			
			tGenerator.setParm ( "__ActionSite", "" ).setParm ( "_Action", sb.toString() );
		}
		return tGenerator.getScript ();
	}
	
	public RallyActionList	() {
		super();
		type = TypeActionList;
		initStatics ();
	}

	public RallyActionList	( String s ) {
		super ( s );
		type = TypeActionList;		
		initStatics ();
	}


}
