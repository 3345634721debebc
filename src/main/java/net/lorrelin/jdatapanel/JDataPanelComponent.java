/*
 * Keeps a class name as a panel object property and, on first request, creates the Swing component
 * it names by reflection. Setting the name drops any cached component and tells the model's
 * property listener. getProperty and setProperty fall back to the class name only when the
 * superclass does not handle the attribute.
 */
package net.lorrelin.jdatapanel;

import javax.swing.JComponent;

/**
 * Shows a Swing component of the class named by "classname", created on first use. A class that
 * cannot be created shows nothing.
 */
public class JDataPanelComponent extends JDataPanelObject
{
	public static final String CLASSNAME = "classname";

	public static final String[] ATTRIBUTESLIST = {
		"name", "$_ID_$", "tag", CLASSNAME,
		"visible", "enabled", "container", "nextobject", "objectType", "pageStart", "pageType",
		"border", "x", "y", "width", "height",
		"anchorObjectNameHorizontal", "anchorTypeHorizontal", "anchorObjectNameVertical", "anchorTypeVertical",
		"autosizeheight", "autosizewidth", "moveable", "movex", "movey", "resizeable", "stretchx", "stretchy",
		"comment"
	};

	protected String className;
	protected JComponent component;

	public JComponent getComponent()
	{
		// An empty name creates nothing; className is never null after construction or after
		// setClassName.
		if( component == null && className.length() > 0 )
		{
			try
			{
				// The class needs a no-argument constructor. Any failure, including a class that
				// is not a JComponent, leaves component null, so the next call tries again.
				component = (JComponent)Class.forName( className ).getDeclaredConstructor().newInstance();
			}
			catch( Exception e )
			{
				component = null;
			}
		}
		return( component );
	}
	public void setClassName( String value )
	{
		className = ( value == null ) ? "" : value;
		// Cleared so the next getComponent builds from the new name.
		component = null;
		IJDataPanelPropertyListener l = ( model == null ) ? null : model.getPropertyListener();
		if( l != null ) l.propertySet( this, CLASSNAME, className );
	}
	public String[] getAttributesList()
	{
		return( ATTRIBUTESLIST );
	}
	public String getProperty( String attribute )
	{
		String ret = super.getProperty( attribute );
		if( ret == null && CLASSNAME.equals( attribute ) )
			ret = className;
		return( ret );
	}
	public boolean setProperty( String attribute, String value )
	{
		if( super.setProperty( attribute, value ) )
			return( true );
		if( CLASSNAME.equals( attribute ) )
		{
			setClassName( value );
			return( true );
		}
		return( false );
	}

	public JDataPanelComponent()
	{
		type = JDataPanelObjectType.Component;
		className = "";
		component = null;
	}
};
