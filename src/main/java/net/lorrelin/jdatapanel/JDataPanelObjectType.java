/*
 * Defines integer codes for panel object kinds, gives each code a lowercase name, and converts
 * between the two. getName turns a code, or an object's reported type, into its name. getType
 * parses a name back and ignores case. Both directions fall back to Unknown, code 0 with name
 * "unknown", so an unlisted code or name is not an error.
 */
package net.lorrelin.jdatapanel;

public final class JDataPanelObjectType
{
	/**
	 * Codes run from 0 to 18 with no gaps. Objects report one of them through getType().
	 */
	public static final int Unknown		= 0;
	public static final int Item		= 1;
	public static final int Link		= 2;
	public static final int Group		= 3;
	public static final int Text		= 4;
	public static final int TextGroup	= 5;
	public static final int Field		= 6;
	public static final int Picture		= 7;
	public static final int Rectangle	= 8;
	public static final int GroupBox	= 9;
	public static final int RoundRect	= 10;
	public static final int Oval		= 11;
	public static final int Line		= 12;
	public static final int Button		= 13;
	public static final int Component	= 14;
	public static final int Arrow		= 15;
	public static final int VisitCondition		= 16;
	public static final int DialogCondition		= 17;
	public static final int Model		= 18;

	/**
	 * Each name is the lowercase spelling of its code constant. These are the strings getType
	 * accepts.
	 */
	public static final String UNKNOWN	= "unknown";
	public static final String ITEM		= "item";
	public static final String LINK		= "link";
	public static final String GROUP	= "group";
	public static final String TEXT		= "text";
	public static final String TEXTGROUP	= "textgroup";
	public static final String FIELD	= "field";
	public static final String PICTURE	= "picture";
	public static final String RECTANGLE	= "rectangle";
	public static final String GROUPBOX	= "groupbox";
	public static final String ROUNDRECT	= "roundrect";
	public static final String OVAL		= "oval";
	public static final String LINE		= "line";
	public static final String BUTTON	= "button";
	public static final String COMPONENT= "component";
	public static final String ARROW	= "arrow";
	public static final String VISITCONDITION	= "visitcondition";
	public static final String DIALOGCONDITION	= "dialogcondition";
	public static final String MODEL	= "model";

	public static final String getName( int type )
	{
		// Any code outside 1 to 18 keeps "unknown". For example, getName(6) gives "field" and
		// getName(42) gives "unknown".
		String name = UNKNOWN;
		switch( type )
		{
		case Item:	name = ITEM;	break;
		case Group:	name = GROUP;	break;
		case Link:	name = LINK;	break;
		case Text:	name = TEXT;	break;
		case TextGroup:		name = TEXTGROUP;	break;
		case Field:		name = FIELD;		break;
		case Picture:	name = PICTURE;		break;
		case Rectangle:	name = RECTANGLE;	break;
		case GroupBox:	name = GROUPBOX;	break;
		case RoundRect:	name = ROUNDRECT;	break;
		case Oval:		name = OVAL;		break;
		case Line:		name = LINE;		break;
		case Button:	name = BUTTON;		break;
		case Component:	name = COMPONENT;	break;
		case Arrow:		name = ARROW;		break;
		case VisitCondition:	name = VISITCONDITION;	break;
		case DialogCondition:	name = DIALOGCONDITION;	break;
		case Model:		name = MODEL;		break;
		}
		return( name );
	}
	public static final String getName( JDataPanelObject obj )
	{
		// Needs a non-null object.
		return( getName( obj.getType() ) );
	}
	public static final int getType( String name )
	{
		int type;
		// Case is ignored, so "Field" and "FIELD" both give 6. Spaces are not trimmed, so " field"
		// gives Unknown. Null also gives Unknown.
		if( name == null )
			type = Unknown;
		else if( name.equalsIgnoreCase( ITEM ) )
			type = Item;
		else if( name.equalsIgnoreCase( GROUP ) )
			type = Group;
		else if( name.equalsIgnoreCase( LINK ) )
			type = Link;
		else if( name.equalsIgnoreCase( TEXT ) )
			type = Text;
		else if( name.equalsIgnoreCase( TEXTGROUP ) )
			type = TextGroup;
		else if( name.equalsIgnoreCase( FIELD ) )
			type = Field;
		else if( name.equalsIgnoreCase( PICTURE ) )
			type = Picture;
		else if( name.equalsIgnoreCase( RECTANGLE ) )
			type = Rectangle;
		else if( name.equalsIgnoreCase( GROUPBOX ) )
			type = GroupBox;
		else if( name.equalsIgnoreCase( ROUNDRECT ) )
			type = RoundRect;
		else if( name.equalsIgnoreCase( OVAL ) )
			type = Oval;
		else if( name.equalsIgnoreCase( LINE ) )
			type = Line;
		else if( name.equalsIgnoreCase( BUTTON ) )
			type = Button;
		else if( name.equalsIgnoreCase( COMPONENT ) )
			type = Component;
		else if( name.equalsIgnoreCase( ARROW ) )
			type = Arrow;
		else if( name.equalsIgnoreCase( VISITCONDITION ) )
			type = VisitCondition;
		else if( name.equalsIgnoreCase( DIALOGCONDITION ) )
			type = DialogCondition;
		else if( name.equalsIgnoreCase( MODEL ) )
			type = Model;
		else
			type = Unknown;
		// For every code from 0 to 18, getType(getName(code)) returns the same code.
		return( type );
	}
};
