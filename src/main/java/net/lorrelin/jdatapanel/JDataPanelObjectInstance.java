/*
 * Pairs a panel object with the group instance it is shown in, so one object can be addressed once
 * per data row. Setters keep the pair consistent: an object is accepted only when the base group
 * of the current group instance contains it, and switching group instance first pushes every
 * instance along the base chain into its group. Value, text and geometry calls go to the field or
 * object and pass the group instance, so they act on that row. Paths made of an object name, a
 * separator and an index convert to and from this pair.
 */
package net.lorrelin.jdatapanel;

public class JDataPanelObjectInstance
{
	/**
	 * The current object. set(object) leaves it unchanged when the base group of the group
	 * instance does not contain it.
	 */
	protected JDataPanelObject instObject;
	protected JDataPanelGroupInstance groupInst;
	/**
	 * Held only for callers. Nothing in this class reads or changes it apart from its getter and
	 * setter, and clear() leaves it alone.
	 */
	protected Object savedValue;

	// Utility methods
	//////////////////////////////////////////

	public boolean equals( JDataPanelObjectInstance inst )
	{
		// Compares both parts by identity. This overloads Object.equals(Object) and does not
		// replace it, so hash-based collections still compare the wrapper itself.
		if( inst == null )
			return( false );
		else
			return( ( instObject == inst.instObject ) && ( groupInst == inst.groupInst ) );
	}
	public void clear()
	{
		instObject = null;
		groupInst = null;
	}
	public String debug()
	{
		String info = "";
		if( groupInst == null )
			info = "No GroupInstance";
		else
		{
			for( JDataPanelGroupInstance gi = groupInst; gi != null; gi = gi.getBase() )
			{
				// Each pass prepends, so the text reads from the outermost instance inward. For
				// example, outer group "main" with no list and inner group "rows" at list index 2
				// gives " ( main )  ( rows, 2 ) <amount>".
				info = " ( " + gi.getBaseGroup().getName() + ( ( gi.getBaseList() == null ) ? "" : ( ", " + gi.getBaseList().indexOf( gi ) ) ) + " ) " + info;
			}
			if( instObject != null )
				info += "<" + instObject.getName() + ">";
		}
		return info;
	}

	// Object Type Independent methods
	//////////////////////////////////////////

	public void set( JDataPanelObject object )
	{
		// Without a group instance the object is dropped. With one, an object outside the base
		// group leaves the current object as it was instead of clearing it.
		if( groupInst == null )
			instObject = null;
		else
		{
			JDataPanelGroup g = groupInst.getBaseGroup();
			if( g != null )
			{
				if( g.contains( object ) )
				{
					// The object is told which row it now shows before it becomes current.
					object.setGroupInstance( groupInst );
					instObject = object;
				}
			}
		}
	}
	/**
	 * Order matters. First the group chain is updated. Then set(instObject) rechecks the current
	 * object against the new base group, and a null instance clears it. Last, every member of the
	 * object's group is pointed at the new instance.
	 */
	public void set( JDataPanelGroupInstance instance )
	{
		groupInst = instance;
		setGroupInstances();
		set( instObject );
		JDataPanelGroup g = getGroup();
		// The g != instObject test skips the member loop when the current object is the group
		// itself.
		if( ( instance != null ) && ( g != null ) && ( g != instObject ) )
		{
			int n = g.size();
			for( int i = 0; i < n; i++ )
				g.get( i ).setGroupInstance( instance );
		}
	}
	public void set( JDataPanelObject object, JDataPanelGroupInstance instance )
	{
		if( groupInst != instance )
		{	// The base groups are looked up here but not otherwise used
			JDataPanelGroupInstance previous = null;
			JDataPanelGroupInstance next = null;
			if( groupInst != null )
			{
				groupInst.getBaseGroup();
			}
			if( instance != null )
			{
				instance.getBaseGroup();
			}
		}
		// Unlike set(instance), this path refreshes neither the group chain nor the group's
		// members. Only the object is told its instance.
		groupInst = instance;
		set( object );
	}
	public JDataPanelObject get()
	{
		return( instObject );
	}
	public JDataPanelField getField()
	{
		JDataPanelField f = null;
		// Null unless the object reports the Field type. Value and text methods below treat null
		// as nothing to read or write.
		if( ( instObject == null ) || ( instObject.getType() != JDataPanelObjectType.Field ) )
			f = null;
		else
			f = (JDataPanelField)instObject;
		return( f );
	}
	public JDataPanelGroupInstance getInstance()
	{
		return( groupInst );
	}
	public JDataPanelGroupInstance getInstance( JDataPanelGroup group )
	{
		JDataPanelGroupInstance group_inst = null;

		if( group == null )
			group_inst = null;
		else
		{
			// Walks outward through getBase(). The result is null when no instance in the chain
			// belongs to the given group.
			for( group_inst = groupInst; group_inst != null; group_inst = group_inst.getBase() )
			{
				if( group_inst.getBaseGroup() == group )
					break;
			}
		}
		return( group_inst );
	}
	public JDataPanelGroup getGroup()
	{
		JDataPanelGroup g = null;
		if( instObject != null )
		{
			// A group is its own group. Any other object uses its container, or the container's
			// container when the direct container reports another type.
			if( instObject.getType() == JDataPanelObjectType.Group )
			{
				g = (JDataPanelGroup)instObject;
			}
			else
			{
				IJDataPanelGroup parent = instObject.getContainer();
				if( parent.getType() == JDataPanelObjectType.Group )
					g = (JDataPanelGroup)parent;
				else
					g = (JDataPanelGroup)( parent.getContainer() );
			}
		}
		// With no object set, the base group of the instance is the fallback.
		if( ( g == null ) && ( groupInst != null ) )
			g = groupInst.getBaseGroup();
		return( g );
	}
	public String getEditManagerName()
	{
		JDataPanelField f = getField();
		if( f != null )
			return( f.getEditManagerName() );
		else
			return( null );
	}
	public int getX()
	{
		// Geometry is asked per group instance, so one object can sit at different places in
		// different rows. With no object, all four values are 0.
		if( instObject == null )
			return( 0 );
		return( instObject.getInstanceX( groupInst ) );
	}
	public int getY()
	{
		if( instObject == null )
			return( 0 );
		return( instObject.getInstanceY( groupInst ) );
	}
	public int getWidth()
	{
		if( instObject == null )
			return( 0 );
		return( instObject.getInstanceWidth( groupInst ) );
	}
	public int getHeight()
	{
		if( instObject == null )
			return( 0 );
		return( instObject.getInstanceHeight( groupInst ) );
	}
	public void setGroupInstances()
	{
		// Makes each group along the base chain hold its instance from this chain, starting with
		// the innermost.
		for( JDataPanelGroupInstance inst = groupInst; inst != null; inst = inst.getBase() )
		{
			JDataPanelGroup group = inst.getBaseGroup();
			if( group != null )
				group.setDataInstance( inst );
		}
	}
	public void setGroupInstances( JDataPanelObject object )
	{
		// Same containment check as set(object), but the object is not told its group instance.
		if( groupInst == null )
			instObject = null;
		else
		{
			JDataPanelGroupInstance inst = groupInst;
			JDataPanelGroup g = groupInst.getBaseGroup();
			if( g != null )
			{
				if( g.contains( object ) )
				{
					instObject = object;
				}
			}
		}
	}
	public void setSelected()
	{
		if( groupInst == null )
			return;
		// Selection is cleared starting from the root instance before this instance is marked.
		JDataPanelGroupInstance root = groupInst.getRoot();
		root.cleanSelection();
		groupInst.setSelected( true );
	}
	public Object getSavedValue()
	{
		return( savedValue );
	}
	public void setSavedValue( Object value )
	{
		savedValue = value;
	}

	// Object Type Dependent methods
	//////////////////////////////////////////

	public Object getValue()
	{
		Object obj = null;
		JDataPanelField field = getField();
		JDataPanelGroupInstance inst = getInstance();
		if( ( field == null ) || ( inst == null ) )
			obj = null;
		else
		{
			// Also null when the field is not in the instance's base group, not only when a part
			// is missing.
			if( inst.getBaseGroup().contains( field ) )
				obj = field.get( getInstance() );
		}
		return( obj );
	}
	public void setValue( Object value )
	{
		JDataPanelField f = getField();
		// Does nothing when the current object is not a field.
		if( f != null ) f.set( getInstance(), value );
	}
	public String getValueText()
	{
		JDataPanelField f = getField();
		String value = null;
		if( f != null )
			value = f.getText( getInstance() );
		return( value );
	}
	public void setValueText( String text )
	{
		JDataPanelField f = getField();
		if( f != null ) f.setText( getInstance(), text );
	}

	// Paths
	//////////////////////////////////////////

	/**
	 * The path of the current object: its name and the index of its group instance in the group's
	 * data, e.g. "amount.2" (the input names of the HTML renderer).
	 */
	public String getFieldPath()
	{
		if( ( instObject == null ) || ( groupInst == null ) )
			return( "" );
		return( instObject.getName() + JDataPanelHtmlRenderer.indexSeparator + groupInst.dataIndex() );
	}
	/**
	 * The group instance a path names; a path without an index names the first instance. Null when
	 * the object or the instance does not exist.
	 */
	public JDataPanelGroupInstance getPathInstance( String path )
	{
		JDataPanelObject object = getPathObject( path );
		if( object == null )
			return( null );
		// A temporary pair with no instance reuses getGroup() to find the object's group. The
		// object's model is the fallback.
		JDataPanelGroup group = new JDataPanelObjectInstance( object, null ).getGroup();
		if( group == null )
			group = object.getModel();
		int n = path.indexOf( JDataPanelHtmlRenderer.indexSeparator );
		try
		{
			// "amount.2" gives index 2, the third entry of the group's data, and "amount" gives
			// index 0. A non-numeric index or one past the end is caught and gives null.
			int index = ( n < 0 ) ? 0 : Integer.parseInt( path.substring( n + 1 ).trim() );
			return( group.getData().get( index ) );
		}
		catch( NumberFormatException e )
		{
			return( null );
		}
		catch( IndexOutOfBoundsException e )
		{
			return( null );
		}
	}
	/**
	 * Makes the object and group instance that a path names current; an unknown path changes
	 * nothing.
	 */
	public void setPath( String path )
	{
		// The instance is set before the object, so set(object) checks containment against the new
		// base group.
		JDataPanelGroupInstance instance = getPathInstance( path );
		if( instance == null )
			return;
		set( instance );
		set( getPathObject( path ) );
	}
	protected JDataPanelObject getPathObject( String path )
	{
		// Names resolve through the model of the current object, or of the base group when no
		// object is set. The index part is cut off before the lookup.
		JDataPanelObject current = ( instObject != null ) ? instObject : ( groupInst != null ) ? groupInst.getBaseGroup() : null;
		if( ( current == null ) || ( path == null ) || ( path.length() == 0 ) )
			return( null );
		int n = path.indexOf( JDataPanelHtmlRenderer.indexSeparator );
		return( current.getModel().getInDepth( ( n < 0 ) ? path : path.substring( 0, n ) ) );
	}

	public JDataPanelObjectInstance()
	{
		instObject = null;
		groupInst = null;
	}
	public JDataPanelObjectInstance( JDataPanelGroupInstance instance )
	{
		instObject = null;
		groupInst = instance;
	}
	public JDataPanelObjectInstance( JDataPanelObject object, JDataPanelGroupInstance instance )
	{
		instObject = object;
		groupInst = instance;
	}
};
