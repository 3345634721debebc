/*
 * Turns a form's tree of XML form objects into two outputs: a JDataPanel layout XML string from
 * generateXmlDefinition, and Java source text from generateJava, which fills a template. The
 * layout path first indexes the subobjects by kind through buildStructure, which runs once per
 * instance because of the rebuilt flag. It then converts each direct child into panel objects,
 * shifts the contents of certain groups, grows the model to fit, adds an optional logo, turns
 * control-break attributes into master/detail links, and caches the resulting text. Code
 * generation uses one static TemplateGenerator shared by every instance; initStatics creates it
 * lazily and generateJava resets it on each call. applyFormStructure and buildFormStructure read
 * an indented FormStructure text into parent-child relations.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelLine;
import net.lorrelin.jdatapanel.JDataPanelModel;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectIterator;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanelPicture;
import net.lorrelin.jdatapanel.PageType;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.Log;
import net.lorrelin.util.NameValueCollection;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.TemplateGeneratorCommand;
import net.lorrelin.util.xml.XMLIterator;
import net.lorrelin.util.xml.XMLNode;

/**
 * The form acts as the outermost group: its base origin is fixed at 1,1 and its size comes from
 * the FormGroupWidth and FormGroupHeight properties.
 */
public class RallyForm extends RallyFormGroup {

	/**
	 * Classpath resource that initStatics loads into the shared template generator.
	 */
	protected static final String TEMPLATE = "net/lorrelin/rallytemplates/TemplateForm.tmpl";
	/**
	 * Prefix of extended attribute names; generateXmlDefinition matches it with ':' appended and
	 * consumes those attributes.
	 */
	protected static final String BREAK_FIELD = "FormGroupControlBreakField";

	/**
	 * Stays null until initStatics runs, so generateActionSites needs generateJava (or
	 * initStatics) to have run first.
	 */
	protected static TemplateGenerator tGenerator = null;
	/**
	 * Slash-separated path with a trailing slash, written by setPackage and placed before the form
	 * name in __FormPath; while it is empty, the path is just the name.
	 */
	protected static String formPackage = "";
	
	/**
	 * Lookup tables filled by buildStructure and keyed by short object name, so a later object
	 * with the same short name replaces an earlier one; generateXmlDefinition clears them before
	 * rebuilding.
	 */
	protected Hashtable groups;
	protected Hashtable fields;
	protected Hashtable texts;
	protected Hashtable otherSubObjects;
	/**
	 * Cached layout text; while it is empty the layout is built, and once it is non-empty
	 * generateXmlDefinition returns it unchanged, so later edits to the objects are not reflected.
	 */
	protected String xmlDefinition;
	/**
	 * Set by the first buildStructure call and cleared only from the constructors, so the tables
	 * are indexed at most once per instance.
	 */
	protected boolean rebuilt;
    
	protected void initStatics () {

		if ( tGenerator == null ) {
			tGenerator = new TemplateGenerator ( );
			tGenerator.setResourceText ( TEMPLATE );
		}
	}

	/**
	 * Also stores the value into the inherited x field, so later geometry reads see the fixed
	 * origin.
	 */
	protected int getBaseX ( ) {
		x = 1;
		return ( x );
	}

	protected int getBaseY () {
		y = 1;
		return ( y );
	}

	/**
	 * Reads the width property and also stores it into w.
	 */
	protected int getBaseWidth () {	
		w = getPropertyInt ( "FormGroupWidth" );			
		return ( w );
	}

	protected int getBaseHeight () {										
		h = getPropertyInt ( "FormGroupHeight" );			
		return ( h );
	}

	/**
	 * Walks the children from last to first so that removing index i does not shift the indices
	 * still to be visited; only kinds in FORMOBJECTS are taken, and a FormGroup is searched
	 * recursively so its nested objects are also pulled out and indexed.
	 */
	protected void unloadToHashtable ( XMLNode parent, Hashtable h ) {
		for ( int i = ( parent.size ( ) - 1 ) ; i >= 0 ; i-- ) {
			XMLNode child = parent.get ( i );
			if ( child == null )
				continue;
			String object = child.getObject ( );
			if ( ! FORMOBJECTS.contains ( object ) )
				continue;
			// Keyed by the short name; a duplicate short name overwrites the earlier entry.
			h.put ( getObjectName ( child.getName ( ) ), child );
			if ( "FormGroup".equals ( object ) )
				unloadToHashtable ( child, h );
			// Detaching the node leaves it free to be reattached by applyFormStructure; a node
			// that the structure text never names stays detached.
			parent.remove ( i );
		}
	}
    
	/**
	 * Flattens the form, then rebuilds nesting from FormStructure, where each non-blank line is an
	 * object name indented with spaces. Example: "      A", "        B", "      C" puts A under
	 * the form (indent 6), B under A (indent 8 is deeper, so the last child A becomes the parent),
	 * and C back under the form ((8-6)/2 = 1 level up).
	 */
	public void applyFormStructure ( )
	{
		Hashtable<String,XMLNode> h = new Hashtable<String,XMLNode> ( );
		unloadToHashtable ( this, h );
		String structureStr = getStringAttribute ( "FormStructure" );
		// Splits only on CRLF, so text that uses bare LF line breaks is read as a single line.
		String lines [ ] = structureStr.split ( "\r\n" );
		int indentBase = 6;
		int indent;
		XMLNode p = this;
		int i, j;
		int level;
		for ( i = 0 ; i < lines.length ; i++ ) {
			String line = lines [ i ], name = line.trim ( );
			if ( name.length ( ) == 0 )
				continue;
			indent = 0;
			// Counts leading spaces only; tabs add nothing to the indent.
			for ( j = 0 ; ( j < line.length ( ) ) && ( line.charAt(j) == ' ' ) ; j++ )
				indent++;
			XMLNode obj = h.get ( name );
			if ( obj == null )
			{
				// An unknown name is reported and skipped before indentBase is updated, so the
				// next line is compared with the last known line.
				System.out.println ( "RallyForm.applyFormStructure ( ) - No child for name: " + this.name + '.' + name );
				continue;
			}
			if ( indent == indentBase ) {
				obj.setParent ( p );
			} else if ( indent > indentBase ) {
				// deeper indentation: the last child of the current parent becomes the parent
				XMLNode pp = p.get ( p.size ( ) - 1 );
				if ( pp != null ) {
					obj.setParent ( pp );
					p = pp;
				}
			} else {
				// shallower indentation: go up one parent per two spaces
				level = ( indentBase - indent ) / 2;
				XMLNode pp = p;
				for ( j = 0 ; ( pp != null ) && ( j < level ) ; j++ )
					pp = pp.getParent ( );
				// If the chain of parents runs out, the current parent is kept.
				if ( pp != null )
					p = pp;
				obj.setParent ( p );
			}
			// Each accepted line's indent becomes the reference for the next line.
			indentBase = indent;
		}
	}

	/**
	 * Uses the same indentation parsing as applyFormStructure, but builds a separate tree of new
	 * "S" nodes named after each line, under a new root. The form's own children are left
	 * untouched and names are not checked against existing objects.
	 */
	public XMLNode buildFormStructure ( )
	{
		XMLNode nXMLNode = new XMLNode ( "S" );

		String structureStr = getStringAttribute ( "FormStructure" );
		String lines [ ] = structureStr.split ( "\r\n" );
		int indentBase = 6;
		int indent;
		XMLNode p = nXMLNode;
		int i, j;
		int level;
		for ( i = 0 ; i < lines.length ; i++ ) {
			String line = lines [ i ], name = line.trim ( );
			if ( name.length ( ) == 0 )
				continue;
			indent = 0;
			for ( j = 0 ; ( j < line.length ( ) ) && ( line.charAt(j) == ' ' ) ; j++ )
				indent++;
			XMLNode obj = new XMLNode ( "S", name );
			if ( indent == indentBase ) {
				obj.setParent ( p );
			} else if ( indent > indentBase ) {
				// deeper indentation: the last child of the current parent becomes the parent
				XMLNode pp = p.get ( p.size ( ) - 1 );
				if ( pp != null ) {
					obj.setParent ( pp );
					p = pp;
				}
			} else {
				// shallower indentation: go up one parent per two spaces
				level = ( indentBase - indent ) / 2;
				XMLNode pp = p;
				for ( j = 0 ; ( pp != null ) && ( j < level ) ; j++ )
					pp = pp.getParent ( );
				if ( pp != null )
					p = pp;
				obj.setParent ( p );
			}
			indentBase = indent;
		}
		return ( nXMLNode );
	}

	/**
	 * For each FormGroup, every FormGroupSubobject entry names an object to move out of the form
	 * and into that group. The lookup tries the name as given, then the name qualified as form
	 * name + '.' + name; entries with empty names or no match are skipped.
	 */
	public void rearrangeByGroupObjects ( ) {
		ArrayList formGroups = new ArrayList ( );
		ArrayList subObjects = new ArrayList ( );
		getSubObjects ( "FormGroup", formGroups );
		ListIterator it = formGroups.listIterator ( );
		while ( it.hasNext ( ) ) {
			RallyFormGroup formGroup = (RallyFormGroup)it.next ( );
			// The list is reused for each group, so it is cleared first.
			subObjects.clear ( );
			formGroup.getSubObjects ( "FormGroupSubobject", subObjects );
			ListIterator itSub = subObjects.listIterator ( );
			while ( itSub.hasNext ( ) ) {
				XMLNode xS = (XMLNode)itSub.next ( );
				String name = xS.getStringAttribute ( "FormGroupSubobjectName" );
				if ( ( name == null ) || ( name.length ( ) == 0 ) )
					continue;
				XMLNode object = findSubObjectByName ( name );
				if ( object == null ) {
					object = findSubObjectByName ( getName ( ) + '.' + name );
					if ( object == null )
						continue;
				}
				remove ( object );
				formGroup.add ( object );
			}
		}
	}

	/**
	 * Only the FormStructure text drives rearrangement here; the group subobject lists are not
	 * used.
	 */
	public void rearrange ( ) {
		applyFormStructure ( );
	}

	/**
	 * For each FormField that has both FormLOVName and FormLOVField, it finds every FormField in
	 * the whole tree named by FormLOVField. When one of these has a FormName equal to the LOV name
	 * (ignoring case), its parent is marked GroupType LOV, but only if the parent already has a
	 * GroupType attribute. That mark later makes isListOfValues true.
	 */
	public void correctLOV ( ) {

		ArrayList lForm = new ArrayList ( );
		getSubObjectsByAttribute ( "FormField", "FormLOVName", lForm );
		XMLNode xFields [] = root.getSubObjects ( lForm );
		if ( xFields == null )
			return;

		for ( XMLNode f : xFields ) {
			if ( f == null )
				continue;
			if ( !f.containsAttribute ( "FormLOVField" ) )
				continue;
			String fLov = f.getStringAttribute ( "FormLOVName" );
			String fName = f.getStringAttribute ( "FormLOVField" );
			XMLNode xFormFields [] = getRoot ( ).getSubObjects ( "FormField", "name", fName );

			for ( XMLNode formField : xFormFields ) {
				if ( formField == null )
					continue;
				if ( !formField.containsAttribute ( "FormName" ) )
					continue;
				String formName = formField.getStringAttribute ( "FormName" );
				if ( fLov.equalsIgnoreCase ( formName ) ) {
					XMLNode fp = formField.getParent ( );
					if ( fp == null )
						continue;
					if ( !fp.containsAttribute ( "GroupType" ) )
						continue;
					fp.setAttribute ( "GroupType", "LOV" );
				}
			}
		}
	}

	/**
	 * Sorts each node reached by the iterator into the field, group, text or other table by its
	 * type code, then processes subobjects and rearranges the retrieve order. The guard makes
	 * repeat calls return at once.
	 */
	protected void buildStructure ( RallyFormGroup rg )
	{
		if ( rebuilt )
			return;
		rebuilt = true;
		for ( XMLIterator it = new XMLIterator ( rg ) ; it.goNext ( ) ; )
	    {
			RallySyntaxRecognizer b = (RallySyntaxRecognizer)it.getCurrent ( );
	        if ( b == null )
	        	continue;
	        // Keys come from the group's getObjectName, so qualified names are stored by their
	        // short part.
	        String name = rg.getObjectName (
	            b.getName ( ) );
	        int type = b.getType ( );
	        if ( type == TypeFormField )
	        {
	        	fields.put ( name, b );
	        } else if ( type == TypeFormGroup )
	        {
	        	groups.put ( name, b );
	        	buildStructure ( (RallyFormGroup)b );
	        } else if ( type == TypeFormText )
	        {
	        	texts.put ( name, b );
	        } else
	        	otherSubObjects.put ( name, b );
	    }
		processSubObjects ( );
		rearrangeRetrieveOrder ( );
	}

	/**
	 * After the superclass step, each indexed group processes its own subobjects and is reparented
	 * relative to this form; positions are then reset. This depends on buildStructure having
	 * filled groups; with an empty table, only the superclass step and the reset run.
	 */
	public void processSubObjects ( )
	{
		super.processSubObjects ( );
		Enumeration eG = groups.elements ( );
		while ( eG.hasMoreElements ( ) )
		{
			RallyFormGroup rg = (RallyFormGroup)eG.nextElement ( );
			rg.processSubObjects ( );
			rg.rearrangeParents ( this );
		}

		resetSubObjectLocations ( );
	}

	/**
	 * Covers direct children only: groups reprocess their contents and fields check their location
	 * against this form.
	 */
	protected void resetSubObjectLocations ( )
	{
		int size = subObjects.size ( );
		for ( int i = 0 ; i < size ; i++ )
	    {
			RallySyntaxRecognizer b = (RallySyntaxRecognizer)get ( i );
	        getObjectName ( b.getName ( ) );
	        if ( b.type == TypeFormGroup )
				( (RallyFormObject)b).processSubObjects ( );
	        if ( b.type == TypeFormField )
				( (RallyFormField)b).validateFieldLocation (this);

        }
	}

	/**
	 * True as soon as any FormGroup has GroupType LOV, for example one marked by correctLOV.
	 */
	public boolean isListOfValues ( ) {
		boolean isLOV = false;
		ArrayList formGroups = new ArrayList ( );
		getSubObjects ( "FormGroup", "GroupType", "LOV", formGroups );
		if ( formGroups.size ( ) > 0 )
			isLOV = true;
		return ( isLOV );
	}

	protected void logUnsupported ( String objectName ) {
		Log.getInstance ( ).logUnique ( "Rally Form / Report - unsupported: " + objectName );
	}

	/**
	 * Builds the panel model with origin 2,2 and a size of the converted group width and height
	 * plus 2, then fills it from the direct children. Objects that extend past that size enlarge
	 * it.
	 */
	public String generateXmlDefinition ( ) {
		if (xmlDefinition.length() > 0)
			return ( xmlDefinition );
		JDataPanelModel model = new JDataPanelModel ( );
		String property;
		fields.clear ( );
		groups.clear ( );
		texts.clear ( );
		otherSubObjects.clear ( );
		buildStructure ( this );
		model.setName ( name );
		model.setX ( 2 );
		model.setY ( 2 );
		model.setWidth ( getW(getPropertyInt("FormGroupWidth") ) + 2 );
		model.setHeight ( getH(getPropertyInt("FormGroupHeight") ) + 2);
		model.setVisible ( true );
		model.setBackColor ( defaultBackColor );
		model.setBorder ( 0 );
		model.setComment ( getProperty ( "FormComment" ) );
		model.setPageStart ( -1 );
		model.setHighLightSelected ( false );
		property = getProperty ( "FormGroupType" );
		// The first object to visit is stored by its short name.
		model.setFirstObjectName ( getObjectName ( getProperty ( "FirstVisitationObject" ) ) ); 
		int i, size = size ( );
		for ( i = 0 ; i < size ; i++ ) {
			// Each direct child is dispatched by its object kind; kinds that match no branch below
			// are skipped without logging.
			RallySyntaxRecognizer xA [] = { (RallySyntaxRecognizer)get ( i ) };
			property = xA [ 0 ].getObject ( );
			if ( property.equals ( "FormTransactionOption" ) ) {
				logUnsupported ( property );
				continue;
			}
			if ( property.equals ( "FormFormatOption" ) ) {
				// When FormFormatOptionValue is empty, the node's own name is used as the option
				// text.
				String fOption = xA[0].getProperty ( "FormFormatOptionValue" );
				if ( fOption.length ( ) == 0 )
					fOption = xA[0].getName ( );
				// Comparisons are exact and case-sensitive, including the double spaces in the
				// justification options.
				if ( fOption.equals ( "Displayed on FIRST" ) ) {
					model.setPageType ( PageType.First );
				} else if ( fOption.equals ( "Displayed on FIRST MIDDLE" ) ) {
					model.setPageType ( PageType.FirstMiddle );
				} else if ( fOption.equals ( "Displayed on MIDDLE" ) ) {
					model.setPageType ( PageType.Middle );
				} else if ( fOption.equals ( "Displayed on LAST" ) ) {
					// LAST sets the page type and is also logged as unsupported.
					model.setPageType ( PageType.Last );
					logUnsupported ( property + " - " + fOption );
				} else if ( fOption.equals ( "Horizontal justification:  LEFT" ) ) {
					logUnsupported ( property + " - " + fOption );
				} else if ( fOption.equals ( "Horizontal justification:  RIGHT" ) ) {
					logUnsupported ( property + " - " + fOption );
				} else if ( fOption.equals ( "Incompressible" ) ) {
					model.setAutoSizeHeight ( false );
					model.setAutoSizeWidth ( false );
				} else if ( fOption.equals ( "Indivisible" ) ) {
					model.setIndivisible ( true );
				} else if ( fOption.equals ( "Page eject on FIRST MIDDLE" ) ) {
					model.setPageStart ( 4 );
				} else if ( fOption.equals ( "Page eject on MIDDLE" ) ) {
					model.setPageStart ( 3 );
				} else if ( fOption.equals ( "Page eject on ALL" ) ) {
					model.setPageStart ( 0 );
				} else if ( fOption.equals ( "Sub-form initially active" ) ) {
					logUnsupported ( property + " - " + fOption );
				} else if ( fOption.equals ( "Vertical justification:  BOTTOM" ) ) {
					logUnsupported ( property + " - " + fOption );
				} else if ( fOption.equals ( "Vertical justification:  TOP" ) ) {
					logUnsupported ( property + " - " + fOption );
				} else {
					logUnsupported ( property + " - " + fOption );
				}
				continue;
			}
			if ( property.equals ( "FormDataSourceGroupOption" ) ) {
				String fOption = xA [ 0 ].getName ( );
				logUnsupported ( property + " - " + fOption );
				continue;
			}
			if ( property.equals ( "FormRecordOperationOption" ) ) {
				String fOption = xA [ 0 ].getProperty ("FormRecordOperationOptionValue");
				logUnsupported ( property + " - " + fOption );
				continue;
			}
			// Groups and fields are added only if the model does not already contain them, while
			// text and conditional objects are always added.
			if ( property.equals ( "FormGroup" ) )
			{
				JDataPanelObject nObject = ( (RallyFormGroup)xA [ 0 ] ).getPanelObject ( this );
				if ( ! model.contains ( nObject ) )
					model.add ( nObject );
				continue;
			}
			if ( property.equals ( "FormText" ) ) {
				// A text can produce several panel objects, each tagged with the model as its
				// container.
				ArrayList textObjects = ( (RallyFormText)xA[0] ).getPanelObjectArray ( this );
				int j = 0;
				for ( int jSize = textObjects.size ( ) ; j < jSize; j++ )
				{
					JDataPanelObject nObject = (JDataPanelObject)textObjects.get ( j );
					nObject.setContainerName ( model.getName ( ) );
					model.add ( nObject );
				}
				continue;
			}
			if ( property.equals ( "FormField" ) )
			{
				JDataPanelObject nObject = ( (RallyFormField)xA [ 0 ] ).getPanelObject ( this );
				// A field that yields no panel object is skipped.
				if ( nObject != null )
					if ( ! model.contains ( nObject ) )
						model.add ( nObject );
				continue;
			}
			if ( property.equals ( "FormConditionalLOV" ) )
			{
				JDataPanelObject nObject = ( (RallyFormConditionalLOV)xA [ 0 ] ).getPanelObject ( this );
				if ( nObject != null )
					model.add ( nObject );
				continue;
			}
			if ( property.equals ( "FormConditionalNextField" ) )
			{
				JDataPanelObject nObject = ( (RallyFormConditionalNextField)xA [ 0 ] ).getPanelObject ( this );
				if ( nObject != null )
					model.add ( nObject );
				continue;
			}
		}
		// Sets the container name of every top-level object to the form name.
		size = model.size ( );
		for ( int j = 0; j < size; j++)
			model.get (j).setContainerName( name );

		// Groups that contain list groups: make their objects relative to the group origin
		ArrayList aGroups = new ArrayList ( );
		// Collects, once each, the containers of groups whose style is 3.
		JDataPanelObjectIterator oit = new JDataPanelObjectIterator ( model );
		while ( oit.goNext ( ) ) {
			JDataPanelObject o = oit.getCurrent ( );
			if ( ( o.getType ( ) != JDataPanelObjectType.Group ) || ( ( (JDataPanelGroup)o ).getStyle ( ) != 3 ) )
				continue;
			JDataPanelGroup g = (JDataPanelGroup)o.getContainer ( );
			if ( ( g == null ) || aGroups.contains ( g ) )
				continue;
			aGroups.add ( g );
		}

		int j = 0;
		int jSize = aGroups.size ( );
		// Shifts each child by its container's origin; for example, a container at (10,5) moves a
		// child at (12,8) to (2,3). A child lying left of or above the origin is left unchanged.
		for ( ; j < jSize ; j++ ) {
			JDataPanelGroup g = (JDataPanelGroup)aGroups.get ( j );
			int kSize = g.size ( );
			int offX = g.getX ( );
			int offY = g.getY ( );
			for ( int k = 0 ; k < kSize ; k++ ) {
				JDataPanelObject p = g.get ( k );
				if ( p.getX ( ) < offX )
					continue;
				if ( p.getY ( ) < offY )
					continue;
				p.setX ( p.getX ( ) - offX );
				p.setY ( p.getY ( ) - offY );
				// A line's second endpoint (X1, Y1) is shifted by the same offsets.
				if ( p.getType ( ) == JDataPanelObjectType.Line ) {
					JDataPanelLine l = (JDataPanelLine)p;
					l.setX1 ( l.getX1 ( ) - offX );
					l.setY1 ( l.getY1 ( ) - offY );
				}
			}
		}

		// Finds the furthest right and bottom edge of all objects; the model only grows. For
		// example, an object at x 40 with width 30 raises a model width of 60 to 70.
		oit = new JDataPanelObjectIterator ( model );
		int mX = 0, mY = 0;
		while ( oit.goNext ( ) ) {
			JDataPanelObject p = oit.getCurrent ( );
			int tX = p.getX ( ) + p.getWidth ( );
			int tY = p.getY ( ) + p.getHeight ( );
			if ( mX < tX )
				mX = tX;
			if ( mY < tY )
				mY = tY;
		}
		if ( model.getWidth ( ) < mX )
			model.setWidth ( mX );
		if ( model.getHeight ( ) < mY )
			model.setHeight ( mY );
		
		// The logo is added only for forms that are not a list of values and only when a path is
		// configured; width and height default to 16, and a non-numeric value makes parseInt throw
		// NumberFormatException.
		if ( ! isListOfValues ( ) ) {
			String path = Configuration.getInstance ( ).get ( "RallyForm.DefaultPicture.path" );
			if ( path.length ( ) > 0 ) {
				String Width = Configuration.getInstance ( ).get ( "RallyForm.DefaultPicture.width" );
				String Height = Configuration.getInstance ( ).get ( "RallyForm.DefaultPicture.height" );
				if ( Width.length ( ) == 0 )
					Width = "16";
				if ( Height.length ( ) == 0 )
					Height = "16";
				int iWidth = Integer.parseInt ( Width );
				int iHeight = Integer.parseInt ( Height );
				int x = getX ( 95 );
				JDataPanelPicture jdpp = new JDataPanelPicture ( );
				jdpp.setName ( "__logo" );
				jdpp.setX ( x );
				jdpp.setY ( 1 );
				jdpp.setBorder ( 0 );
				jdpp.setWidth ( iWidth );
				jdpp.setHeight ( iHeight );
				jdpp.setPath ( path );
				jdpp.setVisible ( true );
				// Inserted at index 0 so it comes first in the model.
				model.add ( 0, jdpp );
			}
		}

		// FORMS: FormGroupControlBreakField:$field
		oit = new JDataPanelObjectIterator ( model );
		JDataPanelObject o;
		// For each group, every extended attribute named with the break prefix is consumed: its
		// value is split into a data-store base and a field name. The group takes that store if it
		// has none, plus the break field; each child group on the same store gets detail and
		// master links for the field.
		while ( oit.goNext ( ) ) {
			o = oit.getCurrent ( );
			if ( o.getType ( ) != JDataPanelObjectType.Group )
				continue;
			JDataPanelGroup g = (JDataPanelGroup)o;
			if ( ( jSize = g.getExtendedAttributeSize ( ) ) > 0 ) {
				// Runs backwards because the attribute at j is removed at the end of each pass,
				// which would shift later indices.
				for ( j = jSize - 1 ; j >= 0 ; j-- ) {
					String attrName = g.getExtendedAttributeName ( j );
					if ( ! attrName.startsWith ( BREAK_FIELD + ':' ) )
						continue;
					// attrName now holds the attribute's value, not its name.
					attrName = g.getExtendedAttribute ( j );
					String dStore = getObjectBase ( attrName );
					String dField = getObjectName ( attrName );
					if ( g.getDataStoreName ( ).length ( ) == 0 )
						g.setDataStoreName ( dStore );
					g.addBreakField ( dField );
					int k = 0;
					int kSize = g.size ( );
					for ( ; k < kSize ; k++ ) {
						o = g.get ( k );
						if ( o.getType ( ) != JDataPanelObjectType.Group )
							continue;
						JDataPanelGroup g2 = (JDataPanelGroup)o;
						String gStore = g2.getDataStoreName ( );
						// A child group without a store adopts the break store when any of its
						// fields is bound to the break field name, compared ignoring case.
						if ( gStore.length ( ) == 0 ) {
							int f = 0;
							int lSize = g2.size ( );
							for ( int l = 0 ; l < lSize ; l++ ) {
								o = g2.get ( l );
								if ( o.getType ( ) != JDataPanelObjectType.Field )
									continue;
								if ( dField.equalsIgnoreCase ( ( (JDataPanelField)o ).getDataFieldName ( ) ) ) {
									g2.setDataStoreName ( dStore );
									gStore = dStore;
								}
							}
						}
						// Child groups on a different store get no links.
						if ( ! gStore.equals ( dStore ) )
							continue;
						g2.addDetailLink ( dField );
						g2.addMasterLink ( dField );
					}
					g.removeExtendedAttribute( j );
				}
			}
		}
		
		// Groups without visible fields or groups do not repeat
		int zSize;
		boolean isVisible;
		oit = new JDataPanelObjectIterator ( model );
		// A group counts as visible when any direct child is a visible field or group; texts,
		// lines and pictures do not count. Otherwise all repeat sizes and deltas are set to zero.
		while ( oit.goNext ( ) ) {
			o = oit.getCurrent ( );
			if ( o.getType ( ) != JDataPanelObjectType.Group )
				continue;
			JDataPanelGroup g = (JDataPanelGroup)o;
			isVisible = false;
			for ( j = 0, zSize = g.size ( ) ; j < zSize ; j++ ) {
				o = g.get ( j );
				if ( ( ( o.getType ( ) != JDataPanelObjectType.Field ) && ( o.getType ( ) != JDataPanelObjectType.Group ) )
					|| ! o.getVisible ( ) )
					continue;
				isVisible = true;
				break;
			}
			if ( !isVisible ) {
				g.setRepeatSizeX ( 0 );
				g.setRepeatSizeY ( 0 );
				g.setRepeatDeltaX ( 0 );
				g.setRepeatDeltaY ( 0 );
			}
		}

		// Serializes with levels starting at 0 and no attribute indentation, strips ids, and
		// stamps a generated attribute with the current time, so the text differs from one run to
		// the next.
		XMLNode nXMLNode = model.getDefinition ( );
		nXMLNode.setLevel ( 0 );
		nXMLNode.propagateLevel ( );
		nXMLNode.setIndentAttributes ( false );
		model.removeIds ( nXMLNode );
		nXMLNode.setAttribute ( "generated", "Example Corp. " + new Date ( ) );
		xmlDefinition = nXMLNode.getXML ( );
		return ( xmlDefinition );
	}

	/**
	 * A null argument is ignored; dots become slashes and a trailing slash is ensured, so "a.b.c"
	 * becomes "a/b/c/" and an empty string becomes "/".
	 */
	public static void setPackage ( String pckg ) {
		if ( pckg == null )
			return;
		formPackage = pckg.replace ( '.', '/' );
		if ( !formPackage.endsWith ( "/" ) )
			formPackage = formPackage + '/';
	}

	
	/**
	 * Walks every FormField, then every FormGroup, and turns each non-empty action from
	 * getActionSites into an __ActionSite entry carrying the object's short name, the action kind
	 * (the collection key) and the action text. When nothing is found, the section is marked
	 * empty.
	 */
	public void generateActionSites ( ) {

		boolean actionFound = false;
		XMLNode sObjects [];

		sObjects = getSubObjects ( "FormField" );
		if (sObjects != null && sObjects.length > 0) {		
			for (int i = 0; i < sObjects.length; i++) {
				RallyFormField parentObject = (RallyFormField) sObjects [ i ];
				NameValueCollection nvc = parentObject.getActionSites ( );
				for ( int j = 0 ; j < nvc.size ( ) ; j++ ) {
					String field = nvc.getKey ( j );
					String action = (String) nvc.get ( j );			
					// One trailing CRLF is removed and the text is trimmed, so an action made only
					// of whitespace adds no entry.
					if ( action.endsWith ( "\r\n" ) )
						action = action.substring ( 0, action.length ( ) - 2 );
					action = action.trim ( );
					if ( action.length ( ) > 0 ) {
						String myName = getObjectName ( parentObject.getName ( ) );
						TemplateGeneratorCommand cmd = tGenerator.setParm ( "__ActionSite", myName );
						cmd.setParm ( "__ObjectObjectName", myName );
						cmd.setParm ( "__ActionType", field );
						cmd.setParm ( "__Action", action );
						actionFound = true;
					}
				}
			}
		}

		sObjects = getSubObjects ( "FormGroup" );
		if (sObjects != null && sObjects.length > 0) {		
			for (int i = 0; i < sObjects.length; i++) {
				RallyFormGroup parentObject = (RallyFormGroup) sObjects [ i ];
				NameValueCollection nvc = parentObject.getActionSites ( );
				for ( int j = 0 ; j < nvc.size ( ) ; j++ ) {
					String field = nvc.getKey ( j );
					String action = (String) nvc.get ( j );			
					if ( action.endsWith ( "\r\n" ) )
						action = action.substring ( 0, action.length ( ) - 2 );
					action = action.trim ( );
					if ( action.length ( ) > 0 ) {
						String myName = getObjectName ( parentObject.getName ( ) );
						TemplateGeneratorCommand cmd = tGenerator.setParm ( "__ActionSite", myName );
						cmd.setParm ( "__ObjectObjectName", myName );
						cmd.setParm ( "__ActionType", field );
						cmd.setParm ( "__Action", action );
						actionFound = true;
					}
				}
			}
		}
		
		if ( ! actionFound )
			tGenerator.setEmptyParm ( "__ActionSite" );
	}
	
	/**
	 * Fills the shared template in order: form name and path, fields (return expressions, value
	 * providers, calculators), group argument classes and visibility calculators, text visibility
	 * calculators, then action sites. Each repeated section without entries is marked empty. The
	 * reset at the start clears parameters left from any earlier form.
	 */
	public String generateJava ( ) {

		initStatics ( );
		tGenerator.reset ( );
		String name = getName ( );
		// Prefix placed in front of every generated accessor call.
		String pName = "model ( ).";

		tGenerator.setParm ( "__FormName", name );
		tGenerator.setParm ( "__FormPath", formPackage + name );


		XMLNode sObjects [];
		String tName;
		
		int valueCalculatorParmCount = 0;
		int valueProviderParmCount = 0;
		sObjects = getSubObjects ( "FormField" );
		if (sObjects != null && sObjects.length > 0) {		
			for (int i = 0; i < sObjects.length; i++) {
				RallyFormField subObject = (RallyFormField) sObjects[i];
				String subObjectName = getObjectName ( subObject.getName ( ) );
				TemplateGeneratorCommand cmd = tGenerator.setParm ( "__FieldName", subObjectName );
				String type = subObject.getDataType ( );
				cmd.setParm ( "__FieldType", type );
				// A double field uses getDoubleValue; any other type casts getValue, so type
				// "String" yields "( String ) model ( ).getValue".
				if ( type.equals ( "double" ) )
					cmd.setParm ( "__FieldReturn", pName + "getDoubleValue" );
				else
					cmd.setParm ( "__FieldReturn", "( " + type + " ) " + pName + "getValue" );
				
				// A copy field becomes a value provider according to CopySource; other source
				// kinds add nothing.
				String copyField = subObject.getProperty ( "FormCopyField" );
				if ( copyField.length ( ) > 0 ) {
					
					type = subObject.getProperty ( "CopySource" );
					if ( type.equals ( "Form/Report Field" ) ) {
						// With a FormCopyField whose base is B and whose name is N, the script
						// reads "return B.model ( ).getValue ( \"N\" );".
						tGenerator.setParm ( "__ValueProviderField", subObjectName ).setParm ( "//__ValueProviderScript", "return " + getObjectBase ( copyField ) + '.' + pName + "getValue ( \"" + getObjectName ( copyField ) + "\" );" );
						valueProviderParmCount++;
					} else if ( type.equals ( "Global Variable" ) ) {
						tGenerator.setParm ( "__ValueProviderField", subObjectName ).setParm ( "//__ValueProviderScript", "return GlobalVariables.get" + getObjectName ( copyField ) + " ( );" );
						valueProviderParmCount++;
					}
				}
				// ADL, External Program Link and Parameter Packet actions each add a calculator
				// script; Form/Report adds a provider that returns a constant 1 whenever the
				// aggregate type is not "page".
				String compute = getObjectName ( subObject.getProperty ( "FormComputedField" ) );
				if ( compute.length ( ) > 0 ) {
					type = subObject.getProperty ( "ComputeAction" );
					if ( type.equals ( "ADL" ) ) {
						tGenerator.setParm ( "__ValueCalculatorField", subObjectName ).setParm ( "//__ValueCalculatorScript", compute + ".exec ( null );" );
						valueCalculatorParmCount++;
					} else if ( type.equals ( "External Program Link" ) ) {
						tGenerator.setParm ( "__ValueCalculatorField", subObjectName ).setParm ( "//__ValueCalculatorScript", "ParameterSet ps = new ParameterSet ( );\r\n    new " + compute + " ( ).execute ( ps );" );
						valueCalculatorParmCount++;
					} else if ( type.equals ( "Parameter Packet" ) ) {
						tGenerator.setParm ( "__ValueCalculatorField", subObjectName ).setParm ( "//__ValueCalculatorScript", "new " + compute + " ( ).execute ( null );" );
						valueCalculatorParmCount++;
					} else if ( type.equals ( "Form/Report" ) ) {
						String aggregateType = subObject.getProperty ( "TypeOfAGGREGATE" );
						subObject.getProperty ( "AggregateOnEachPage" );
						subObject.getProperty ( "AgregateDependentFields" );
						subObject.getProperty ( "MissingDependentField" );
						subObject.getProperty ( "ParentLevelGroup" );
						// only page aggregates are supported, the others get a fixed value
						if ( ! "page".equals ( aggregateType ) ) {
							Log.getInstance ( ).logIt ( "RallyForm " + getName ( ) + ": unsupported feature FormComputedField for field " + subObject.getName ( ) + " - " + type );
							tGenerator.setParm ( "__ValueProviderField", subObjectName ).setParm ( "//__ValueProviderScript", "return new Double ( 1 );" );
							valueProviderParmCount++;
						}
					}
				}
			}
		} else
			tGenerator.setEmptyParm ( "__FieldName" );
		
		// Empty markers keep the template from emitting sections for which no entries were set.
		if ( valueCalculatorParmCount == 0 )
			tGenerator.setEmptyParm ( "__ValueCalculatorField" );
		if ( valueProviderParmCount == 0 )
			tGenerator.setEmptyParm ( "__ValueProviderField" );
		
		int visibleCalculatorCount = 0;
		// Each group with DSDFormalParam children gets an argument class named
		// form_group_Arguments, so form "F" and group "G" give "F_G_Arguments"; each parameter
		// becomes a getter script chosen by its DSDActParmType.
		sObjects = getSubObjects ( "FormGroup" );
		int actualParamCount = 0;
		if (sObjects != null && sObjects.length > 0) {		
			for (int i = 0; i < sObjects.length; i++) {
				XMLNode dsdFormalParamObjects [] = sObjects [ i ].getOwnSubObjects ( "DSDFormalParam" );
				if (dsdFormalParamObjects == null || dsdFormalParamObjects.length == 0)
					continue;
				actualParamCount++;
				String groupName = getObjectName ( sObjects [ i ].getName ( ) );
				String argumentClassName = name + '_' + groupName + "_Arguments";
				// Dots in the form or group name are replaced with underscores and logged.
				if ( argumentClassName.indexOf ( '.' ) >= 0 ) {
					String msg = "Invalid group arguments name: " + argumentClassName + ", <.> replaced with <_>";
					Log.getInstance ( ).logIt ( msg );
					argumentClassName = argumentClassName.replace ( '.', '_' );
				}

				TemplateGeneratorCommand cmd = tGenerator.setParm ( "__ArgumentClass", argumentClassName );
				cmd.setParm ( "__ArgumentGroup", groupName );
				for ( int j = 0; j < dsdFormalParamObjects.length; j++ ) {
					XMLNode apO = dsdFormalParamObjects [ j ];
					TemplateGeneratorCommand argCmd = cmd.setParm ( "__ArgumentName", apO.getName ( ) );
					tName = apO.getProperty ( "DSDActParmType" );
					String actName = apO.getProperty ( "DSDActualParmFormName" );
					String dStore = getObjectBase ( actName );
					String dField = getObjectName ( actName );
					String aScript = "";
					if ( tName.equals ( "Form/Report Field" ) ) {
						aScript = "return " + dStore + '.' + pName + "getValue ( \"" + dField + "\" );";
					} else if ( tName.equals ( "Global Variable" ) ) {
						aScript = "return GlobalVariables.get" + dField + " ( ); // Global Variable";
					} else if ( tName.equals ( "ADL Exported Field" ) ) {
						// The data store's Script is searched, in upper case, for the first line
						// that mentions the field; if that line declares NUMBER after its first
						// character, "Double" is appended to the getter. Field "Qty" with the line
						// "QTY NUMBER(10)" gives "getQtyDouble".
						XMLNode nDataStore = root.findSubObjectByName ( dStore, false );
						if ( nDataStore != null ) {
							String dbsS = nDataStore.getStringAttribute ( "Script" );
							String lines [] = dbsS.split ( "\r\n" );
							String fName = dField.toUpperCase ( ), line;
							// numeric exported fields are read through their Double getter
							for ( int k = 0 ; k < lines.length ; k++ ) {
								line = lines [ k ].toUpperCase ( );
								if ( ( line.indexOf ( fName ) < 0 ) )
									continue;
								if ( ( line.indexOf ( "NUMBER(" ) > 0 ) || ( line.indexOf ( "NUMBER (" ) > 0 ) || ( line.indexOf ( " NUMBER " ) > 0 ) )
									dField += "Double";
								// Only the first line that mentions the field is examined.
								break;
							}
						}
						aScript = "return " + dStore + ".get" + dField + " ( ); // ADL Exported Field";
					} else {
						String msg = "Rally Form " + name + ": unrecognized DSDActParmType: "+ tName;
						Log.getInstance ( ).logIt ( msg );
						// An unknown type still produces a script that returns null with an error
						// note; an empty type appears as "empty".
						if ( tName.length ( ) == 0 )
							tName = "empty";
						aScript="return null; // Error! ( " + tName + " / " + dField + " )";
					}
					argCmd.setParm ( "__AScript", aScript );
				}
				// Of the conditional display kinds, only ADL can produce a visibility calculator,
				// and only when the ADL script references none of the group's fields by their
				// form-qualified name.
				tName = sObjects [ i ].getProperty ( "GroupCondDisplay" );
				if ( tName.length ( ) > 0 )
				{
					String tName2 = sObjects [ i ].getProperty ( "GroupCondDispActType" );
					String ms = "Rally Form " + name + ": unsupported conditional display for " + sObjects [ i ].getName ( );
					if ( tName2.equals ( "Parameter Packet" ) ) {
						Log.getInstance ( ).logIt ( ms );
					} else if ( tName2.equals ( "ADL" ) ) {
						// the condition must not depend on the group's own fields
						boolean isVisible = true;
						groupName = getObjectName ( sObjects [ i ].getName ( ) );
						// The group is looked up by its form-qualified name first, then by its
						// short name.
						RallyFormGroup groupToCheck = (RallyFormGroup)findSubObject ( "FormGroup", name + '.' + groupName );
						if ( groupToCheck == null )
							groupToCheck = (RallyFormGroup)findSubObject ( "FormGroup", groupName );
						if ( groupToCheck != null ) {
							ArrayList fields = groupToCheck.getGroupSubObjects ( "Form/Report Field" );
							if ( ( fields != null ) && ( fields.size ( ) > 0 ) ) {
								XMLNode sCalcVis = getRoot ( ).findSubObject ( "ADL", tName );
								if ( sCalcVis != null ) {
									int k = 0, kSize = fields.size ( );
									String vScript = sCalcVis.getStringAttribute ( "Script" );
									for ( ; k < kSize ; k++ ) {
										String fName = name + '.' + (String)fields.get ( k );
										// This is a plain substring test, so a field "F.Amt" is
										// also found inside "F.Amount".
										if ( vScript.indexOf ( fName ) >= 0 ) {
											isVisible = false;
											break;
										}
									}
								}
							}
						} else
							System.out.println ( "Error in group name: " + groupName );
						if ( isVisible ) {
							tGenerator.setParm ( "__VisibleCalculatorGroup", groupName ).setParm ( "//__VisibleCalculatorScriptGroup", "return " + tName + ".exec ( null );" );
							visibleCalculatorCount++;
						} else
							Log.getInstance ( ).logIt ( ms + " - wrong conditional display definition." );
					} else {
						Log.getInstance ( ).logIt ( ms );
					}
				}
			}
		}
		if ( actualParamCount == 0 )
			tGenerator.setEmptyParm ( "__ArgumentClass" );
		if ( visibleCalculatorCount == 0 )
			tGenerator.setEmptyParm ( "__VisibleCalculatorGroup" );

        XMLNode objectA [];

        int visibleCalculatorCount2 = 0;
        // Texts with a TextCondDisplay get a visibility script: Parameter Packet calls exec ( )
        // and ADL calls exec ( null ); any other kind gets an error comment and is not counted.
        objectA = getSubObjects ( "FormText" );
		if (objectA != null && objectA.length > 0) {		
	        for (int i = 0; i < objectA.length; i++) {
	        	XMLNode fText = objectA [ i ];
	    		tName = fText.getProperty ( "TextCondDisplay" );
	    		if ( tName.length ( ) > 0) {
	    			String tName2 = fText.getProperty ( "TextCondDispActType" );
	        		TemplateGeneratorCommand cmd = tGenerator.setParm ( "__VisibleCalculatorText", getObjectName ( fText.getName ( ) ) );
	        		String vCScript;
	    			if ( tName2.equals ( "Parameter Packet" ) ) {
	    				vCScript = "return " + tName + ".exec ( );";
	    				visibleCalculatorCount2++;
	    			} else if ( tName2.equals ( "ADL" ) ) {
	    				vCScript = "return " + tName + ".exec ( null );";
	    				visibleCalculatorCount2++;
	    			} else {
	    				vCScript = "//Error: " + tName + " / " + tName2;
	    			}
	        		cmd.setParm ( "//__VisibleCalculatorScript", vCScript );
	    		}
	        }
		}
		if ( visibleCalculatorCount2 == 0 )
			tGenerator.setEmptyParm ( "__VisibleCalculatorText" );
	
		// Action sites are filled last, just before the script is rendered.
		generateActionSites ( );

		return tGenerator.getScript ( );
	}

	/**
	 * Only the constructors call this, so rebuilt is reset only when an instance is created.
	 */
	private final void clearSubObjectsProcessed ( ) {
		rebuilt = false;
	}

	/**
	 * Starts with empty tables and an empty cached definition, so the first generateXmlDefinition
	 * call builds the layout.
	 */
	public RallyForm ( ) {
		clearSubObjectsProcessed ( );
		type = TypeForm;
		groups = new Hashtable ( );
		fields = new Hashtable ( );
		texts = new Hashtable ( );
		otherSubObjects = new Hashtable ( );
		xmlDefinition = "";
	}

	/**
	 * Same initialization as the default constructor, with the name passed to the superclass.
	 */
	public RallyForm ( String name )
    {
        super ( name );
		clearSubObjectsProcessed ( );
    	type = TypeForm;
    	groups = new Hashtable ( );
		fields = new Hashtable ( );
		texts = new Hashtable ( );
		otherSubObjects = new Hashtable ( );
		xmlDefinition = "";
    }
}
