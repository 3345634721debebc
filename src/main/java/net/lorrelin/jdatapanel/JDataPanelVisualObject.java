package net.lorrelin.jdatapanel;

import java.util.Enumeration;
import java.util.Hashtable;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IIntValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.util.Trace;
import net.lorrelin.util.xml.XMLNode;

/**
 * Visual panel element with a slot, colors, flags, anchoring and page placement. Each property has
 * a stored field and an optional provider. While a provider is set, its getter evaluates the
 * provider on every call. Setters only store the field and notify the model's property listener;
 * they never clear a provider.
 */
public class JDataPanelVisualObject extends JDataPanelObject {
	public static final String ANCHOROBJECTH="anchorObjectNameHorizontal";
	public static final String ANCHOROBJECTV="anchorObjectNameVertical";
	public static final String ANCHORTYPEH="anchorTypeHorizontal";
	public static final String ANCHORTYPEV="anchorTypeVertical";
	public static final String AUTOSIZEHEIGHT="autosizeheight";
	public static final String AUTOSIZEWIDTH="autosizewidth";
	public static final String BACKCOLOR="backcolor";
	public static final String BORDER="border";
	public static final String ENABLED="enabled";
	public static final String FORECOLOR="forecolor";
	public static final String HEIGHT="height";
	public static final String MOVEABLE="moveable";
	public static final String MOVEX="movex";
	public static final String MOVEY="movey";
	public static final String NEXTOBJECT="nextobject";
	public static final String PAGETYPE="pageType";
	public static final String RESIZEABLE="resizeable";
	public static final String STRETCHX="stretchx";
	public static final String STRETCHY="stretchy";
	public static final String VISIBLE="visible";
	public static final String WIDTH="width";
	public static final String X="x";
	public static final String Y="y";

	
	/**
	 * Attribute names for visual objects. Only the entries defined as constants in this class are
	 * handled by getProperty and setProperty here.
	 */
	public static final String[] ATTRIBUTESLIST = {
		"name",
		"$_ID_$",
		"tag",
		JDataPanelVisualObject.VISIBLE,
		JDataPanelVisualObject.ENABLED,
		"container",
		JDataPanelVisualObject.NEXTOBJECT,
		"objectType",
		"pageStart",
		JDataPanelVisualObject.PAGETYPE,
		JDataPanelVisualObject.FORECOLOR,
		JDataPanelVisualObject.BACKCOLOR,
		JDataPanelVisualObject.BORDER,
		JDataPanelVisualObject.X,
		JDataPanelVisualObject.Y,
		JDataPanelVisualObject.WIDTH,
		JDataPanelVisualObject.HEIGHT,
		JDataPanelVisualObject.ANCHOROBJECTH,
		JDataPanelVisualObject.ANCHORTYPEH,
		JDataPanelVisualObject.ANCHOROBJECTV,
		JDataPanelVisualObject.ANCHORTYPEV,
		JDataPanelVisualObject.AUTOSIZEHEIGHT,
		JDataPanelVisualObject.AUTOSIZEWIDTH,
		JDataPanelVisualObject.MOVEABLE,
		JDataPanelVisualObject.MOVEX,
		JDataPanelVisualObject.MOVEY,
		JDataPanelVisualObject.RESIZEABLE,
		JDataPanelVisualObject.STRETCHX,
		JDataPanelVisualObject.STRETCHY,
		"comment"
	};
	
	protected IRenderer renderer;
	/** this object is resized automatically */
	protected boolean autosizeWidth, autosizeHeight;
	/** group instance this object belongs to (can be null) */
	protected JDataPanelGroupInstance groupInstance;
	/** next object name in group */
	protected String nextObjectName;
	/** anchor objects */
	protected JDataPanelVisualObject anchorObjectH, anchorObjectV;
	/** horizontal anchor object name */
	protected String anchorObjectNameH;
	/** horizontal anchoring type */
	protected int anchorTypeH;
	/** vertical anchor object name */
	protected String anchorObjectNameV;
	/** vertical anchoring type */
	protected int anchorTypeV;
	/** where this object will be rendered, 0=always, 1=first page, 2=last page, 3=middle pages, 4=second page */
	protected int pageType;
	/** object slot in panel */
	protected int x, y, width, height;
	/** how the object should react to slot size change might move or stretch, default=no move and no stretch, 100%=moves as a whole, 50% - moves half as a whole... */
	protected int moveX, moveY, stretchX, stretchY;
	/** moveable flag */
	protected boolean moveable;
	/** change slot size is disabled by default */
	protected boolean resizeable;
	/** visible and enabled flags; visible and disabled by default */
	public boolean visible, enabled;
	/** border */
	protected int border;
	/** back color */
	protected int backColor;
	/** fore color */
	protected int foreColor;
	/** requestor object */
	protected Object requestor;
	/** object evaluating new anchor object name on each get */
	protected IStringValueProvider anchorNameProviderH, anchorNameProviderV;
	/** object evaluating new anchor type on each get */
	protected IIntValueProvider anchorTypeProviderH, anchorTypeProviderV;
	/** object evaluating new autosize height on each get */
	protected IBooleanValueProvider autosizeHeightProvider;
	/** object evaluating new autosize width on each get */
	protected IBooleanValueProvider autosizeWidthProvider;
	/** object evaluating new background color on each get */
	protected IIntValueProvider backColorProvider;
	/** object evaluating new border on each get */
	protected IIntValueProvider borderProvider;
	/** object evaluating enabled/disabled setting on each get */
	protected IBooleanValueProvider enabledProvider;
	/** object evaluating new foreground color on each get */
	protected IIntValueProvider foreColorProvider;
	/** object evaluating new height on each get */
	protected IIntValueProvider heightProvider;
	/** object evaluating moveable flag on each get */
	protected IBooleanValueProvider moveableProvider;
	/** object evaluating new moveX on each get */
	protected IIntValueProvider moveXProvider;
	/** object evaluating new moveY on each get */
	protected IIntValueProvider moveYProvider;
	/** object evaluating nextObjectName on each get */
	protected IStringValueProvider nextObjectNameProvider;
	/** object evaluating pageType on each get */
	protected IIntValueProvider pageTypeProvider;
	/** object evaluating resizeable on each get */
	protected IBooleanValueProvider resizeableProvider;
	/** object evaluating stretchX on each get */
	protected IIntValueProvider stretchXProvider;
	/** object evaluating stretchY on each get */
	protected IIntValueProvider stretchYProvider;
	/** object evaluating visible on each get */
	protected IBooleanValueProvider visibleProvider;
	/** object evaluating new width on each get */
	protected IIntValueProvider widthProvider;
	/** object evaluating new x on each get */
	protected IIntValueProvider xProvider;
	/** object evaluating new y on each get */
	protected IIntValueProvider yProvider;
	/** listeners of events */
	protected Hashtable listeners;


	public JDataPanelListener getListener(String eventName) {
		JDataPanelListener result=null;
		if (listeners!=null) {
			result=(JDataPanelListener)listeners.get(eventName);
		}
		return result;
	}


	public void setListener(String eventName, JDataPanelListener listener) {
		// One listener per event name, and a second call replaces the first. Null names or
		// listeners are ignored, so a listener cannot be removed through this method.
		if (eventName!=null && listener!=null) {
			if (listeners==null) {
				listeners=new java.util.Hashtable();
			}
			listeners.put(eventName, listener);
		}
	}


	public boolean notifyListener(String eventName) {
		// Returns true only when a listener was found and called. The trace line requires
		// getModel() to be non-null.
		JDataPanelListener listener=getListener(eventName);
		boolean result=false;
		if (listener!=null) {
			Trace.put(this, getModel().getName()+'.'+getName()+": event "+eventName);
			listener.eventFired(this, eventName);
			result=true;
		}
		return result;
	}


	/**
	 * for debugging
	 */
	protected void debugListeners() {
		System.out.println(getName()+": debug listeners");
		if (listeners==null) {
			return;
		}
		Enumeration en=listeners.keys();
		while (en.hasMoreElements()) {
			String name=(String)en.nextElement();
			Object obj=listeners.get(name);
			System.out.println(name+" / "+obj.getClass().getName());
		}
	}


	//-----------------------------------------------------------------------------------------------

	/**
	 * returns anchor object name
	 * @return String
	 */
	public String getAnchorObjectNameH() {
		String result;
		if (anchorNameProviderH!=null) {
			result=anchorNameProviderH.getValue();
		} else {
			// Without a provider, the stored name goes through convertNullToEmpty. A provider's
			// value is returned unchanged.
			result=convertNullToEmpty(anchorObjectNameH);
		}
		return result;
	}


	/**
	 * set anchor object name
	 * @param anchorObjectName String
	 */
	public void setAnchorObjectNameH(String anchorObjectName) {
		anchorObjectNameH=anchorObjectName;
		// The anchor object is resolved again for the new name. The listener receives the raw
		// argument, which can be null.
		anchorObjectH=null;
		if (anchorObjectH == null) {
			setAnchorObjectH();
		}
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, ANCHOROBJECTH, anchorObjectName);
		}
	}


	/**
	 * returns anchor object name
	 * @return String
	 */
	public String getAnchorObjectNameV() {
		String result;
		if (anchorNameProviderV!=null) {
			result=anchorNameProviderV.getValue();
		} else {
			result=convertNullToEmpty(anchorObjectNameV);
		}
		return result;
	}


	/**
	 * set anchor object name
	 * @param anchorObjectName String
	 */
	public void setAnchorObjectNameV(String anchorObjectName) {
		anchorObjectNameV=anchorObjectName;
		// Same rule as the horizontal setter. A new name resolves anchorObjectV again.
		anchorObjectV=null;
		if (anchorObjectV == null) {
			setAnchorObjectV();
		}
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, ANCHOROBJECTV, anchorObjectName);
		}
	}


	/**
	 * returns anchor type
	 * @return int
	 */
	public int getAnchorTypeH() {
		int result;
		if (anchorTypeProviderH!=null) {
			result=anchorTypeProviderH.getValue();
		} else {
			result=anchorTypeH;
		}
		return result;
	}


	/**
	 * set anchoring type
	 * @param anchorType int
	 */
	public void setAnchorTypeH(int anchorType) {
		this.anchorTypeH=anchorType;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, ANCHORTYPEH, anchorType);
		}
	}


	/**
	 * returns anchor type
	 * @return int
	 */
	public int getAnchorTypeV() {
		int result;
		if (anchorTypeProviderV!=null) {
			result=anchorTypeProviderV.getValue();
		} else {
			result=anchorTypeV;
		}
		return result;
	}


	/**
	 * set anchoring type
	 * @param anchorType int
	 */
	public void setAnchorTypeV(int anchorType) {
		this.anchorTypeV=anchorType;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, ANCHORTYPEV, anchorType);
		}
	}


	/**
	 * returns true if height should be set automatically
	 * @return boolean
	 */
	public boolean getAutoSizeHeight() {
		boolean result;
		if (autosizeHeightProvider!=null) {
			result=autosizeHeightProvider.getValue();
		} else {
			result=autosizeHeight;
		}
		return result;
	}


	/**
	 * set autosize height property
	 * @param autoSize boolean
	 */
	public void setAutoSizeHeight(boolean autoSize) {
		this.autosizeHeight=autoSize;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, AUTOSIZEHEIGHT, autoSize);
		}
	}


	/**
	 * returns true if width should be set automatically
	 * @return boolean
	 */
	public boolean getAutoSizeWidth() {
		boolean result;
		if (autosizeWidthProvider!=null) {
			result=autosizeWidthProvider.getValue();
		} else {
			result=autosizeWidth;
		}
		return result;
	}


	/**
	 * set autosize width property
	 * @param autoSize boolean
	 */
	public void setAutoSizeWidth(boolean autoSize) {
		this.autosizeWidth=autoSize;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, AUTOSIZEWIDTH, autoSize);
		}
	}


	/**
	 * returns back color
	 * @return int
	 */
	public int getBackColor() {
		int result;
		if (backColorProvider!=null) {
			result=backColorProvider.getValue();
		} else {
			result=backColor;
		}
		return result;
	}


	/**
	 * set back color
	 * @param color int
	 */
	public void setBackColor(int color) {
		this.backColor=color;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, BACKCOLOR, color);
		}
	}


	/**
	 * set back color
	 * @param r int
	 * @param g int
	 * @param b int
	 */
	public void setBackColor(int r, int g, int b) {
		this.backColor=packRGB(r, g, b);
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, BACKCOLOR, backColor);
		}
	}


	/**
	 * set back color
	 * @param r int
	 * @param g int
	 * @param b int
	 * @param a int
	 */
	public void setBackColor(int r, int g, int b, int a) {
		this.backColor=packRGB(r, g, b, a);
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, BACKCOLOR, backColor);
		}
	}


	/**
	 * returns border
	 * @return int
	 */
	public int getBorder() {
		int result;
		if (borderProvider!=null) {
			result=borderProvider.getValue();
		} else {
			result=border;
		}
		return result;
	}


	/**
	 * set border
	 * @param border int
	 */
	public void setBorder(int border) {
		this.border=border;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, BORDER, border);
		}
	}


	/**
	 * returns enabled flag
	 * @return boolean
	 */
	public boolean getEnabled() {
		boolean result;
		if (enabledProvider!=null) {
			result=enabledProvider.getValue();
		} else if (enabled) {
			IJDataPanelGroup container=getContainer();
			// type 3: group container
			if (container!=null && container.getType()==JDataPanelObjectType.Group) {
				// In a type 3 container, an enabled object counts as enabled only if it is the
				// container's first object, or if another visual object in the same container
				// names it through getNextObjectName(). Otherwise it is reported as disabled. This
				// call requires name to be non-null.
				JDataPanelGroup cont=(JDataPanelGroup)container;
				if (name.equals(cont.getFirstObjectName())) {
					result=true;
				} else {
					// looking if some object in same container defines this one as next
					int size=cont.size();
					boolean found=false;
					// Linear scan over every member on every call. The loop stops at the first
					// object that names this one. The object itself is skipped, so naming itself
					// as next does not enable it.
					for (int i=0; i<size && !found; i++) {
						JDataPanelObject obj=cont.get(i);
						if (obj instanceof JDataPanelVisualObject) {
							JDataPanelVisualObject current=(JDataPanelVisualObject)obj;
							if (current!=this) {
								String curNext=current.getNextObjectName();
								if (name.equals(curNext)) {
									found=true;
								}
							}
						}
					}
					result=found;
				}
			} else {
				result=enabled;
			}
		} else {
			result=enabled;
		}
		return result;
	}


	/**
	 * set enabled flag
	 * @param visible boolean
	 */
	public void setEnabled(boolean visible) {
		this.enabled=visible;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, ENABLED, visible);
		}
	}


	/**
	 * returns foreground color
	 * @return int
	 */
	public int getForeColor() {
		int result;
		if (foreColorProvider!=null) {
			result=foreColorProvider.getValue();
		} else {
			result=foreColor;
		}
		return result;
	}


	/**
	 * set foreground color
	 * @param color int
	 */
	public void setForeColor(int color) {
		this.foreColor=color;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, FORECOLOR, color);
		}
	}


	/**
	 * set foreground color
	 * @param r int
	 * @param g int
	 * @param b int
	 */
	public void setForeColor(int r, int g, int b) {
		this.foreColor=packRGB(r, g, b);
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, FORECOLOR, foreColor);
		}
	}


	/**
	 * set foreground color
	 * @param r int
	 * @param g int
	 * @param b int
	 * @param a int
	 */
	public void setForeColor(int r, int g, int b, int a) {
		this.foreColor=packRGB(r, g, b, a);
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, FORECOLOR, foreColor);
		}
	}


	/**
	 * returns height
	 * @return int
	 */
	public int getHeight() {
		int result;
		if (heightProvider!=null) {
			result=heightProvider.getValue();
		} else {
			result=height;
		}
		return result;
	}


	/**
	 * set height
	 * @param height int
	 */
	public void setHeight(int height) {
		this.height=height;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, HEIGHT, height);
		}
	}


	/**
	 * returns moveable flag
	 * @return boolean
	 */
	public boolean getMoveable() {
		boolean result;
		if (moveableProvider!=null) {
			result=moveableProvider.getValue();
		} else {
			result=moveable;
		}
		return result;
	}


	/**
	 * set moveable flag
	 * @param moveable boolean
	 */
	public void setMoveable(boolean moveable) {
		this.moveable=moveable;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, MOVEABLE, moveable);
		}
	}


	/**
	 * returns moveX
	 * @return int
	 */
	public int getMoveX() {
		int result;
		if (moveXProvider!=null) {
			result=moveXProvider.getValue();
		} else {
			result=moveX;
		}
		return result;
	}


	/**
	 * set moveX
	 * @param moveX int
	 */
	public void setMoveX(int moveX) {
		this.moveX=moveX;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, MOVEX, moveX);
		}
	}


	/**
	 * returns moveY
	 * @return int
	 */
	public int getMoveY() {
		int result;
		if (moveYProvider!=null) {
			result=moveYProvider.getValue();
		} else {
			result=moveY;
		}
		return result;
	}


	/**
	 * set moveY
	 * @param moveY int
	 */
	public void setMoveY(int moveY) {
		this.moveY=moveY;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, MOVEY, moveY);
		}
	}


	/**
	 * returns next object name
	 * @return String
	 */
	public String getNextObjectName() {
		String result;
		if (nextObjectNameProvider!=null) {
			result=nextObjectNameProvider.getValue();
		} else {
			// Without a provider, the stored name goes through convertNullToEmpty before it is
			// returned. getEnabled relies on this getter when it compares names.
			result=convertNullToEmpty(this.nextObjectName);
		}
		return result;
	}


	/**
	 * set nextObjectName
	 * @param nextObjectName String
	 */
	public void setNextObjectName(String nextObjectName) {
		this.nextObjectName=nextObjectName;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, NEXTOBJECT, nextObjectName);
		}
	}


	/**
	 * returns page type
	 * @return int
	 */
	public int getPageType() {
		int result;
		if (pageTypeProvider!=null) {
			result=pageTypeProvider.getValue();
		} else {
			result=pageType;
		}
		return result;
	}


	public void setPageType(int pageType) {
		this.pageType=pageType;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, PAGETYPE, pageType);
		}
	}


	public IRenderer getRenderer() {
		// The container's renderer is copied once and then kept. Later changes to the container's
		// renderer are not picked up unless this field is reset. With no container the result
		// stays null.
		if (renderer == null && getContainer() != null) {
			renderer = getContainer().getRenderer();
		}
		return renderer;
	}


	/**
	 * renderers can be individual for each object (just for this one)
	 * @param renderer IRenderer
	 */
	public void setRenderer(IRenderer renderer) {
		this.renderer = renderer;
	}


	/**
	 * returns requestor
	 * @return Object
	 */
	public Object getRequestor() {
		return requestor;
	}


	public void setRequestor(Object requestor) {
		this.requestor=requestor;
	}


	/**
	 * returns resizable flag
	 * @return boolean
	 */
	public boolean getResizeable() {
		boolean result;
		if (resizeableProvider!=null) {
			result=resizeableProvider.getValue();
		} else {
			result=resizeable;
		}
		return result;
	}


	/**
	 * set resizable flag
	 * @param resizeable boolean
	 */
	public void setResizeable(boolean resizeable) {
		this.resizeable=resizeable;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, RESIZEABLE, resizeable);
		}
	}


	/**
	 * returns stretchX
	 * @return int
	 */
	public int getStretchX() {
		int result;
		if (stretchXProvider!=null) {
			result=stretchXProvider.getValue();
		} else {
			result=stretchX;
		}
		return result;
	}


	/**
	 * set stretchX
	 * @param stretchX int
	 */
	public void setStretchX(int stretchX) {
		this.stretchX=stretchX;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, STRETCHX, stretchX);
		}
	}


	/**
	 * returns stretchY
	 * @return int
	 */
	public int getStretchY() {
		int result;
		if (stretchYProvider!=null) {
			result=stretchYProvider.getValue();
		} else {
			result=stretchY;
		}
		return result;
	}


	/**
	 * set stretchY
	 * @param stretchY int
	 */
	public void setStretchY(int stretchY) {
		this.stretchY=stretchY;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, STRETCHY, stretchY);
		}
	}


	/**
	 * returns visuality flag 
	 * @return boolean
	 */
	public boolean getVisible() {
		boolean result;
		if (visibleProvider!=null) {
			result=visibleProvider.getValue();
		} else {
			result=visible;
		}
		return result;
	}


	/**
	 * set visual flag
	 * @param visible boolean
	 */
	public void setVisible(boolean visible) {
		this.visible=visible;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, VISIBLE, visible);
		}
	}


	/**
	 * returns width
	 * @return int
	 */
	public int getWidth() {
		int result;
		if (widthProvider!=null) {
			result=widthProvider.getValue();
		} else {
			result=width;
		}
		return result;
	}


	/**
	 * set width
	 * @param width int
	 */
	public void setWidth(int width) {
		this.width=width;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, WIDTH, width);
		}
	}


	/**
	 * returns x
	 * @return int
	 */
	public int getX() {
		int result;
		if (xProvider!=null) {
			result=xProvider.getValue();
		} else {
			result=x;
		}
		return result;
	}


	/**
	 * set x
	 * @param x int
	 */
	public void setX(int x) {
		this.x=x;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, X, x);
		}
	}


	/**
	 * returns y
	 * @return int
	 */
	public int getY() {
		int result;
		if (yProvider!=null) {
			result=yProvider.getValue();
		} else {
			result=y;
		}
		return result;
	}


	/**
	 * set y
	 * @param y int
	 */
	public void setY(int y) {
		this.y = y;
		IJDataPanelPropertyListener listener=model==null?null:model.getPropertyListener();
		if (listener!=null) {
			listener.propertySet(this, Y, y);
		}
	}


	/**
	 * set visibility provider
	 * @param provider IBooleanValueProvider
	 */
	public void setVisibleProvider(IBooleanValueProvider provider) {
		this.visibleProvider=provider;
	}


	//-----------------------------------------------------------------------------------------------

	/**
	 * get attributes list
	 * @return String[]
	 */
	public String[] getAttributesList() {
		// The shared static array is returned without a copy. Writing into it changes the list for
		// every instance.
		return ATTRIBUTESLIST;
	}

	//-----------------------------------------------------------------------------------------------

	public String getProperty(String name) {
		// Returns the stored fields and ignores any providers. The anchor and next-object names
		// may come back null here, while their getters return convertNullToEmpty results. Names
		// outside this list, including some entries of ATTRIBUTESLIST, give null.
		if (name==null) {
			return null;
		}
		String result=null;
		if (name.equals(ANCHOROBJECTH)) {
			result=anchorObjectNameH;
		} else if (name.equals(ANCHOROBJECTV)) {
			result=anchorObjectNameV;
		} else if (name.equals(ANCHORTYPEH)) {
			result=String.valueOf(anchorTypeH);
		} else if (name.equals(ANCHORTYPEV)) {
			result=String.valueOf(anchorTypeV);
		} else if (name.equals(AUTOSIZEHEIGHT)) {
			result=String.valueOf(autosizeHeight);
		} else if (name.equals(AUTOSIZEWIDTH)) {
			result=String.valueOf(autosizeWidth);
		} else if (name.equals(BACKCOLOR)) {
			result=String.valueOf(backColor);
		} else if (name.equals(BORDER)) {
			result=String.valueOf(border);
		} else if (name.equals(ENABLED)) {
			result=String.valueOf(enabled);
		} else if (name.equals(FORECOLOR)) {
			result=String.valueOf(foreColor);
		} else if (name.equals(HEIGHT)) {
			result=String.valueOf(height);
		} else if (name.equals(MOVEABLE)) {
			result=String.valueOf(moveable);
		} else if (name.equals(MOVEX)) {
			result=String.valueOf(moveX);
		} else if (name.equals(MOVEY)) {
			result=String.valueOf(moveY);
		} else if (name.equals(NEXTOBJECT)) {
			result=nextObjectName;
		} else if (name.equals(PAGETYPE)) {
			result=String.valueOf(pageType);
		} else if (name.equals(RESIZEABLE)) {
			result=String.valueOf(resizeable);
		} else if (name.equals(STRETCHX)) {
			result=String.valueOf(stretchX);
		} else if (name.equals(STRETCHY)) {
			result=String.valueOf(stretchY);
		} else if (name.equals(VISIBLE)) {
			result=String.valueOf(visible);
		} else if (name.equals(WIDTH)) {
			result=String.valueOf(width);
		} else if (name.equals(X)) {
			result=String.valueOf(x);
		} else if (name.equals(Y)) {
			result=String.valueOf(y);
		}
		return result;
	}

	//-----------------------------------------------------------------------------------------------

	public boolean setProperty(String name, String value) {
		if (name==null) {
			return false;
		}
		// Every recognised name returns true, whatever getInt or getBooleanValue makes of the
		// value. Only unrecognised names return false. Each branch goes through the public setter,
		// so the property listener is notified.
		boolean result=true;
		if (name.equals(ANCHOROBJECTH)) {
			setAnchorObjectNameH(value);
		} else if (name.equals(ANCHOROBJECTV)) {
			setAnchorObjectNameV(value);
		} else if (name.equals(ANCHORTYPEH)) {
			setAnchorTypeH(getInt(value));
		} else if (name.equals(ANCHORTYPEV)) {
			setAnchorTypeV(getInt(value));
		} else if (name.equals(AUTOSIZEHEIGHT)) {
			setAutoSizeHeight(getBooleanValue(value));
		} else if (name.equals(AUTOSIZEWIDTH)) {
			setAutoSizeWidth(getBooleanValue(value));
		} else if (name.equals(BACKCOLOR)) {
			setBackColor(getInt(value));
		} else if (name.equals(BORDER)) {
			setBorder(getInt(value));
		} else if (name.equals(ENABLED)) {
			setEnabled(getBooleanValue(value));
		} else if (name.equals(FORECOLOR)) {
			setForeColor(getInt(value));
		} else if (name.equals(HEIGHT)) {
			setHeight(getInt(value));
		} else if (name.equals(MOVEABLE)) {
			setMoveable(getBooleanValue(value));
		} else if (name.equals(MOVEX)) {
			setMoveX(getInt(value));
		} else if (name.equals(MOVEY)) {
			setMoveY(getInt(value));
		} else if (name.equals(NEXTOBJECT)) {
			setNextObjectName(value);
		} else if (name.equals(PAGETYPE)) {
			setPageType(getInt(value));
		} else if (name.equals(RESIZEABLE)) {
			setResizeable(getBooleanValue(value));
		} else if (name.equals(STRETCHX)) {
			setStretchX(getInt(value));
		} else if (name.equals(STRETCHY)) {
			setStretchY(getInt(value));
		} else if (name.equals(VISIBLE)) {
			setVisible(getBooleanValue(value));
		} else if (name.equals(WIDTH)) {
			setWidth(getInt(value));
		} else if (name.equals(X)) {
			setX(getInt(value));
		} else if (name.equals(Y)) {
			setY(getInt(value));
		} else {
			result=false;
		}
		return result;
	}

	//-----------------------------------------------------------------------------------------------

	/**
	 * set defition
	 * @param definition XMLNode
	 */
	public void setDefinition(XMLNode definition) {
		super.setDefinition(definition);
		// Runs after the superclass has applied the definition, so a back color of 0 coming from
		// it is replaced by 0xFFFFFFFF. Only a later setBackColor call can store 0.
		if (backColor == 0) {
			backColor=0xFFFFFFFF;
		}
	}

	//-----------------------------------------------------------------------------------------------

	/**
	 * returns absolute x relative to panel visible area
	 * @return int
	 */
	public int getRelativeX() {
		IJDataPanelGroup grp=getContainer();
		// Adds each enclosing container's relative X, so the result accumulates through the whole
		// container chain.
		return grp==null?getAnchoredX():getAnchoredX()+grp.getRelativeX();
	}


	/**
	 * returns absolute y relative to panel visible area
	 * @return int
	 */
	public int getRelativeY() {
		IJDataPanelGroup grp=getContainer();
		return grp==null?getAnchoredY():getAnchoredY()+grp.getRelativeY();
	}


	/**
	 * returns group instance this object belongs to (can be null)
	 * @return JDataPanelGroupInstance
	 */
	public JDataPanelGroupInstance getGroupInstance() {
		return groupInstance;
	}


	public void setGroupInstance(JDataPanelGroupInstance instance) {
		this.groupInstance=instance;
	}


	/**
	 * returns instance height
	 * @param instance JDataPanelGroupInstance
	 * @return int
	 */
	public int getInstanceHeight(JDataPanelGroupInstance instance) {
		// height doesn't depend on instance
		return getHeight();
	}


	/**
	 * returns instance height
	 * @return int
	 */
	public int getInstanceHeight() {
		return getInstanceHeight(groupInstance);
	}


	/**
	 * returns instance width
	 * @param instance JDataPanelGroupInstance
	 * @return int
	 */
	public int getInstanceWidth(JDataPanelGroupInstance instance) {
		// width doesn't depend on instance
		return getWidth();
	}


	/**
	 * returns instance width
	 * @return int
	 */
	public int getInstanceWidth() {
		return getInstanceWidth(groupInstance);
	}


	/**
	 * returns left x depending on anchoring
	 * @return int
	 */
	public int getAnchoredX() {
		int result;
		// Placement follows the resolved anchorObjectH, not the anchor name. It reads the stored
		// anchorTypeH field, so anchorTypeProviderH has no effect here. The anchor's own anchored
		// position is computed recursively, so a chain of anchors that loops back to this object
		// recurses without end.
		if (anchorObjectH!=null) {
			if (anchorTypeH==1) {
				// right edge aligned inside the anchor, x is the offset from its right edge
				result=anchorObjectH.getAnchoredX()+anchorObjectH.getInstanceWidth()-getX()-getInstanceWidth();
			} else if (anchorTypeH==2) {
				// placed after the anchor's right edge
				result=anchorObjectH.getAnchoredX()+anchorObjectH.getInstanceWidth()+getX();
			} else if (anchorTypeH==3) {
				// same left edge as the anchor
				result=anchorObjectH.getAnchoredX();
			} else if (anchorTypeH==4) {
				// same right edge as the anchor
				result=anchorObjectH.getAnchoredX()+anchorObjectH.getInstanceWidth()-getInstanceWidth();
			} else {
				// Anchor types other than 1-4, including the default 0, keep the plain x even when
				// an anchor object is set.
				result=getX();
			}
		} else {
			result=getX();
		}
		return result;
	}

	/**
	 * returns top y depending on anchoring
	 * @return int
	 */
	public int getAnchoredY() {
		int result;
		if (anchorObjectV!=null) {
			// Mirrors getAnchoredX on the vertical axis, using anchorObjectV, the anchorTypeV
			// field and instance heights. A cyclic vertical anchor chain also recurses without
			// end.
			if (anchorTypeV==1) {
				// bottom edge aligned inside the anchor, y is the offset from its bottom edge
				result=anchorObjectV.getAnchoredY()+anchorObjectV.getInstanceHeight()-getY()-getInstanceHeight();
			} else if (anchorTypeV==2) {
				// placed below the anchor's bottom edge
				result=anchorObjectV.getAnchoredY()+anchorObjectV.getInstanceHeight()+getY();
			} else if (anchorTypeV==3) {
				// same top edge as the anchor
				result=anchorObjectV.getAnchoredY();
			} else if (anchorTypeV==4) {
				// same bottom edge as the anchor
				result=anchorObjectV.getAnchoredY()+anchorObjectV.getInstanceHeight()-getInstanceHeight();
			} else {
				result=getY();
			}
		} else {
			result=getY();
		}
		return result;
	}

	/**
	 * returns instance x
	 * @param instance JDataPanelGroupInstance
	 * @return int
	 */
	public int getInstanceX(JDataPanelGroupInstance instance) {
		int result=getAnchoredX();
		// A group instance offset takes precedence. The container's instance X is used only when
		// no instance is given.
		if (instance!=null) {
			result+=instance.getXRelative();
		} else {
			IJDataPanelGroup grp=getContainer();
			if (grp!=null) {
				result+=grp.getInstanceX();
			}
		}
		return result;
	}


	/**
	 * returns instance X
	 * @return int
	 */
	public int getInstanceX() {
		return getInstanceX(groupInstance);
	}


	/**
	 * returns instance y
	 * @param instance JDataPanelGroupInstance
	 * @return int
	 */
	public int getInstanceY(JDataPanelGroupInstance instance) {
		int result=getAnchoredY();
		if (instance!=null) {
			result+=instance.getYRelative();
		} else {
			IJDataPanelGroup grp=getContainer();
			if (grp!=null) {
				result+=grp.getInstanceY();
			}
		}
		return result;
	}


	/**
	 * returns instance Y
	 * @return int
	 */
	public int getInstanceY() {
		return getInstanceY(groupInstance);
	}


	/**
	 * returns true if point with x and y (absolute to panel beginning, becomes relative inside) is inside object
	 * @param ox int object x
	 * @param oy int object y
	 * @param x int checking x
	 * @param y int checking y
	 * @return boolean
	 */
	public boolean isInside(int ox, int oy, int x, int y) {
		int sx1=ox, sy1=oy;
		// Bounds are inclusive, so a width of w covers w+1 positions. Example: ox 10 with width 20
		// accepts x from 10 to 30.
		int sx2=sx1+getWidth(), sy2=sy1+getHeight();
		boolean result=false;
		if (x>=sx1 && y>=sy1 && x<=sx2 && y<=sy2) {
			result=true;
		}
		return result;
	}


	/**
	 * returns true if point with x and y (absolute to panel beginning, becomes relative inside) is inside object
	 * @param x int
	 * @param y int
	 * @return boolean
	 */
	public boolean isInside(int x, int y) {
		return isInside(getRelativeX(), getRelativeY(), x, y);
	}


	/**
	 * returns true if point with x and y (absolute to panel beginning, becomes relative inside) is inside object
	 * @param x int
	 * @param y int
	 * @param instance JDataPanelGroupInstance
	 * @return boolean
	 */
	public boolean isInside(int x, int y, JDataPanelGroupInstance instance) {
		// Same offset rule as getInstanceX/getInstanceY. The extent comes from
		// getInstanceWidth/getInstanceHeight for the given instance, and all edges are inclusive.
		int objx=getAnchoredX(), objy=getAnchoredY();
		if (instance != null) {
			objx+=instance.getXRelative();
			objy+=instance.getYRelative();
		} else {
			IJDataPanelGroup grp=getContainer();
			if (grp!=null) {
				objx+=grp.getInstanceX();
				objy+=grp.getInstanceY();
			}
		}
		int sx1=objx, sy1=objy;
		int sx2=sx1+getInstanceWidth(instance), sy2=sy1+getInstanceHeight(instance);
		boolean result=false;
		if (sx1<=x && x<=sx2 && sy1<=y && y<=sy2) {
			result=true;
		}
		return result;
	}


	/**
	 * returns true if object is visible on the current page
	 * @return boolean
	 */
	public boolean isVisible() {
		if (!getVisible()) {
			return false;
		}
		int pageType=getPageType();
		boolean result=false;
		// pageType 0 is visible on every page. Other types need a non-null model. Pages
		// count from 0, so currentPage 0 is the first page and 1 is the second.
		if (pageType == 0) {
			result=true;
		} else {
			int currentPage=getModel().getCurrentPage();
			// On a single-page document, currentPage is 0 and it is also the last page. There,
			// types 1 and 2 show and type 3 does not. Type 4 shows on page 1 even if that page is
			// the last. Unknown page types are never visible.
			if (currentPage==0 && pageType==1) {
				result=true;
			} else if (currentPage==1 && pageType==4) {
				result=true;
			} else {
				boolean isLastPage=getModel().isLastPage();
				if (currentPage>0 && pageType==3 && !isLastPage) {
					result=true;
				} else if (pageType==2 && isLastPage) {
					result=true;
				}
			}
		}
		return result;
	}


	/**
	 * returns true if object is visible and any of its corners lies inside the given rectangle
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 * @return boolean
	 */
	public boolean isVisible(int x, int y, int width, int height) {
		if (!isVisible()) {
			return false;
		}
		int left1=x, top1=y, right1=x+width, bottom1=y+height;
		int objx1=getRelativeX(), objy1=getRelativeY(), objx2, objy2;
		objx2=objx1+getWidth();
		objy2=objy1+getHeight();
		boolean result=false;
		// checking if any of four object corners belong to the rectangle
		if ((false || (objx1>=left1 && objx1<=right1 && objy1>=top1 && objy1<=bottom1))
			|| (objx1>=left1 && objx1<=right1 && objy2>=top1 && objy2<=bottom1)
			|| (objx2>=left1 && objx2<=right1 && objy1>=top1 && objy1<=bottom1)
			|| (objx2>=left1 && objx2<=right1 && objy2>=top1 && objy2<=bottom1)) {
			result=true;
		}
		return result;
	}


	/**
	 * shift coordinates on delta values according to moveX/moveY and increase/decrease sizes values according to stretchX/stretchY
	 * @param deltax int
	 * @param deltay int
	 */
	public void resize(int deltax, int deltay) {
		// Only positive percentages take effect; zero or negative values leave the coordinate or
		// size unchanged. Integer division truncates toward zero. Example: deltax 7 with moveX 50
		// adds 3, and deltax -7 subtracts 3. The fields are written directly, so no property
		// listener is notified. While a provider is set, its getter keeps returning the provider's
		// value and hides the change.
		if (moveX>0) {
			x+=deltax*moveX/100;
		}
		if (moveY>0) {
			y+=deltay*moveY/100;
		}
		if (stretchX>0) {
			width+=deltax*stretchX/100;
		}
		if (stretchY>0) {
			height+=deltay*stretchY/100;
		}
	}


	public void show() {
		// Called for its side effect of caching the container's renderer into the field that the
		// next line reads.
		getRenderer();
		if (renderer!=null && isVisible()) {
			renderer.show(this);
		}
	}

	//-----------------------------------------------------------------------------------------------

	/**
	 * reset all providers and listeners to null values
	 */
	private final void resetProviders() {
		// Also drops every event listener. Because this method is private it cannot be overridden,
		// so calling it from the constructor runs only this code.
		anchorNameProviderH=null;
		anchorNameProviderV=null;
		anchorTypeProviderH=null;
		anchorTypeProviderV=null;
		autosizeHeightProvider=null;
		autosizeWidthProvider=null;
		backColorProvider=null;
		borderProvider=null;
		enabledProvider=null;
		foreColorProvider=null;
		heightProvider=null;
		moveableProvider=null;
		moveXProvider=null;
		moveYProvider=null;
		nextObjectNameProvider=null;
		pageTypeProvider=null;
		resizeableProvider=null;
		stretchXProvider=null;
		stretchYProvider=null;
		visibleProvider=null;
		widthProvider=null;
		xProvider=null;
		yProvider=null;
		listeners=null;
	}

	//-----------------------------------------------------------------------------------------------

	public JDataPanelVisualObject() {
		super();
		resetProviders();
		this.anchorObjectH=null;
		this.anchorObjectNameH=null;
		this.anchorObjectNameV=null;
		this.anchorObjectV=null;
		this.anchorTypeH=0;
		this.anchorTypeV=0;
		this.autosizeHeight=false;
		this.autosizeWidth=false;
		this.backColor=0xFFFFFFFF;// white
		this.border=0;
		// New objects start visible but disabled, with a white background, and with no move or
		// stretch applied.
		this.enabled=false;
		this.foreColor=0;
		this.height=0;
		this.moveable=false;
		this.moveX=0;
		this.moveY=0;
		this.nextObjectName=null;
		this.pageType=0;
		this.renderer=null;
		this.requestor=null;
		this.resizeable=false;
		this.stretchX=0;
		this.stretchY=0;
		this.visible=true;
		this.width=0;
		this.x=0;
		this.y=0;
	}
}
