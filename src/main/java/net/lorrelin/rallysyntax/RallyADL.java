/*
 * Generates the Java source of one ADL object from its "Script" attribute. generateJava lazily
 * builds a dictionary, tokenizer and template generator held in static fields shared by all
 * instances. It tokenizes and parses the script into an item tree and turns the generated syntax
 * into a switch on currentStep with one case per step. It then fills template parameters for
 * exports, step conditions, a static flag and the source text, and tidies the result. Each call
 * overwrites the shared template state.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;

import net.lorrelin.rallyadlservice.RallyADLItem;
import net.lorrelin.rallyadlservice.RallyADLKey_ROOT;
import net.lorrelin.rallyadlservice.RallyADLParser;
import net.lorrelin.rallyadlservice.RallyADLReader;
import net.lorrelin.rallyadlservice.RallyADLTokenizer;
import net.lorrelin.rallyadlservice.RallyDictionary;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.StringService;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.TemplateGeneratorCommand;
import net.lorrelin.util.tokenizer.Token;

public class RallyADL	extends RallySyntaxRecognizer
{


	public static final String SCRIPT = "Script";
	/**
	 * Names beginning with "__" or "//" are parameter names that generateJava fills in the
	 * TemplateADL.tmpl template.
	 */
	protected static final String SCRIPTATTR = "//ADLInstanceAttributes";
	protected static final String SCRIPTNAME = "__ADLName";
	protected static final String SCRIPTSEPARATE = "__Separate";
 	protected static final String SCRIPTSTATIC = "__Static";
	protected static final String SCRIPTTEXT = "//ADLScript";
	protected static final String SCRIPTSOURCE = "__SourceScript";
    protected static final String TEMPLATE = "net/lorrelin/rallytemplates/TemplateADL.tmpl";
    
	protected static final String EXPORT = "__Exports";

	protected static final String EXPORTSDOUBLE = "__ExportsDouble";

	protected static final String EXPORTF = "__ExportFieldsNONDouble";

	protected static final String EXPORTSDOUBLEF = "__ExportFieldsDouble";


	protected static RallyADLTokenizer adlTokenizer = null;
	protected static RallyDictionary objDictionary = null;
	/**
	 * Set for all instances by setReplacment and handed to the tokenizer before each parse; it is
	 * null until set.
	 */
	protected static NameValueCollection charObjectList = null;
	protected static TemplateGenerator tGenerator = null;

	/**
	 * The export fields of this script, name to type, kept from its last generateJava.
	 */
	protected NameValueCollection exportFields = new NameValueCollection ();

	public NameValueCollection getExportFields () {
		return exportFields;
	}


	public static void setReplacment ( NameValueCollection aList ) {
		charObjectList = aList;
	}

	/**
	 * Built once from the root of the first instance to call this; later instances reuse it
	 * whatever their root.
	 */
	protected void buildDictionary () {
		if ( objDictionary == null ) {
			objDictionary = new RallyDictionary ( (RallySyntaxRecognizer)getRoot() );
		}

	}

	protected static void setDictionary ( RallyDictionary anObj ) {
		objDictionary = anObj;
		// Clearing the tokenizer makes the next buildTokenizer create one on the new dictionary.
		adlTokenizer = null;
	}

	/**
	 * Must run after buildDictionary: the tokenizer keeps the dictionary that exists when it is
	 * built, until setDictionary gives a new one.
	 */
	protected void buildTokenizer () {
		if ( adlTokenizer == null ) {
			adlTokenizer = new RallyADLTokenizer ( objDictionary );
		}

	}

	/**
	 * The template is loaded from the class-path resource once; each generateJava resets its
	 * parameters instead of reloading it.
	 */
	protected void buildTemplateGenerator() {
		if ( tGenerator == null ) {
			tGenerator = new TemplateGenerator ();
    		tGenerator.setResourceText ( TEMPLATE );
		}
	}

	/**
	 * Returns false as soon as any token text equals CALL, EXPORT, EXECUTE or RETURN_TO, ignoring
	 * case, and true otherwise, including for an empty list; the result fills __Static.
	 */
	public boolean isStatic ( ArrayList tokens ) {
		int l = tokens.size();
		for ( int i = 0; i < l; i++ ) {
			String s = ((Token)tokens.get(i)).getText();
			if ( s.equalsIgnoreCase ( "CALL" ) ) return false;
			if ( s.equalsIgnoreCase ( "EXPORT" ) ) return false;
			if ( s.equalsIgnoreCase ( "EXECUTE" ) ) return false;
			if ( s.equalsIgnoreCase ( "RETURN_TO" ) ) return false;
		}
		return true;
	}

	public String generateJava () {
		// Order matters: buildTokenizer reads objDictionary, so it runs after buildDictionary.
		buildDictionary ();
		buildTemplateGenerator ();
		buildTokenizer ();

		RallyADLItem head = new RallyADLItem ();

		// The root key collects the export lists during parsing; they are read back from it after
		// the syntax is generated.
		RallyADLKey_ROOT	key = new RallyADLKey_ROOT ();
		key.setDictionary ( objDictionary );
		head.setKey ( key );

		RallyADLParser sParser = new RallyADLParser ( key );

		adlTokenizer.setReplacements ( charObjectList );
		ArrayList tokens = adlTokenizer.parse ( getStringAttribute ( SCRIPT ) );

		sParser.setReader ( new RallyADLReader ( tokens ) );
		sParser.parse ( head );

		sParser.parseLevel ( head, 1 );
		sParser.parseLevel ( head, 2 );
		sParser.parseLevel ( head, 3 );

		// The head item takes the object's name as its token, and its text then fills __ADLName.
		head.token = new Token ( name, 0 );

		// The generator is shared, so parameters left by the previous object are cleared first.
		tGenerator.reset();
		tGenerator.setParm ( SCRIPTNAME, head.getText() );

 		head.fixUnreachables ();

		String scriptText = head.generateSyntax();
		// The script runs as a step machine on currentStep: a step ends where the script calls
		// another object (its return waits), and the ADL goes on at the next step when it is on top
		// again.
		RallyADLTransform transform = new RallyADLTransform ();
		ArrayList steps = transform.transform ( scriptText );
		// With two steps the switch reads "case 0: this.currentStep = 1; <step 0> case 1:
		// this.currentStep = 2; <step 1>". The counter already points at the next step when a step
		// returns. Each "return;" in a step becomes "return false;".
		StringBuffer machine = new StringBuffer ( "    switch ( this.currentStep )\r\n    {\r\n" );
		for ( int i = 0; i < steps.size (); i++ ) {
			machine.append ( "      case " ).append ( i ).append ( ":\r\n        this.currentStep = " ).append ( i + 1 ).append ( ";\r\n" );
			machine.append ( StringService.replace ( (String) steps.get ( i ), "return;", "return false;" ) );
		}
		machine.append ( "    }\r\n" );
		// An empty script empties the parameter rather than emitting a switch with no cases.
		if ( scriptText.length() > 0 ) {
			tGenerator.setParm ( SCRIPTTEXT, machine.toString () );
		} else {
			tGenerator.setEmptyParm ( SCRIPTTEXT );
		}

		// exportFields is replaced by the key's collection on every call.
		exportFields = key.getExportFields ();
		NameValueCollection list = key.getDoubleExportList ();
		int l = list.size ();
		if ( l > 0 ) {
			for ( int i = 0; i < l; i++ ) {
				String s = list.getKey ( i ).toString();

				// For each double export, both the export section and its field section get the
				// trimmed name; an empty list empties both sections.
				tGenerator.setParm ( EXPORTSDOUBLE, "" ).setParm ( "__ExportDName", s.trim() );
				tGenerator.setParm ( EXPORTSDOUBLEF, "" ).setParm ( "__ExportFieldDName", s.trim() );
			}
		} else {
			tGenerator.setEmptyParm ( EXPORTSDOUBLE );
			tGenerator.setEmptyParm ( EXPORTSDOUBLEF );
		}

		list = key.getNonDoubleExportList ();
		l = list.size ();
		if ( l > 0 ) {
			for ( int i = 0; i < l; i++ ) {
				String s = list.getKey ( i ).toString();
				// In the non-double list the key is the export name and the value its type, both
				// trimmed.
				String t = list.get ( i ).toString();

				TemplateGeneratorCommand command = tGenerator.setParm ( EXPORT, "" );
				command.setParm ( "__ExportName", s.trim() );
				command.setParm ( "__ExportType", t.trim() );
				TemplateGeneratorCommand fieldCommand = tGenerator.setParm ( EXPORTF, "" );
				fieldCommand.setParm ( "__ExportFieldName", s.trim() );
				fieldCommand.setParm ( "__ExportFieldType", t.trim() );
			}
		} else {
			tGenerator.setEmptyParm ( EXPORT );
			tGenerator.setEmptyParm ( EXPORTF );
		}


		// the conditions that the steps keep
		StringBuffer attributes = new StringBuffer ();
		// Adds one boolean field per condition counted by the transform, named conditionName
		// followed by 0 up to conditions minus one; with none, the parameter is emptied.
		for ( int i = 0; i < transform.conditions; i++ )
			attributes.append ( "  protected boolean " ).append ( RallyADLTransform.conditionName ).append ( i ).append ( ";\r\n" );
		if ( attributes.length () > 0 )
			tGenerator.setParm( SCRIPTATTR, attributes.toString () );
		else
			tGenerator.setEmptyParm( SCRIPTATTR );

		if ( isStatic ( tokens ) ) {
			tGenerator.setParm( SCRIPTSTATIC, "true" );
		} else {
			tGenerator.setParm( SCRIPTSTATIC, "false" );
		}

		tGenerator.setParm( SCRIPTSOURCE, getStringAttribute ( SCRIPT ) );

		StringBuffer s = new StringBuffer ( tGenerator.getScript () );
		StringService.replace ( s, ";/**/", ";" );
		StringService.replace ( s, ";/**/", ";" );
		StringService.replace ( s, " ;", ";" );
		StringService.replace ( s, " ,", "," );

		return s.toString ();
	}


	/**
	 * Both constructors mark the object as TypeADL.
	 */
	public RallyADL	() {
		super();
		type = TypeADL;
	}

	public RallyADL	(String s) {
		super (s);
		type = TypeADL;
	}

}
