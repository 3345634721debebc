/*
 * A panel object that shows an image loaded from a path. Invert, original size and path each come
 * from a value provider when one is set, otherwise from the stored field. Setters store the field
 * and notify the model's property listener, and setting the path also reloads the image. The image
 * loads on demand, first as a resource and then from the path directly. When originalSize is on,
 * the image's pixel size overwrites the object's width and height.
 */
package net.lorrelin.jdatapanel;

import javax.swing.ImageIcon;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.util.ResourceUtil;

public class JDataPanelPicture extends JDataPanelObject
{
	public static final String PATH = "path";
	public static final String INVERT = "invert";
	public static final String ORIGINALSIZE = "originalSize";

	/**
	 * The three picture attributes followed by the shared object attributes. getAttributesList
	 * returns this array itself.
	 */
	public static final String[] ATTRIBUTESLIST = { 
		PATH, "$_ID_$", "name", "tag", 
		"visible", "enabled", INVERT, ORIGINALSIZE,
		"container", "nextobject", "objectType", "pageStart", "pageType",
		"border",
		"x", "y", "width", "height",
		"anchorObjectNameHorizontal", "anchorTypeHorizontal", "anchorObjectNameVertical", "anchorTypeVertical",
		"autosizeheight", "autosizewidth", "moveable", "movex", "movey", "resizeable", "stretchx", "stretchy",
		"comment",
	};

	protected boolean invert;
	protected boolean originalSize;
	protected String path;
	protected ImageIcon imageIcon;

	/**
	 * When set, these override the stored fields in the getters. The constructor clears them.
	 */
	protected IBooleanValueProvider invertProvider;
	protected IBooleanValueProvider originalSizeProvider;
	protected IStringValueProvider pathProvider;

	public ImageIcon getImageIcon()
	{
		// A failed load leaves imageIcon null, so each call tries the load again.
		if( imageIcon == null ) setImageIcon();
		return( imageIcon );
	}
	public boolean getInvert()
	{
		boolean value;
		if( invertProvider != null )
			value = invertProvider.getValue();
		else
			value = invert;
		return( value );
	}
	public void setInvert( boolean value )
	{
		invert = value;
		IJDataPanelPropertyListener l = ( model == null ) ? null : model.getPropertyListener();
		if( l != null ) l.propertySet( this, INVERT, value );
	}
	public boolean getOriginal()
	{
		boolean value;
		if( originalSizeProvider != null )
			value = originalSizeProvider.getValue();
		else
			value = originalSize;
		return( value );
	}
	public void setOriginal( boolean value )
	{
		originalSize = value;
		IJDataPanelPropertyListener l = ( model == null ) ? null : model.getPropertyListener();
		if( l != null ) l.propertySet( this, ORIGINALSIZE, value );
		// Applies the new setting at once, loading the image first if needed.
		implementOriginalSize();
	}
	public String getPath()
	{
		String value;
		if( pathProvider != null )
			value = pathProvider.getValue();
		else
			value = path;
		return( value );
	}
	public void setPath( String value )
	{
		path = value;
		// The old icon is dropped first, so a path that fails to load leaves no image instead of
		// the previous one.
		imageIcon = null;
		IJDataPanelPropertyListener l = ( model == null ) ? null : model.getPropertyListener();
		if( l != null ) l.propertySet( this, PATH, value );
		setImageIcon();
	}
	public String[] getAttributesList()
	{
		return( ATTRIBUTESLIST );
	}
	public String getProperty( String attribute )
	{
		String ret = null;

		if( attribute == null )
			ret = null;
		else
		{
			// Base attributes take precedence. The three picture names return the stored fields,
			// not provider values.
			ret = super.getProperty( attribute );
			if( ret != null )
				;
			else
			if( attribute.equals( INVERT ) )
				ret = String.valueOf( invert );
			else
			if( attribute.equals( ORIGINALSIZE ) )
				ret = String.valueOf( originalSize );
			else
			if( attribute.equals( PATH ) )
				ret = path;
			else
				ret = null;
		}
		return( ret );
	}
	public boolean setProperty( String attribute, String value )
	{
		boolean ret = false;
		if( attribute == null )
			ret = false;
		else
		{
			// Base attributes are tried first. The picture setters run only when the base class
			// does not accept the name.
			if( super.setProperty( attribute, value ) )
				ret = true;
			else
			if( attribute.equals( INVERT ) )
			{
				setInvert( getBooleanValue( value ) );
				ret = true;
			}
			else
			if( attribute.equals( ORIGINALSIZE ) )
			{
				setOriginal( getBooleanValue( value ) );
				ret = true;
			}
			else
			if( attribute.equals( PATH ) )
			{
				setPath( value );
				ret = true;
			}
			else
				ret = false;
		}
		return( ret );
	}
	protected void setImageIcon()
	{
		// Uses getPath(), so a path provider takes part in loading.
		ImageIcon icon = ResourceUtil.getResourceIcon( getPath() );
		if( icon == null )
			icon = new ImageIcon( getPath() );
		// ImageIcon reports a width of -1 when loading fails. Any width of 0 or less counts as no
		// image and leaves imageIcon unchanged.
		if( icon.getIconWidth() > 0 )
		{
			imageIcon = icon;
			implementOriginalSize();
		}
	}
	protected void implementOriginalSize()
	{
		if( imageIcon == null ) setImageIcon();
		// Reads the field, not the provider. Turning originalSize off later keeps the last width
		// and height.
		if( ( imageIcon != null ) && originalSize )
		{
			width = imageIcon.getIconWidth();
			height = imageIcon.getIconHeight();
		}
	}
	private final void resetProviders()
	{
		invertProvider = null;
		originalSizeProvider = null;
		pathProvider = null;
	}

	public JDataPanelPicture()
	{
		// Starts with no providers, an empty path and no icon. The image loads on the first
		// getImageIcon or setPath.
		resetProviders();
		type = JDataPanelObjectType.Picture;
		invert = false;
		originalSize = false;
		path = "";
		imageIcon = null;
	}
};
