package net.lorrelin.jdatapanel;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import net.lorrelin.interfaces.ICalculator;
import net.lorrelin.interfaces.IDataStoreRow;
import net.lorrelin.util.Debug;
import net.lorrelin.util.xml.XMLNode;

public class JDataPanelGroupInstance {

	private static Object nullObject = new Object();

	protected int x;
	protected int xShift;
	protected int y;
	protected int yShift;
	protected int width;
	protected int height;
	protected boolean isChanged;
	protected boolean isSelected;
	protected JDataPanelGroupInstance baseInstance;
	protected JDataPanelGroupInstanceList baseList;
	protected JDataPanelGroup baseGroup;
	protected Hashtable subLists;
	protected IDataStoreRow dataRow;
	protected Hashtable fieldValues;
	protected int pageStartPosition;
	
	
	protected void debug( String aMessage ) {
		
		Debug.println( "raphael", baseGroup.getName()+".JDataPanelGroupInstance."+aMessage );
		
	}
	
	
	/**
	 * The index of this instance in the data collection of its base group.
	 * @return The index of this instance in the data collection
	 */
	public int dataIndex() {
		return baseGroup.getData().indexOf( this );
	}
	/**
	 * Returns the index of the instance within the baseList instance list.
	 * If the instance doesn't has a base Instance List this method returns -1 .
	 * return The index of the instance within its baseList instance list
	 */
	public int listIndex() {
		if( baseList == null ) return -1;
		return baseList.indexOf( this );
	}

	protected String traceY() {
		String result = "";
		JDataPanelGroupInstance caller = this;
		while ( caller != null ) {
			if ( result.length() > 0 ) result += " <- ";
			result += caller.getBaseGroup().getName() + ": ( " + caller.y + " / " + caller.getY() + " ) ";
			caller = caller.getBase();
		}
		return result;
	}

	/**
	 * retrieves the base instance that owns this instance
	 * @return the owner instance of this instance
	 */
	public JDataPanelGroupInstance getBase() {
		return baseInstance;
	}
	/**
	 * sets the base instance that owns this instance
	 * @param anInstance The new 'owner' object for the instance
	 */
	public void setBase( JDataPanelGroupInstance anInstance ) {
		baseInstance = anInstance;
	}
	/**
	 * Retrieves the group object that was used to build this instance
	 * @return The group object that was used to build this instance.
	 */
	public JDataPanelGroup getBaseGroup() { return baseGroup; }

	/**
	 * sets the group that was used to build this instance
	 * @param aGroup The group object used to build this instance
	 */
	public void setBaseGroup( JDataPanelGroup aGroup ) { baseGroup = aGroup; }

	/**
	 * Retrieves the JDataPanelGroupInstanceList object that owns this instance
	 * @return the owner list of this object ( instance )
	 */
	public JDataPanelGroupInstanceList getBaseList() {
		return baseList;
	}
	/**
	 * Sets the JDataPanelGroupInstanceList object that owns this object ( instance )
	 * @param aList The owner list of this object ( instance )
	 */
	public void setBaseList( JDataPanelGroupInstanceList aList ) {
		baseList = aList;
	}
	/**
	 * Retrieves the data row of this instance. The data row has the fields
	 * that can be binded to a field in the JDataPanel
	 * @return The data row of this instance
	 */
	public IDataStoreRow getData() {
		return dataRow;
	}
	/**
	 * Sets the data row at the instance level
	 * @param aDataRow The data row of this instance
	 */
	public void setData( IDataStoreRow aDataRow ) {
		dataRow = aDataRow;
	}
	/**
	 * Retrieves the height of the the group instance in the layout process
	 * @return The height of the group in pixels
	 */
	public int getHeight() {
		return height;
	}
	/**
	 * sets the height of the the group instance in the layout process
	 * @param aHeight the height of the the group instance in the layout process
	 */
	public void setHeight( int aHeight ) {
		height = aHeight;
	}
	/**
	 * Retrieves the index of the instance within its baseList instance list,
	 * or -1 if the instance has no base list
	 * @return The index of the instance within its base list
	 */
	public int getIndex() {
		if( baseList != null ) {
			return baseList.indexOf( this );
		}
		return -1;
	}
	/**
	 * Returns true if the instance is selected at the UI level.
	 * @return whether this group instance is selected or not at the UI level
	 */
	public boolean getSelected() {
		return isSelected;
	}
	/**
	 * sets the selected state of the instance at the UI level
	 * @param selected The new value for the selected attribute
	 */
	public void setSelected( boolean selected) {
		isSelected = selected;
	}
	/**
	 * retrieves the width of the group instance in the  layout
	 * @return The width of the group instance in the  layout in pixels
	 */
	public int getWidth() {
		return width;
	}
	/**
	 * Sets the width of the group instance in the  layout
	 * @param aWidth The width of the group instance in the  layout
	 */
	public void setWidth( int aWidth ) {
		width = aWidth;
	}
	public int getXBase() {
		return x;
	}
	public void setXBase( int aValue ) {
		x = aValue;
	}
	/**
	 * 'x' position of the group instance in its base object
	 * @return The position
	 */
	public int getX() {
		return x;
	}
	/**
	 * 'x' position of the group instance in the final panel surface
	 * @return The position
	 */
	public int getXRelative() {
		// The own X is relative to the base instance; the group adds that instance's offset, e.g.
		// 10 + 40 = 50.
		return getX() + baseGroup.getInstanceX( baseInstance );
	}
	/**
	 * retrieves the horizontal offset to use when laying out a group instance. It specifies the
	 * distance between group instances in the resulting layout
	 */
	public int getXShift() {
		return xShift;
	}
	/**
	 *  sets the horizontal offset to use when laying out a group instance. It specifies the
	 * distance between group instances in the resulting layout
	 */
	public void setXShift( int aValue ) {
		xShift = aValue;
	}
	public int getYBase() {
		return y;
	}
	public void setYBase( int aValue ) {
		y = aValue;
	}
	/**
	 * 'y' position of the group instance in its base object
	 * @return The position
	 */
	public int getY() {
		return y;
	}
	/**
	 * 'y' position of the group instance in the final panel surface
	 * @return The position
	 */
	public int getYRelative() {
		return getY() +	baseGroup.getInstanceY( baseInstance );
	}
	/**
	 * retrieves the vertical offset to use when laying out a group instance. It specifies the
	 * distance between group instances in the resulting layout
	 */
	public int getYShift() {
		return yShift;
	}
	/**
	 *  sets the vertical offset to use when laying out a group instance. It specifies the
	 * distance between group instances in the resulting layout
	 */
	public void setYShift( int aValue ) {
		yShift = aValue;
	}
	/**
	 * sets the position of the instance relative to its base object
	 */
	public void setBaseLocation( int aX, int aY ) {
		x = aX;
		y = aY;
	}
	/**
	 * A null point leaves the position unchanged; the coordinates are cast to int.
	 */
	public void setBaseLocation( Point aPoint ) {
		if ( aPoint != null ) {
			x = (int)aPoint.getX();
			y = (int)aPoint.getY();
		}
	}

	/**
	 * sets the instance position as a result of the laying out process
	 * @param aX The X position of the group instance
	 * @param aY The Y position of the group instance
	 */
	public void setLocation( int aX, int aY ) {
		x = aX;
		y = aY;
	}

	/**
	 * sets the instance shift for laying out copies of the group instance.
	 * @param aXShift The horizontal shift to use for the group
	 * @param aYShift The vertical shift to use for the group
	 */
	public void setShift( int aXShift, int aYShift ) {
		xShift = aXShift;
		yShift = aYShift;
	}

	/**
	 * The sub list is created on first request and keyed by the group object. Every call sets this
	 * instance as the list's base instance again.
	 */
	public JDataPanelGroupInstanceList getGroupList( JDataPanelGroup aGroup ) {
		if( aGroup == null ) return null;
		if( subLists == null ) subLists = new Hashtable();
		JDataPanelGroupInstanceList result = (JDataPanelGroupInstanceList) subLists.get( aGroup );
		if ( result == null ) {
			result = new JDataPanelGroupInstanceList( aGroup );
			subLists.put( aGroup, result );
		}
		result.setBaseInstance( this );
		return result;
	}
	/**
	 * Retrieves the collection of group instance lists associated to the group instance,
	 * in the order of the sub groups of the base group
	 * @return The subGroups associated to the instance.
	 */
	public ArrayList getSubLists(){

		// The result follows the order of the base group's items, not the hash order; sub groups
		// without a list are left out.
		ArrayList result = new ArrayList();

		if( subLists == null ) return result;

		if ( baseGroup == null ) return result;
		int count = baseGroup.size();
		if ( count == 0 ) return result;

		for(int i = 0; i < count; i++) {
			JDataPanelObject subItem = baseGroup.get( i );
			// type 3: group
			if(  subItem.getType() == JDataPanelObjectType.Group  ) {
				Object list = subLists.get( subItem );
				if( list != null ) result.add( list );
			}
		}
		return result;
	}

	/**
	 * Retrieves the group instance list of the sub group that contains the given field
	 * @return The group instance list containing the field, or null if there is none
	 */
	public JDataPanelGroupInstanceList getFieldSubList( JDataPanelField aField ){

		JDataPanelGroupInstanceList result = null;

		if( aField == null ) return result;
		if( subLists == null ) return result;

		if ( baseGroup == null ) return result;
		int count = baseGroup.size();
		if ( count == 0 ) return result;

		for( int i = 0; i < count; i++ ) {
			JDataPanelObject subItem = baseGroup.get( i );
			if(
				subItem.getType() == JDataPanelObjectType.Group &&
				( (JDataPanelGroup) subItem ).contains( aField )
			) {
				Object list = subLists.get( subItem );
				if( list != null ) return (JDataPanelGroupInstanceList) list ;
			}
		}
		return result;
	}

	/**
	 * The sub list is chosen by the added instance's own base group, and the added instance gets
	 * this instance as its base.
	 */
	public JDataPanelGroupInstance add( JDataPanelGroupInstance anInstance ) {
		if ( anInstance == null ) return anInstance;
		JDataPanelGroupInstanceList list = getGroupList( anInstance.getBaseGroup() );
		if ( list != null ) list.add( anInstance );
		anInstance.setBase( this );
		return anInstance;
	}

	/**
	 * Each list is emptied before the map is dropped, so lists still held elsewhere are emptied as
	 * well.
	 */
	public void clear() {
		if( subLists == null ) return;
		Collection values = subLists.values();
		Iterator i = values.iterator();
		while( i.hasNext() ) {
			Object list = i.next();
			if ( list != null ) ( (JDataPanelGroupInstanceList) list ).clear();
		}
		subLists.clear();
	}

	/**
	 * The list stays registered for the group and is only emptied.
	 */
	public void clear( JDataPanelGroup aGroup ) {
		if ( subLists == null ) return;
		JDataPanelGroupInstanceList list = (JDataPanelGroupInstanceList) subLists.get( aGroup );
		if ( list != null ) list.clear();
	}

	public void clearFieldValue( JDataPanelField aField ) {
		if( fieldValues != null ) fieldValues.remove( aField );
	}

	/**
	 * A null field or a null value is ignored, so storing null cannot make hasFieldValue true; use
	 * clearFieldValue to drop a value.
	 */
	public void setFieldValue( JDataPanelField aField, Object aValue ) {
		if ( aField == null || aValue == null ) return;
		if( fieldValues == null ) fieldValues = new Hashtable();
		fieldValues.put( aField, aValue );
	}

	public boolean hasFieldValue( JDataPanelField aField ) {
		boolean result = false;

		if( fieldValues != null && aField != null ) {
			result = fieldValues.containsKey( aField ) ;
		}

		return result;
	}


	public Object getFieldValue( JDataPanelField aField ) {
		if( aField == null || fieldValues == null) return null;
		Object result = fieldValues.get( aField );
		if ( result == nullObject ) result = null;
		return result; 
	}
	/**
	 * Set the instance property for all the fields in the instance base group
	 */
	public void setFieldsInstance() {
		if( baseGroup == null ) return;
		int count = baseGroup.size();
		for(int i = 0; i < count; i++) {
			JDataPanelObject subItem = baseGroup.get( i );
			// type 6: field
			if ( subItem.getType() == JDataPanelObjectType.Field ) {
				((JDataPanelField)subItem).setGroupInstance( this );
			}
		}
	}

	/**
	 * Make all the parent groups point to their instance in the chain that ends at the current instance
	 */
	public void propagateInstancesUp() {
		JDataPanelGroupInstance current = this;
		while( current != null && current.getBaseGroup() != null ) {
			current.getBaseGroup().setGroupInstance( current );
			current = current.getBase();
		}
	}

	public void calculateFieldValues() {
		if( baseGroup == null ) return;
		JDataPanelModel model = baseGroup.getModel();
		int count = baseGroup.size();
		for(int i = 0; i < count; i++) {
			JDataPanelObject subItem = baseGroup.get( i );
			if ( subItem.getType() == JDataPanelObjectType.Field ) {
				JDataPanelField field = (JDataPanelField) subItem;
				// When the model's getHashComputed is true, a field that already has a stored
				// value is not calculated again.
				if ( model.getHashComputed() && hasFieldValue( field ) ) continue;
				ICalculator calc = field.getValueCalculator();
				if( calc != null ) calc.calculate();
			}
		}
	}

	public int getPageStartPosition() {
		return pageStartPosition;
	}

	public void setPageStartPosition( int aValue ) {
		pageStartPosition = aValue;
	}


	/**
	 * Scans backwards from the item before the page start for an item whose start page type is 0.
	 * Returns -1 at position 0, when none is found, or without a model. The base group must be
	 * set.
	 */
	public int getPrevPageStartPosition() {

		JDataPanelModel model = baseGroup.getModel();
		if ( model == null ) return -1;

		if ( pageStartPosition <= 0 ) return -1;

		int currentPosition = pageStartPosition - 1;
		while ( currentPosition >= 0 )
		{
			if( model.getStartPageType( baseGroup.get( currentPosition ) ) == 0 ) {
				return currentPosition;
			}
			currentPosition--;
		}

		return -1;
	}


	/**
	 * Scans forwards from the item after the page start. Returns -1 when the start is already at
	 * the last item or no later item has start page type 0.
	 */
	public int getNextPageStartPosition() {

		JDataPanelModel model = baseGroup.getModel();
		if ( model == null ) return -1;

		int count = baseGroup.size();

		if ( pageStartPosition >= count - 1 ) return -1;

		int currentPosition = pageStartPosition + 1;
		while ( currentPosition < count )
		{
			if( model.getStartPageType( baseGroup.get( currentPosition ) ) == 0 ) {
				return currentPosition;
			}
			currentPosition++;
		}

		return -1;
	}

	/**
	 * Returns the root instance ( the initial instance that started the whole instance allocation
	 * chain. ie. the one in which 'base' is 'null' )
	 */
	public JDataPanelGroupInstance getRoot() {
		JDataPanelGroupInstance result = this;
		JDataPanelGroupInstance current = this;
		while ( ( current = current.getBase() ) != null ) {
			result = current;
		}
		return result;
	}

	/**
	 * Clears the selection of this instance and, through the sub lists, of the whole tree below.
	 */
	public void cleanSelection() {
		setSelected( false );
		if(	subLists == null ) return;
		for( Iterator i=subLists.values().iterator(); i.hasNext(); ) {
			((JDataPanelGroupInstanceList)i.next()).cleanSelection();
		}
	}

	/**
	 * Binds every item to this instance and builds the sub lists of nested groups, so the whole
	 * tree below is built in one call.
	 */
	public void build() {
		if( baseGroup == null ) return;
		int count = baseGroup.size();
		if ( count == 0 ) return;
		for(int i = 0; i < count; i++) {
			JDataPanelObject subItem = baseGroup.get( i );
			subItem.setGroupInstance( this );
			if ( subItem.getType() == JDataPanelObjectType.Group ) {
				getGroupList( (JDataPanelGroup) subItem ).build();
			}
		}
	}


	/**
	 * Bounds are inclusive, e.g. x 10, group offset 5 and width 20 match any X from 15 to 35.
	 */
	public boolean isInside( int aX, int aY ) {

		int startX = getX() + baseGroup.getInstanceX( baseInstance );
		int startY = getY() + baseGroup.getInstanceY( baseInstance );
		int stopX = getWidth() + startX;
		int stopY = getHeight() + startY;
		boolean result = startX <= aX && aX <= stopX &&
		startY <= aY && aY <= stopY;
		return result;
	}


	/**
	 * The first visible direct item that is neither type 5 nor a group wins. Sub lists are
	 * searched only when no direct item matched, and only those whose group is visible and holds
	 * the list on the current page. Hashtable order is not fixed, so with overlapping sub lists
	 * the winner is not fixed either.
	 */
	public boolean getInstanceAtPointer( int aX, int aY, JDataPanelObjectInstance anInstance ) {
		if ( anInstance == null ) return false;

		boolean result = false;
		JDataPanelObject base = null;
		int count = baseGroup.size();
		for( int i=0; i<count; i++ ) {
			base = baseGroup.get( i );
			int type = base.getType();
			// type 5 and type 3 (group) objects are skipped
			if(
			 type != JDataPanelObjectType.TextGroup &&
			 type != JDataPanelObjectType.Group &&
				base.getVisible() && base.isInside( aX, aY, this )
			) {
				anInstance.set( base, this );
				result = true;
				break;
			}
		}
		if ( ! result && subLists != null ) {
			count = subLists.size();
			Iterator e = subLists.values().iterator();
			while( e.hasNext() ) {
				JDataPanelGroupInstanceList list = (JDataPanelGroupInstanceList) e.next();
				JDataPanelGroup group = list.getBaseGroup();
				if( group.getVisible() && group.containsPageInstanceList( list ) && list.getInstanceAtPointer( aX, aY, anInstance ) ) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public void show(  ) {

		if( baseGroup == null ) return;

		JDataPanelModel model = baseGroup.getModel();
		if( model == null ) return;

		if( baseGroup != model ) baseGroup.show();
		// Deltas and repeat sizes are used as magnitudes, so a negative setting lays out the same
		// as its positive value.
		int groupDeltaX = Math.abs( baseGroup.getRepeatDeltaX() );
		int groupDeltaY = Math.abs( baseGroup.getRepeatDeltaY() );
		int repeatSizeX = Math.abs( baseGroup.getRepeatSizeX() );
		int repeatSizeY = Math.abs( baseGroup.getRepeatSizeY() );

		// The repeat size is the default shift between instances
		xShift = repeatSizeX;
		yShift = repeatSizeY;

		boolean autoSizeWidth = baseGroup.getAutoSizeWidth();
		boolean autoSizeHeight = baseGroup.getAutoSizeHeight();

		width = 0;
		height = 0;

		if ( ! autoSizeWidth ){
			if ( repeatSizeX != 0 )
			{
				// A fixed width is one repeat step plus the gap, e.g. repeat size 100 and delta 10
				// give 110; a zero repeat size falls back to the group's own width.
				width = repeatSizeX + groupDeltaX;
			}
			else
			{
				width = baseGroup.getWidth();
			}
		}

		if ( ! autoSizeHeight ){
			if ( repeatSizeY != 0 )
			{
				height = repeatSizeY + groupDeltaY;
			}
			else
			{
				height = baseGroup.getHeight();
			}
		}

		int count = baseGroup.size();
		if ( count == 0 ) return;
		// The group must point at this instance before calculateFieldValues, so calculators read
		// this instance's values.
		baseGroup.setDataInstance(this);
		calculateFieldValues();
		int maxAutoHeight = 0;
		int maxAutoWidth = 0;
		int pageStart = 0;
		int pageType = -1;
		// Layout resumes at the stored page position only when the model has this instance as its
		// page-start instance and the position is not negative; otherwise it starts at item 0.
		if( model.getPageStartInstance() == this && pageStartPosition >= 0 ) {
			pageStart = pageStartPosition;
		}

		for(int i = pageStart; i < count; i++) {

			JDataPanelObject subItem = baseGroup.get( i );

			int startPage = subItem.getPageStart();
			// The i > pageStart test keeps the item a resumed page starts on from ending that page
			// at once. In mode -2 no page breaks are checked.
			if ( i > pageStart && startPage != -1 && model.getMode() != ModeStyle.DESIGN ) {
				pageType = model.getStartPageType( subItem );
				if ( pageType == 0 ) {
					// A page type of 0 ends layout here and makes this instance the model's
					// page-start instance; the items from here on are left unshown and unsized.
					model.setPageStartInstance( this );
					break;
				}
			}

			int tmpAutoHeight = 0;
			int tmpAutoWidth = 0;
			if ( subItem.getType() == JDataPanelObjectType.Group )
			{
				JDataPanelGroup subgroup = (JDataPanelGroup)subItem;

				if ( subLists != null )
				{
					JDataPanelGroupInstanceList subInstance = (JDataPanelGroupInstanceList) subLists.get( subItem );
					if ( subInstance != null )
					{

						subInstance.show();

						if ( autoSizeHeight )
						{
							tmpAutoHeight = subgroup.getAnchoredY() + subInstance.getHeight() - groupDeltaY;
						}

						if ( autoSizeWidth )
						{
							tmpAutoWidth = subgroup.getAnchoredX() + subInstance.getWidth() - groupDeltaX;
						}

					}
					else
					{
						debug( "show ( ): sublists is null" );
					}
				}
				else
				{
					debug( "show ( ): No sublists to be shown" );
				}
			}

			subItem.show(  );

			// An item's extent is its anchored offset plus its size for this instance, e.g.
			// anchored Y 10 and height 25 give 35. The largest extent over all shown items becomes
			// the auto size.
			if ( autoSizeHeight )
			{
				tmpAutoHeight = subItem.getAnchoredY() + subItem.getInstanceHeight( this );
			}

			if ( autoSizeWidth )
			{
				tmpAutoWidth = subItem.getAnchoredX() + subItem.getInstanceWidth( this );
			}

			if ( autoSizeHeight )
			{
				if ( tmpAutoHeight > maxAutoHeight )
				{
					maxAutoHeight = tmpAutoHeight;
				}
			}

			if ( autoSizeWidth )
			{
				if ( tmpAutoWidth > maxAutoWidth )
				{
					maxAutoWidth = tmpAutoWidth;
				}
			}

		}

		// The page start is cleared only when no page type was looked up during the loop.
		if( model.getPageStartInstance() == this && pageType == -1 ) {
			model.setPageStartInstance( null );
		}

		if ( autoSizeHeight ) {
			if ( height < maxAutoHeight ) {
				height = maxAutoHeight;
			}
			// With auto height the shift to the next copy is the measured height plus the gap,
			// e.g. 35 + 5 = 40.
			yShift = height + groupDeltaY;
		}

		if ( autoSizeWidth ) {
			if ( width < maxAutoWidth ) {
				width = maxAutoWidth;
			}
			xShift = width + groupDeltaX;
		}

	}
	/**
	 * writes the data of the current instance into an XMLNode
	 * The columns are represented as a node so they can be
	 * created as xml children of the datarow passed as a parameter
	 * @param dataRow The node that receives the data
	 * @param asAttributes indicates if fields need to be added as attributes or as xml sub-nodes
	 */
	public void getDataSnapshot( XMLNode dataRow, boolean asAttributes ){
		// Every item is pointed at this instance so the calculators and getText below read this
		// instance's values.
		int count = baseGroup.size();
		JDataPanelGroupInstance[] oldInstances = new JDataPanelGroupInstance[ count ];
		for ( int i=0; i<count; i++ ) {
			JDataPanelObject obj = baseGroup.get( i );
			oldInstances[ i ] = obj.getGroupInstance();
			obj.setGroupInstance( this );
		}
		calculateFieldValues();
		for ( int i=0; i<count; i++ ) {
			JDataPanelObject obj = baseGroup.get( i );
			switch( obj.getType() ) {
				case JDataPanelObjectType.Field:
					JDataPanelField field = (JDataPanelField) obj;
					// Fields with a value provider are left out of the snapshot.
					if ( field.valueProvider == null ) {
						if ( asAttributes ) {
							dataRow.setAttribute( field.getName(), field.getText( this ) );
						} else {
							dataRow.child( field.getName() ).setNodeValue( field.getText( this ) );
						}
					}
					break;
			}
		}

		// Sub group data is written into the same node as this instance's fields.
		for ( int i=0; i<count; i++ ) {

			JDataPanelObject obj = baseGroup.get( i );
			if ( subLists == null ) break;
			if ( obj.getType() != JDataPanelObjectType.Group ) continue;
			JDataPanelGroupInstanceList list = (JDataPanelGroupInstanceList) subLists.get( obj );
			if ( list != null ) list.getDataSnapshot( dataRow, asAttributes );

		}

		for ( int i=0; i<count; i++ ) {
			baseGroup.get( i ).setGroupInstance( oldInstances[ i ] );
		}

	}

	/**
	 * Attributes are applied first, then child nodes, so a child node for the same field is
	 * applied after the attribute. Names that match no item are skipped.
	 */
	public void setDataSnapshot( XMLNode dataRow, boolean asAttributes ) {

		if ( dataRow == null ) return;

		if ( asAttributes ) {
			int count = dataRow.getAttributesCount();
			for ( int i=0; i < count; i++ ) {
				String name = dataRow.getAttributeName( i );
				String value = dataRow.getAttributeValue( i );
				JDataPanelObject obj = baseGroup.get( name );
				if ( obj == null ) continue;
				if ( obj.getType() == JDataPanelObjectType.Field ) {
					( (JDataPanelField)obj ).setText( this, value );
				}
			}
		}


		int count = dataRow.size();

		for ( int i=0; i<count; i++ ) {

			XMLNode item = dataRow.get( i );
			JDataPanelObject obj = baseGroup.get( item.getObject() );
			if ( obj == null ) continue;
			int type = obj.getType();
			if ( type == JDataPanelObjectType.Field ) {
				String nodeValue = item.getNodeValue();
				( (JDataPanelField)obj ).set( this, nodeValue );
			}
			else if ( type == JDataPanelObjectType.Group ) {
				// A missing sub list is created by getGroupList before the child node is loaded
				// into it.
				getGroupList( (JDataPanelGroup)obj ).setDataSnapshot( item, asAttributes );
			}

		}

	}

	public void getDataChanges( XMLNode aNode, boolean asAttributes ){
	}

	public void setDataChanges( XMLNode aNode, boolean asAttributes ){
	}

	private final void resetFields() {
		x = 0;
		xShift = 0;
		y = 0;
		yShift = 0;
		width = 0;
		height = 0;
		subLists = null;
		dataRow = null;
		fieldValues = null;
	}

	public JDataPanelGroupInstance( JDataPanelGroup aGroup ) {
		resetFields();
		baseGroup = aGroup;
		baseInstance = null;
		baseList = null;
		fieldValues = null;
		dataRow = null;
		isChanged = false;
		isSelected = false;
		subLists = null;
	}

	/**
	 * The base group comes from the list, so a null list leaves the group null and most methods
	 * then return early.
	 */
	public JDataPanelGroupInstance( JDataPanelGroupInstance aBase, JDataPanelGroupInstanceList aList ) {
		resetFields();
		baseInstance = aBase;
		baseList = aList;
		if ( aList != null ) {
			baseGroup = aList.getBaseGroup();
		}
		else {
			baseGroup = null;
		}
		fieldValues = null;
		dataRow = null;
		isChanged = false;
		isSelected = false;
		subLists = null;
	}
}
