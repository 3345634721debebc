/*
 * Holds the layout, style and behaviour properties of one element in a data panel tree, and the
 * listeners attached to it. Each property is kept in a plain field, can be overridden by a value
 * provider that the getter consults first, and is reported to the model's property listener when
 * it is set. The string property interface (getProperty, setProperty, getAttributesList) maps the
 * key constants onto those fields, so definitions can be read and written by name. Position is
 * derived in layers: the stored x/y, then anchoring to another object, then the offsets of the
 * containing groups or of a group instance. Model and renderer are found lazily by walking up the
 * container chain.
 */
package net.lorrelin.jdatapanel;

import java.util.Enumeration;
import java.util.Hashtable;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IIntValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.util.xml.XMLNode;

/**
 * Base element of the panel tree; groups, text elements and the model are reached through the
 * container field and the model's name lookup.
 */
public class JDataPanelObject extends PropertiesHolder {

	/**
	 * Property keys; each one is the name used by getProperty and setProperty and appears in
	 * ATTRIBUTESLIST.
	 */
	public static final String ANCHOROBJECTH = "anchorObjectNameHorizontal";

	public static final String ANCHOROBJECTV = "anchorObjectNameVertical";

	public static final String ANCHORTYPEH = "anchorTypeHorizontal";

	public static final String ANCHORTYPEV = "anchorTypeVertical";

	public static final String AUTOSIZEHEIGHT = "autosizeheight";

	public static final String AUTOSIZEWIDTH = "autosizewidth";

	public static final String BACKCOLOR = "backcolor";

	public static final String BORDER = "border";

	public static final String COMMENT = "comment";

	public static final String CONTAINER = "container";

	/**
	 * Default for every string property and the value that string getters return in place of null.
	 */
	public static final String EMPTY = "";

	public static final String ENABLED = "enabled";

	public static final String FORECOLOR = "forecolor";

	public static final String HEIGHT = "height";

	/**
	 * Key of the numeric id property, spelled so it will not clash with an ordinary attribute
	 * name.
	 */
	public static final String ID = "$_ID_$";

	public static final String MOVEABLE = "moveable";

	public static final String MOVEX = "movex";

	public static final String MOVEY = "movey";

	public static final String NAME = "name";

	public static final String NEXTOBJECT = "nextobject";

	public static final String OBJECTTYPE = "objectType";

	public static final String PAGESTART = "pageStart";

	public static final String PAGETYPE = "pageType";

	public static final String RESIZEABLE = "resizeable";

	public static final String STRETCHX = "stretchx";

	public static final String STRETCHY = "stretchy";

	public static final String TAG = "tag";

	public static final String VISIBLE = "visible";

	public static final String WIDTH = "width";

	public static final String X = "x";

	public static final String Y = "y";

	/**
	 * Order in which attributes are listed; OBJECTTYPE is here but setProperty does not accept it,
	 * since the type is only readable.
	 */
	public static final String[] ATTRIBUTESLIST = { NAME, ID, TAG, VISIBLE, ENABLED, CONTAINER, NEXTOBJECT, OBJECTTYPE,
			PAGETYPE, PAGESTART, FORECOLOR, BACKCOLOR, BORDER, X, Y, WIDTH, HEIGHT, ANCHOROBJECTH, ANCHORTYPEH,
			ANCHOROBJECTV, ANCHORTYPEV, AUTOSIZEHEIGHT, AUTOSIZEWIDTH, MOVEABLE, MOVEX, MOVEY, RESIZEABLE, STRETCHX,
			STRETCHY, COMMENT, };

	// event listeners by key
	protected Hashtable listeners;

	/**
	 * Names of the objects this one is anchored to; the matching anchor objects are looked up in
	 * the model from these.
	 */
	protected String anchorObjectNameH;

	protected String anchorObjectNameV;

	/**
	 * Value providers: when one is non-null its getter returns the provider's value and ignores
	 * the stored field, while the setter still writes the field and notifies the listener.
	 */
	protected IIntValueProvider anchorTypeProviderH;

	protected IIntValueProvider anchorTypeProviderV;

	protected int anchorTypeH;

	protected int anchorTypeV;

	protected IIntValueProvider backColorProvider;

	protected int backColor;

	protected IIntValueProvider borderProvider;

	protected int border;

	protected IStringValueProvider commentProvider;

	protected String comment;

	protected IIntValueProvider foreColorProvider;

	protected int foreColor;

	protected IIntValueProvider heightProvider;

	protected int height;

	protected int id;

	protected IIntValueProvider moveXProvider;

	protected IIntValueProvider moveYProvider;

	protected int moveX;

	protected int moveY;

	protected IStringValueProvider nameProvider;

	protected String name;

	protected IStringValueProvider nextObjectNameProvider;

	protected String nextObjectName;

	protected IIntValueProvider pageStartProvider;

	protected IIntValueProvider pageTypeProvider;

	protected int pageStart;

	protected int pageType;

	/**
	 * Resolved lazily from the container chain by getModel; setters read this field directly, so
	 * they notify nothing until it is set.
	 */
	protected JDataPanelModel model;

	/**
	 * Inherited from the container on first use by getRenderer and cached here.
	 */
	protected IRenderer renderer;

	/**
	 * Stored and returned only; nothing in this class reads it.
	 */
	protected Object requestor;

	protected IIntValueProvider stretchXProvider;

	protected IIntValueProvider stretchYProvider;

	protected int stretchX;

	protected int stretchY;

	protected IBooleanValueProvider autosizeHeightProvider;

	protected IBooleanValueProvider autosizeWidthProvider;

	protected IBooleanValueProvider moveableProvider;

	protected IBooleanValueProvider resizeableProvider;

	protected boolean autosizeHeight;

	protected boolean autosizeWidth;

	protected boolean moveable;

	protected boolean resizeable;

	protected IBooleanValueProvider enabledProvider;

	/**
	 * Stored enabled flag; getEnabled ignores it when the container is a Group, where the
	 * next-object chain decides instead.
	 */
	public boolean enabled;

	/**
	 * group containing this object
	 */
	protected IJDataPanelGroup container;

	protected IStringValueProvider anchorNameProviderH;

	protected IStringValueProvider anchorNameProviderV;

	protected IStringValueProvider containerNameProvider;

	protected String containerName;

	/**
	 * Objects this one is positioned relative to; getAnchoredX and getAnchoredY read them, and
	 * they are only filled from the names while still null.
	 */
	protected JDataPanelObject anchorObjectH;

	protected JDataPanelObject anchorObjectV;

	/**
	 * Default instance used by the no-argument getInstanceX, getInstanceY, getInstanceWidth and
	 * getInstanceHeight.
	 */
	protected JDataPanelGroupInstance groupInstance;

	protected IStringValueProvider tagProvider;

	protected String tag;

	/**
	 * Set to Unknown in the constructor; no setter exists in this class, so only code with access
	 * to the field can change it.
	 */
	protected int type;

	protected IBooleanValueProvider visibleProvider;

	/**
	 * default true
	 */
	public boolean visible;

	protected IIntValueProvider widthProvider;

	protected int width;

	protected IIntValueProvider xProvider;

	protected int x;

	protected IIntValueProvider yProvider;

	protected int y;

	/**
	 * A plain object has no children, so its count is zero; getEnabled relies on size and get to
	 * walk a group's children.
	 */
	public int size() {
		return 0;
	}

	/**
	 * Looks up only this object's own table by exact key; null when no listener has been
	 * registered or the key is unknown.
	 */
	public JDataPanelListener getListener(String key) {
		JDataPanelListener listener = null;
		if (this.listeners != null) {
			listener = (JDataPanelListener) this.listeners.get(key);
		}
		return listener;
	}

	/**
	 * Null keys and listeners are ignored, the table is created on first use, and a second
	 * listener for the same key replaces the first.
	 */
	public void setListener(String key, JDataPanelListener listener) {
		if (key == null || listener == null) {
			return;
		}

		if (this.listeners == null) {
			this.listeners = new Hashtable();
		}
		this.listeners.put(key, listener);
	}

	/**
	 * Returns whether a listener existed for the key; when one does, getModel must return a model,
	 * because its event queue is asked for first.
	 */
	public boolean notifyListener(String key) {
		JDataPanelListener listener = this.getListener(key);
		if (listener == null) {
			return false;
		}
		// With an event queue the event is handed to the queue together with its listener and
		// source, otherwise the listener is called at once on this thread.
		JDataPanelEventQueue queue = this.getModel().getEventQueue();
		if (queue != null) {
			queue.eventFired(listener, this, key);
		} else {
			listener.eventFired(this, key);
		}
		return true;
	}

	/**
	 * With searchContainers true, a key that has no listener here is looked up in the containers,
	 * innermost first.
	 */
	public JDataPanelListener getListener(String key, boolean searchContainers) {
		// Recursion climbs one container per call and stops at the first container that is not a
		// JDataPanelObject.
		JDataPanelListener listener = getListener(key);
		if (listener == null && searchContainers && getContainer() instanceof JDataPanelObject) {
			listener = ((JDataPanelObject) getContainer()).getListener(key, true);
		}
		return listener;
	}

	/**
	 * The first object up the chain that has a listener for the key handles it; objects above it
	 * are not notified.
	 */
	public boolean notifyListener(String key, boolean searchContainers) {
		if (notifyListener(key)) {
			return true;
		}
		if (searchContainers && getContainer() instanceof JDataPanelObject) {
			return ((JDataPanelObject) getContainer()).notifyListener(key, true);
		}
		return false;
	}

	/**
	 * Prints each key with the class of its listener; nothing is printed after the heading when no
	 * table exists.
	 */
	protected void debugListeners() {
		System.out.println(this.getName() + ": debug listeners");
		if (listeners == null) {
			return;
		}
		Enumeration enu = this.listeners.keys();
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			Object gotLn = listeners.get(key);
			System.out.println(key + " / " + gotLn.getClass().getName());
		}
	}

	/**
	 * Lets string getters return a non-null value even after a setter stored null.
	 */
	protected String convertNullToEmpty(String value) {
		if (value == null) {
			return EMPTY;
		}
		return value;
	}

	/**
	 * @return the anchorObjectH
	 */
	public JDataPanelObject getAnchorObjectH() {
		return anchorObjectH;
	}

	/**
	 * @param anchorObjectH
	 *            the anchorObjectH to set
	 */
	public void setAnchorObjectH(JDataPanelObject anchorObjectH) {
		this.anchorObjectH = anchorObjectH;
	}

	/**
	 * Finds the anchor object in the model if not set.
	 */
	public void setAnchorObjectH() {
		// Resolves the anchor by name through the model's nested lookup; getModel is called first
		// so the model field is filled from the container before use.
		if (anchorObjectH == null && getModel() != null) {
			anchorObjectH = model.getInDepth(anchorObjectNameH);
		}
	}

	/**
	 * @return the anchorObjectV
	 */
	public JDataPanelObject getAnchorObjectV() {
		return anchorObjectV;
	}

	/**
	 * @param anchorObjectV
	 *            the anchorObjectV to set
	 */
	public void setAnchorObjectV(JDataPanelObject anchorObjectV) {
		this.anchorObjectV = anchorObjectV;
	}

	/**
	 * Finds the anchor object in the model if not set.
	 */
	public void setAnchorObjectV() {
		if (anchorObjectV == null && getModel() != null) {
			anchorObjectV = model.getInDepth(anchorObjectNameV);
		}
	}

	/**
	 * @return the anchorObjectNameH
	 */
	public String getAnchorObjectNameH() {
		// The provider wins; otherwise a null stored name comes back as the empty string.
		if (anchorNameProviderH != null) {
			return anchorNameProviderH.getValue();
		}
		return convertNullToEmpty(anchorObjectNameH);
	}

	/**
	 * @param anchorObjectNameH
	 *            the anchorObjectNameH to set
	 */
	public void setAnchorObjectNameH(String anchorObjectNameH) {
		// The anchor object is looked up only while none is resolved yet, so changing the name
		// after an anchor is found keeps the earlier object.
		this.anchorObjectNameH = anchorObjectNameH;
		if (anchorObjectH == null) {
			setAnchorObjectH();
		}
		// Same notification step as every property setter: only when the model field is set and it
		// has a property listener.
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, ANCHOROBJECTH, anchorObjectNameH);
			}
		}
	}

	/**
	 * @return the anchorObjectNameV
	 */
	public String getAnchorObjectNameV() {
		if (anchorNameProviderV != null) {
			return anchorNameProviderV.getValue();
		}
		return convertNullToEmpty(anchorObjectNameV);
	}

	/**
	 * @param anchorObjectNameV
	 *            the anchorObjectNameV to set
	 */
	public void setAnchorObjectNameV(String anchorObjectNameV) {
		this.anchorObjectNameV = anchorObjectNameV;
		if (anchorObjectV == null) {
			setAnchorObjectV();
		}
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, ANCHOROBJECTV, anchorObjectNameV);
			}
		}
	}

	/**
	 * @return the anchorTypeH
	 */
	public int getAnchorTypeH() {
		if (anchorTypeProviderH != null) {
			return anchorTypeProviderH.getValue();
		}
		return anchorTypeH;
	}

	/**
	 * @param anchorTypeH
	 *            the anchorTypeH to set
	 */
	public void setAnchorTypeH(int anchorTypeH) {
		// Every typed setter follows this pattern: store the field, then report key and new value
		// to the model's property listener if the model field is non-null; nothing is validated.
		this.anchorTypeH = anchorTypeH;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, ANCHORTYPEH, anchorTypeH);
			}
		}
	}

	/**
	 * @return the anchorTypeV
	 */
	public int getAnchorTypeV() {
		if (anchorTypeProviderV != null) {
			return anchorTypeProviderV.getValue();
		}
		return anchorTypeV;
	}

	/**
	 * @param anchorTypeV
	 *            the anchorTypeV to set
	 */
	public void setAnchorTypeV(int anchorTypeV) {
		this.anchorTypeV = anchorTypeV;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, ANCHORTYPEV, anchorTypeV);
			}
		}
	}

	/**
	 * @return the autosizeHeight
	 */
	public boolean getAutoSizeHeight() {
		if (autosizeHeightProvider != null) {
			return autosizeHeightProvider.getValue();
		}

		return autosizeHeight;
	}

	/**
	 * @param autosizeHeight
	 *            the autosizeHeight to set
	 */
	public void setAutoSizeHeight(boolean autosizeHeight) {
		this.autosizeHeight = autosizeHeight;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, AUTOSIZEHEIGHT, autosizeHeight);
			}
		}
	}

	/**
	 * @return the autosizeWidth
	 */
	public boolean getAutoSizeWidth() {
		if (autosizeWidthProvider != null) {
			return autosizeWidthProvider.getValue();
		}

		return autosizeWidth;
	}

	/**
	 * @param autosizeWidth
	 *            the autosizeWidth to set
	 */
	public void setAutoSizeWidth(boolean autosizeWidth) {
		this.autosizeWidth = autosizeWidth;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, AUTOSIZEWIDTH, autosizeWidth);
			}
		}
	}

	/**
	 * @return the backColor
	 */
	public int getBackColor() {
		if (backColorProvider != null) {
			return backColorProvider.getValue();
		}
		return backColor;
	}

	/**
	 * @param backColor
	 *            the backColor to set
	 */
	public void setBackColor(int backColor) {
		this.backColor = backColor;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, BACKCOLOR, backColor);
			}
		}
	}

	/**
	 * @param red
	 * @param green
	 * @param blue
	 */
	public void setBackColor(int red, int green, int blue) {
		// Packs without alpha, so the top byte is zero; for example 255,128,0 gives 0x00FF8000.
		this.backColor = packRGB(red, green, blue);
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, BACKCOLOR, backColor);
			}
		}
	}

	/**
	 * @param alpha
	 * @param red
	 * @param green
	 * @param blue
	 */
	public void setBackColor(int alpha, int red, int green, int blue) {
		// All four components go into one int with alpha in the top byte; see packRGB for the
		// layout.
		this.backColor = packRGB(alpha, red, green, blue);
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, BACKCOLOR, backColor);
			}
		}
	}

	/**
	 * @return the border
	 */
	public int getBorder() {
		if (borderProvider != null) {
			return borderProvider.getValue();
		}
		return border;
	}

	/**
	 * @param border
	 *            the border to set
	 */
	public void setBorder(int border) {
		this.border = border;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, BORDER, border);
			}
		}
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		if (commentProvider != null) {
			return commentProvider.getValue();
		}
		return convertNullToEmpty(comment);
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, COMMENT, comment);
			}
		}
	}

	/**
	 * @return the container
	 */
	public IJDataPanelGroup getContainer() {
		return container;
	}

	/**
	 * @param container
	 *            the container to set
	 */
	public void setContainer(JDataPanelGroup container) {
		// The container's name is copied into containerName at once so getContainerName and
		// getProperty can report it.
		this.container = container;
		if (container != null) {
			containerName = container.getName();
		}
	}

	/**
	 * @return the containerName
	 */
	public String getContainerName() {
		if (containerNameProvider != null) {
			return containerNameProvider.getValue();
		}
		// A real container always takes precedence over the stored name, and the cached name is
		// refreshed from it on each call.
		if (container != null) {
			containerName = container.getName();
		}
		return convertNullToEmpty(containerName);
	}

	/**
	 * @param containerName
	 *            the containerName to set
	 */
	public void setContainerName(String containerName) {
		// The name is stored first, then the model is searched for an object with that name, which
		// captures this object if it is a group.
		this.containerName = containerName;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
		}
		// getModel fills the model field from the container when needed, so the lookup below can
		// use it.
		if (this.getModel() != null) {
			JDataPanelObject obj = this.model.getInDepth(containerName);
			if (obj != null) {
				int type = obj.getType();
				// A Group captures any object; a TextGroup captures this only when this is a Text
				// element; other types leave the object where it is.
				if (type == JDataPanelObjectType.Group) {
					((JDataPanelGroup) obj).capture(this);
				} else if (type == JDataPanelObjectType.TextGroup && this.getType() == JDataPanelObjectType.Text) {
					((JDataPanelTextGroup) obj).capture((JDataPanelText) this);
				}
			}
		}
		// The listener was fetched before the capture and is notified after it, so the reported
		// change follows the regrouping.
		if (listener != null) {
			listener.propertySet(this, CONTAINER, containerName);
		}
	}

	/**
	 * @return the enabled
	 */
	public boolean getEnabled() {
		if (enabledProvider != null) {
			return enabledProvider.getValue();
		}
		// Inside a Group, being enabled means being reachable in the group's next-object chain;
		// the stored enabled flag is then ignored.
		IJDataPanelGroup grp = getContainer();
		if (grp != null && grp.getType() == JDataPanelObjectType.Group) {
			JDataPanelGroup dpGroup = (JDataPanelGroup) grp;
			// The group's first object is always enabled.
			if (this.name.equals(dpGroup.getFirstObjectName())) {
				return true;
			}
			// Otherwise this object is enabled when some other child names it as its next object;
			// for children A→B, B is enabled through A's next-object name, and a child named by
			// nobody is disabled.
			int size = dpGroup.size();
			for (int i = 0; i < size; i++) {
				JDataPanelObject child = dpGroup.get(i);
				if (child != this) {
					String next = child.getNextObjectName();
					if (this.name.equals(next)) {
						return true;
					}
				}
			}
			return false;
		}
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, ENABLED, enabled);
			}
		}
	}

	/**
	 * @return the foreColor
	 */
	public int getForeColor() {
		if (foreColorProvider != null) {
			return foreColorProvider.getValue();
		}
		return foreColor;
	}

	/**
	 * @param foreColor
	 *            the foreColor to set
	 */
	public void setForeColor(int foreColor) {
		this.foreColor = foreColor;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, FORECOLOR, foreColor);
			}
		}
	}

	/**
	 * @param red
	 * @param green
	 * @param blue
	 */
	public void setForeColor(int red, int green, int blue) {
		this.foreColor = packRGB(red, green, blue);
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, FORECOLOR, foreColor);
			}
		}
	}

	/**
	 * @param alpha
	 * @param red
	 * @param green
	 * @param blue
	 */
	public void setForeColor(int alpha, int red, int green, int blue) {
		this.foreColor = packRGB(alpha, red, green, blue);
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, FORECOLOR, foreColor);
			}
		}
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		if (heightProvider != null) {
			return heightProvider.getValue();
		}
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, HEIGHT, height);
			}
		}
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the level in the tree
	 */
	public int getLevel() {
		// Counts nesting depth recursively: an object with no container is level 0, an object in a
		// group that has no container is level 1, and one more group makes it 2; containers of
		// other types add nothing.
		int level = 0;
		if (container != null) {
			int type = container.getType();
			if (type == JDataPanelObjectType.Group) {
				level = ((JDataPanelGroup) container).getLevel() + 1;
			} else if (type == JDataPanelObjectType.TextGroup) {
				level = ((JDataPanelTextGroup) container).getLevel() + 1;
			}
		}
		return level;
	}

	/**
	 * @return the model
	 */
	public JDataPanelModel getModel() {
		// Borrows the container's model and keeps it in this field, so later calls do not walk the
		// chain again.
		if (model == null && getContainer() != null) {
			model = getContainer().getModel();
			// When the container is itself the model and does not yet know it, it is told so here.
			if (model == null && container instanceof JDataPanelModel) {
				model = (JDataPanelModel) container;
				container.setModel(model);
			}
		}
		return model;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(JDataPanelModel model) {
		this.model = model;
	}

	/**
	 * @return the moveable
	 */
	public boolean getMoveable() {
		if (moveableProvider != null) {
			return moveableProvider.getValue();
		}
		return moveable;
	}

	/**
	 * @param moveable
	 *            the moveable to set
	 */
	public void setMoveable(boolean moveable) {
		this.moveable = moveable;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, MOVEABLE, moveable);
			}
		}
	}

	/**
	 * @return the moveX
	 */
	public int getMoveX() {
		if (moveXProvider != null) {
			return moveXProvider.getValue();
		}
		return moveX;
	}

	/**
	 * @param moveX
	 *            the moveX to set
	 */
	public void setMoveX(int moveX) {
		this.moveX = moveX;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, MOVEX, moveX);
			}
		}
	}

	/**
	 * @return the moveY
	 */
	public int getMoveY() {
		if (moveYProvider != null) {
			return moveYProvider.getValue();
		}
		return moveY;
	}

	/**
	 * @param moveY
	 *            the moveY to set
	 */
	public void setMoveY(int moveY) {
		this.moveY = moveY;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, MOVEY, moveY);
			}
		}
	}

	/**
	 * @return the name
	 */
	public String getName() {
		// A provider's name is returned as it is, even when empty.
		if (nameProvider != null) {
			return nameProvider.getValue();
		}
		// An unnamed object inside a container gets the name "<container name>__<index>", for
		// example "grp__2", which is stored in the name field and reused on later calls.
		String nameString = convertNullToEmpty(name);
		if (nameString.length() == 0) {
			IJDataPanelGroup container = getContainer();
			if (container != null) {
				// NB if container changes value may no longer be correct
				name = container.getName() + "__" + container.indexOf(this);
				nameString = name;
			}
		}
		return nameString;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, NAME, name);
			}
		}
	}

	public String getNextObjectName() {
		if (nextObjectNameProvider != null) {
			return nextObjectNameProvider.getValue();
		}
		return convertNullToEmpty(nextObjectName);
	}

	/**
	 * @param nextObjectName
	 */
	public void setNextObjectName(String nextObjectName) {
		this.nextObjectName = nextObjectName;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, NEXTOBJECT, nextObjectName);
			}
		}
	}

	/**
	 * @return the pageStart
	 */
	public int getPageStart() {
		if (pageStartProvider != null) {
			return pageStartProvider.getValue();
		}
		return pageStart;
	}

	/**
	 * @param pageStart
	 *            the pageStart to set
	 */
	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, PAGESTART, pageStart);
			}
		}
	}

	/**
	 * Default all pages Start page gives start page for <br>
	 * * 1 - 1st page <br>
	 * * 2 - last page <br>
	 * * 3 - all but last <br>
	 * * 4 - 2nd page only <br>
	 * 
	 * @return the pageType
	 */
	public int getPageType() {
		if (pageTypeProvider != null) {
			return pageTypeProvider.getValue();
		}
		return pageType;
	}

	/**
	 * @param pageType
	 *            the pageType to set
	 */
	public void setPageType(int pageType) {
		this.pageType = pageType;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, PAGETYPE, pageType);
			}
		}
	}

	/**
	 * @return the renderer
	 */
	public IRenderer getRenderer() {
		// Inherited from the container on first call and cached, so a renderer set on the
		// container later is not picked up.
		if (renderer == null && getContainer() != null) {
			renderer = getContainer().getRenderer();
		}
		return renderer;
	}

	/**
	 * @param renderer
	 */
	public void setRenderer(IRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * @return the requestor
	 */
	public Object getRequestor() {
		return requestor;
	}

	/**
	 * Sets the requestor - an independent rendered that may use this element
	 * (this).
	 * 
	 * @param requestor
	 */
	public void setRequestor(Object requestor) {
		this.requestor = requestor;
	}

	/**
	 * @return the resizeable
	 */
	public boolean getResizeable() {
		if (resizeableProvider != null) {
			return resizeableProvider.getValue();
		}
		return resizeable;
	}

	/**
	 * @param resizeable
	 *            the resizeable to set
	 */
	public void setResizeable(boolean resizeable) {
		this.resizeable = resizeable;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, RESIZEABLE, resizeable);
			}
		}
	}

	/**
	 * @return the stretchX
	 */
	public int getStretchX() {
		if (stretchXProvider != null) {
			return stretchXProvider.getValue();
		}
		return stretchX;
	}

	/**
	 * @param stretchX
	 *            the stretchX to set
	 */
	public void setStretchX(int stretchX) {
		this.stretchX = stretchX;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, STRETCHX, stretchX);
			}
		}
	}

	/**
	 * @return the stretchY
	 */
	public int getStretchY() {
		if (stretchYProvider != null) {
			return stretchYProvider.getValue();
		}
		return stretchY;
	}

	/**
	 * @param stretchY
	 *            the stretchY to set
	 */
	public void setStretchY(int stretchY) {
		this.stretchY = stretchY;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, STRETCHY, stretchY);
			}
		}
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		if (tagProvider != null) {
			return tagProvider.getValue();
		}
		return convertNullToEmpty(tag);
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, TAG, tag);
			}
		}
	}

	/**
	 * Returns object type.
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the visible
	 */
	public boolean getVisible() {
		// A hidden container hides this object whatever its own flag or provider says; otherwise
		// the provider or the stored flag decides.
		boolean visible = true;
		if (container != null) {
			if (!container.getVisible()) {
				visible = false;
			} else if (this.visibleProvider != null) {
				visible = visibleProvider.getValue();
			} else {
				visible = this.visible;
			}
		} else {
			if (this.visibleProvider != null) {
				visible = visibleProvider.getValue();
			} else {
				visible = this.visible;
			}
		}
		return visible;
	}

	/**
	 * @return the visible
	 */
	public boolean getVisible(JDataPanelGroupInstance instance) {
		// Same rule as getVisible, but a JDataPanelGroup container is told the instance and is
		// asked with the instance's base; instance must then be non-null.
		boolean containerVisible = true;
		boolean visible = true;
		if (container != null) {
			JDataPanelGroup group;
			if (container instanceof JDataPanelGroup) {
				group = (JDataPanelGroup) container;
				// This changes the group's current instance as a side effect of the visibility
				// query.
				group.setGroupInstance(instance);
				containerVisible = group.getVisible(instance.getBase());
			} else {
				containerVisible = container.getVisible();
			}
		}
		if (container != null) {
			if (!containerVisible) {
				visible = false;
			} else if (this.visibleProvider != null) {
				visible = visibleProvider.getValue();
			} else {
				visible = this.visible;
			}
		} else {
			if (this.visibleProvider != null) {
				visible = visibleProvider.getValue();
			} else {
				visible = this.visible;
			}
		}
		return visible;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, VISIBLE, visible);
			}
		}
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		if (widthProvider != null) {
			return widthProvider.getValue();
		}
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, WIDTH, width);
			}
		}
	}

	/**
	 * @return the x
	 */
	public int getX() {
		if (xProvider != null) {
			return xProvider.getValue();
		}
		return x;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(int x) {
		this.x = x;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, X, x);
			}
		}
	}

	/**
	 * @return the y
	 */
	public int getY() {
		if (yProvider != null) {
			return yProvider.getValue();
		}
		return y;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public void setY(int y) {
		this.y = y;
		IJDataPanelPropertyListener listener = null;
		if (this.model != null) {
			listener = this.model.getPropertyListener();
			if (listener != null) {
				listener.propertySet(this, Y, y);
			}
		}
	}

	/**
	 * 
	 * @param provider
	 *            sets a value provider for visibility
	 */
	public void setVisibleProvider(IBooleanValueProvider provider) {
		visibleProvider = provider;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("<JDataPanelObject: ");
		sb.append(JDataPanelObjectType.getName(this));
		sb.append("><").append(getName()).append("> ");
		return sb.toString();
	}

	/**
	 * Parses a decimal string, for example "42" gives 42; null, blank or non-numeric text gives 0
	 * instead of throwing.
	 */
	public int getInt(String value) {
		int iValue = 0;
		try {
			iValue = Integer.parseInt(value);
		} catch (Exception ex) {
			iValue = 0;
		}
		return iValue;
	}

	/**
	 * Pack a color value.
	 * 
	 * @param alpha
	 *            Alpha component.
	 * @param r
	 *            Red color component.
	 * @param g
	 *            Green color component.
	 * @param b
	 *            Blue color component.
	 * @return Packed color value.
	 */
	public int packRGB(int alpha, int r, int g, int b) {
		// Each component is shifted into its byte and ORed in, so components must stay within
		// 0–255; for example 255,16,32,48 gives 0xFF102030.
		return (alpha << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * Pack a color value without alpha.
	 * 
	 * @param r
	 *            Red color component.
	 * @param g
	 *            Green color component.
	 * @param b
	 *            Blue color component.
	 * @return Packed color value.
	 */
	public int packRGB(int r, int g, int b) {
		// Same layout without an alpha byte; for example 16,32,48 gives 0x00102030.
		return (r << 16) | (g << 8) | b;
	}

	/**
	 * @param value
	 * @return true if value is "true", ignoring case
	 */
	public boolean getBooleanValue(String value) {
		// Anything other than "true" in any case, including null, gives false.
		return "true".equalsIgnoreCase(value);
	}

	/**
	 * Returns the shared static array itself, so callers must not modify it.
	 */
	public String[] getAttributesList() {

		return ATTRIBUTESLIST;
	}

	/**
	 * @param key
	 * @return the property value, or null if the key is unknown
	 */
	public String getProperty(String key) {

		// Reads the stored fields, not the providers, so the result can differ from what the
		// getters return.
		if (key == null) {
			return null;
		}

		String value = null;

		// Numbers and flags are converted with String.valueOf, for example true becomes "true" and
		// -1 becomes "-1", which getInt and getBooleanValue can parse back.
		if (key.equals(ANCHOROBJECTH)) {
			value = anchorObjectNameH;
		} else if (key.equals(ANCHOROBJECTV)) {
			value = anchorObjectNameV;
		} else if (key.equals(ANCHORTYPEH)) {
			value = String.valueOf(anchorTypeH);
		} else if (key.equals(ANCHORTYPEV)) {
			value = String.valueOf(anchorTypeV);
		} else if (key.equals(AUTOSIZEHEIGHT)) {
			value = String.valueOf(autosizeHeight);
		} else if (key.equals(AUTOSIZEWIDTH)) {
			value = String.valueOf(autosizeWidth);
		} else if (key.equals(BACKCOLOR)) {
			value = String.valueOf(backColor);
		} else if (key.equals(BORDER)) {
			value = String.valueOf(border);
		} else if (key.equals(COMMENT)) {
			value = comment;
		} else if (key.equals(CONTAINER)) {
			// The one key answered through a getter, so a provider or an attached container
			// supplies the name.
			value = getContainerName();
		} else if (key.equals(ENABLED)) {
			value = String.valueOf(enabled);
		} else if (key.equals(FORECOLOR)) {
			value = String.valueOf(foreColor);
		} else if (key.equals(HEIGHT)) {
			value = String.valueOf(height);
		} else if (key.equals(ID)) {
			value = String.valueOf(id);
		} else if (key.equals(MOVEABLE)) {
			value = String.valueOf(moveable);
		} else if (key.equals(MOVEX)) {
			value = String.valueOf(moveX);
		} else if (key.equals(MOVEY)) {
			value = String.valueOf(moveY);
		} else if (key.equals(NAME)) {
			value = name;
		} else if (key.equals(NEXTOBJECT)) {
			value = nextObjectName;
		} else if (key.equals(OBJECTTYPE)) {
			value = JDataPanelObjectType.getName(this);
		} else if (key.equals(PAGESTART)) {
			value = String.valueOf(pageStart);
		} else if (key.equals(PAGETYPE)) {
			value = String.valueOf(pageType);
		} else if (key.equals(RESIZEABLE)) {
			value = String.valueOf(resizeable);
		} else if (key.equals(STRETCHX)) {
			value = String.valueOf(stretchX);
		} else if (key.equals(STRETCHY)) {
			value = String.valueOf(stretchY);
		} else if (key.equals(TAG)) {
			value = tag;
		} else if (key.equals(VISIBLE)) {
			value = String.valueOf(visible);
		} else if (key.equals(WIDTH)) {
			value = String.valueOf(width);
		} else if (key.equals(X)) {
			value = String.valueOf(x);
		} else if (key.equals(Y)) {
			value = String.valueOf(y);
		}
		return value;
	}

	/**
	 * @param key
	 * @param value
	 * @return false if the key is unknown
	 */
	public boolean setProperty(String key, String value) {
		// Routes through the typed setters so each change reaches the property listener; the id is
		// the exception, as setId notifies nothing.
		if (key == null) {
			return false;
		}
		boolean retVal = true;
		// Strings that do not parse become 0 or false rather than failing; for example
		// setProperty(X, "abc") sets x to 0 and still returns true.
		if (key.equals(ANCHOROBJECTH)) {
			setAnchorObjectNameH(value);
		} else if (key.equals(ANCHOROBJECTV)) {
			setAnchorObjectNameV(value);
		} else if (key.equals(ANCHORTYPEH)) {
			setAnchorTypeH(getInt(value));
		} else if (key.equals(ANCHORTYPEV)) {
			setAnchorTypeV(getInt(value));
		} else if (key.equals(AUTOSIZEHEIGHT)) {
			setAutoSizeHeight(getBooleanValue(value));
		} else if (key.equals(AUTOSIZEWIDTH)) {
			setAutoSizeWidth(getBooleanValue(value));
		} else if (key.equals(BACKCOLOR)) {
			setBackColor(getInt(value));
		} else if (key.equals(BORDER)) {
			setBorder(getInt(value));
		} else if (key.equals(COMMENT)) {
			setComment(value);
		} else if (key.equals(CONTAINER)) {
			setContainerName(value);
		} else if (key.equals(ENABLED)) {
			setEnabled(getBooleanValue(value));
		} else if (key.equals(FORECOLOR)) {
			setForeColor(getInt(value));
		} else if (key.equals(HEIGHT)) {
			setHeight(getInt(value));
		} else if (key.equals(ID)) {
			setId(getInt(value));
		} else if (key.equals(MOVEABLE)) {
			setMoveable(getBooleanValue(value));
		} else if (key.equals(MOVEX)) {
			setMoveX(getInt(value));
		} else if (key.equals(MOVEY)) {
			setMoveY(getInt(value));
		} else if (key.equals(NAME)) {
			setName(value);
		} else if (key.equals(NEXTOBJECT)) {
			setNextObjectName(value);
		} else if (key.equals(PAGESTART)) {
			setPageStart(getInt(value));
		} else if (key.equals(PAGETYPE)) {
			setPageType(getInt(value));
		} else if (key.equals(RESIZEABLE)) {
			setResizeable(getBooleanValue(value));
		} else if (key.equals(STRETCHX)) {
			setStretchX(getInt(value));
		} else if (key.equals(STRETCHY)) {
			setStretchY(getInt(value));
		} else if (key.equals(TAG)) {
			setTag(value);
		} else if (key.equals(VISIBLE)) {
			setVisible(getBooleanValue(value));
		} else if (key.equals(WIDTH)) {
			setWidth(getInt(value));
		} else if (key.equals(X)) {
			setX(getInt(value));
		} else if (key.equals(Y)) {
			setY(getInt(value));
		} else {
			// Unknown keys, including OBJECTTYPE, change nothing and report false.
			retVal = false;
		}
		return retVal;
	}

	/**
	 * @param xml
	 */
	public void setDefinition(XMLNode xml) {
		// The superclass loads the attributes; a background colour of 0 afterwards is replaced
		// with the constructor default, so a definition cannot leave it at 0.
		super.setDefinition(xml);
		if (this.backColor == 0) {
			this.backColor = 0xffffffff;
		}
	}

	public XMLNode getDefinition() {
		// The node built by the superclass is labelled with this object's type name.
		XMLNode node = super.getDefinition();
		node.setObject(JDataPanelObjectType.getName(this));
		return node;
	}

	/**
	 * 
	 * @return Returns the x value for the object relative to the page.
	 */
	public int getRelativeX() {
		// Sums the anchored x of this object and, recursively, of each containing group up to the
		// top.
		int x = 0;
		IJDataPanelGroup grp = getContainer();
		if (grp == null) {
			x = getAnchoredX();
		} else {
			x = getAnchoredX() + grp.getRelativeX();
		}
		return x;
	}

	/**
	 * 
	 * @return Returns the y value for the object relative to the page.
	 */
	public int getRelativeY() {
		int y = 0;
		IJDataPanelGroup grp = getContainer();
		if (grp == null) {
			y = getAnchoredY();
		} else {
			y = getAnchoredY() + grp.getRelativeY();
		}
		return y;
	}

	/**
	 * @return the groupInstance
	 */
	public JDataPanelGroupInstance getGroupInstance() {
		return groupInstance;
	}

	/**
	 * Set the group instance for this object. This allows page instances.
	 * 
	 * @param groupInstance
	 *            the groupInstance to set
	 */
	public void setGroupInstance(JDataPanelGroupInstance groupInstance) {
		this.groupInstance = groupInstance;
	}

	/**
	 * Default returns height.
	 */
	public int getInstanceHeight(JDataPanelGroupInstance instance) {
		return getHeight();
	}

	/**
	 * Default group instance.
	 */
	public int getInstanceHeight() {
		return getInstanceHeight(groupInstance);
	}

	/**
	 * Default returns width.
	 */
	public int getInstanceWidth(JDataPanelGroupInstance instance) {
		return getWidth();
	}

	/**
	 * Default returns group instance, page is not considered.
	 */
	public int getInstanceWidth() {
		return this.getInstanceWidth(groupInstance);
	}

	/**
	 * Returns x for object considering anchors.
	 */
	public int getAnchoredX() {
		// Anchors chain recursively through the anchor's own anchored x, so anchors must not form
		// a cycle.
		int x = 0;
		if (anchorObjectH != null) {
			// Type 1: right edges line up, with x as an inset to the left; anchor at 100 and 50
			// wide, this 20 wide with x 10, gives 100+50-10-20 = 120.
			if (anchorTypeH == 1) {
				x = anchorObjectH.getAnchoredX() + anchorObjectH.getInstanceWidth() - this.getX()
						- this.getInstanceWidth();
			} else if (anchorTypeH == 2) {
				// Type 2: placed after the anchor's right edge with x as the gap; anchor at 100
				// and 50 wide with x 10 gives 160.
				x = anchorObjectH.getAnchoredX() + anchorObjectH.getInstanceWidth() + this.getX();
			} else if (anchorTypeH == 3) {
				// Type 3: left edges line up and this object's own x is ignored.
				x = anchorObjectH.getAnchoredX();
			} else if (anchorTypeH == 4) {
				// Type 4: right edges line up with no inset; anchor at 100 and 50 wide, this 20
				// wide, gives 130.
				x = anchorObjectH.getAnchoredX() + anchorObjectH.getInstanceWidth() - this.getInstanceWidth();
			} else {
				// Any other anchor type, including 0, uses the plain x even though an anchor
				// object is set.
				x = this.getX();
			}
		} else {
			x = this.getX();
		}
		return x;
	}

	/**
	 * Returns y for object considering anchors.
	 */
	public int getAnchoredY() {
		// Vertical counterpart of getAnchoredX, using heights and the same four anchor types.
		int y = 0;
		if (anchorObjectV != null) {
			if (anchorTypeV == 1) {
				y = anchorObjectV.getAnchoredY() + anchorObjectV.getInstanceHeight() - this.getY()
						- this.getInstanceHeight();
			} else if (anchorTypeV == 2) {
				y = anchorObjectV.getAnchoredY() + anchorObjectV.getInstanceHeight() + this.getY();
			} else if (anchorTypeV == 3) {
				y = anchorObjectV.getAnchoredY();
			} else if (anchorTypeV == 4) {
				y = anchorObjectV.getAnchoredY() + anchorObjectV.getInstanceHeight() - this.getInstanceHeight();
			} else {
				y = this.getY();
			}
		} else {
			y = this.getY();
		}
		return y;
	}

	/**
	 * Return x for object instance considering anchors and relative to page.
	 */
	public int getInstanceX(JDataPanelGroupInstance instance) {
		// Anchored x plus the instance's offset when an instance is given, else the container's
		// instance x, which recurses up the chain.
		int x = 0;
		x = getAnchoredX();
		if (instance != null) {
			x += instance.getXRelative();
		} else {
			IJDataPanelGroup grp = this.getContainer();
			if (grp != null) {
				x += grp.getInstanceX();
			}
		}
		return x;
	}

	/**
	 * Uses group instance.
	 */
	public int getInstanceX() {
		return getInstanceX(groupInstance);
	}

	/**
	 * Returns y for object instance considering anchors and relative to page.
	 */
	public int getInstanceY(JDataPanelGroupInstance instance) {
		int y = 0;
		y = getAnchoredY();
		if (instance != null) {
			y += instance.getYRelative();
		} else {
			IJDataPanelGroup grp = this.getContainer();
			if (grp != null) {
				y += grp.getInstanceY();
			}
		}
		return y;
	}

	/**
	 * Uses group instance.
	 */
	public int getInstanceY() {
		return getInstanceY(groupInstance);
	}

	/**
	 * Returns if position within object bounds.
	 */
	public boolean isInside(int x0, int y0, int x, int y) {
		// Edges are inclusive and the width and height are the stored ones; at origin 10,10 and
		// size 20x5, point 30,15 is inside and 31,15 is not.
		int x1 = x0;
		int y1 = y0;
		int x2 = x0 + getWidth();
		int y2 = y0 + getHeight();
		boolean inside = true;
		if (x < x1 || y < y1 || x > x2 || y > y2) {
			inside = false;
		}
		return inside;
	}

	/**
	 * 
	 * @param x
	 * @param y
	 * @return true if the position is within the object bounds
	 */
	public boolean isInside(int x, int y) {
		return this.isInside(getRelativeX(), getRelativeY(), x, y);
	}

	/**
	 * Returns if position within object bounds for instance.
	 */
	public boolean isInside(int x, int y, JDataPanelGroupInstance instance) {
		// Origin is worked out as in getInstanceX and getInstanceY, and the size comes from the
		// instance-aware width and height.
		int x0 = 0;
		int y0 = 0;
		x0 = this.getAnchoredX();
		y0 = this.getAnchoredY();
		if (instance != null) {
			x0 += instance.getXRelative();
			y0 += instance.getYRelative();
		} else {
			IJDataPanelGroup grp = this.getContainer();
			if (grp != null) {
				x0 += grp.getInstanceX();
				y0 += grp.getInstanceY();
			}
		}
		int x1 = x0 + this.getInstanceWidth(instance);
		int y1 = y0 + this.getInstanceHeight(instance);

		boolean inside = false;
		if (x0 <= x && x <= x1 && y0 <= y && y <= y1) {
			inside = true;
		}
		return inside;
	}

	/**
	 * Combines getVisible with the page rules; for any page type but All the model must be present
	 * to supply the current page.
	 */
	public boolean isVisible() {
		if (!getVisible()) {
			return false;
		}
		// With PageType.All the stored visible flag decides.
		int pageType = this.getPageType();
		if (pageType == PageType.All) {
			return this.visible;
		}
		// First shows only on page 0, FirstMiddle only on page 1, Middle on every page after 0
		// except the last, Last only on the last page; any other type is hidden.
		int currentPage = this.getModel().getCurrentPage();
		if (currentPage == 0 && pageType == PageType.First) {
			return true;
		}
		if (currentPage == 1 && pageType == PageType.FirstMiddle) {
			return true;
		}
		boolean lastPage = this.getModel().isLastPage();
		if (currentPage > 0 && pageType == PageType.Middle && !lastPage) {
			return true;
		}
		if (pageType == PageType.Last) {
			if (lastPage) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns if a corner of the object lies inside the given rectangle.
	 * 
	 * @param rx
	 * @param ry
	 * @param rw
	 * @param rh
	 * @return
	 */
	public boolean isVisible(int rx, int ry, int rw, int rh) {
		// An object failing isVisible() is never reported, whatever the rectangle.
		boolean inside = false;
		if (!isVisible()) {
			return inside;
		}
		int x0R = rx;
		int y0R = ry;
		int x1R = rx + rw;
		int y1R = ry + rh;
		// Position comes from getRelativeX and getRelativeY with the stored size; the result is
		// true when any of the four corners lies in the rectangle, edges included.
		int x0 = this.getRelativeX();
		int y0 = this.getRelativeY();
		int x1 = x0 + this.getWidth();
		int y1 = y0 + this.getHeight();
		boolean completelyContained = false;
		// Each test ORs in the previous result, so once one corner matches the rest cannot turn it
		// back to false.
		boolean containsTopLeft = completelyContained
				|| (x0 >= x0R && x0 <= x1R && y0 >= y0R && y0 <= y1R);
		inside = containsTopLeft;
		boolean containsBottomLeft = containsTopLeft
				|| (x0 >= x0R && x0 <= x1R && y1 >= y0R && y1 <= y1R);
		inside = containsBottomLeft;
		boolean containsTopRight = containsBottomLeft
				|| (x1 >= x0R && x1 <= x1R && y0 >= y0R && y0 <= y1R);
		inside = containsTopRight;
		boolean containsDot = containsTopRight || (x1 >= x0R && x1 <= x1R && y1 >= y0R && y1 <= y1R);
		inside = containsDot;
		return inside;
	}

	/**
	 * 
	 * @param width
	 * @param height
	 */
	public void resize(int width, int height) {
		// Changes are integer percentages of the size difference and only positive percentages
		// apply; width 200 with moveX 25 moves x by 50, and width 7 with stretchX 10 adds 0.
		if (moveX > 0) {
			x += width * moveX / 100;
		}
		if (moveY > 0) {
			y += height * moveY / 100;
		}
		// Fields are written directly, so no property listener is told and providers are not
		// consulted.
		if (stretchX > 0) {
			this.width += width * stretchX / 100;
		}
		if (stretchY > 0) {
			this.height += height * stretchY / 100;
		}
	}

	/**
	 * getRenderer is called for its side effect of caching the container's renderer in the field
	 * used next.
	 */
	public void show() {
		getRenderer();
		if (renderer != null && isVisible()) {
			renderer.show(this);
		}
	}

	/**
	 * Clears every provider and the listener table so each getter starts from its stored field.
	 */
	private final void resetProviders() {
		anchorNameProviderH = null;
		anchorNameProviderV = null;
		anchorTypeProviderH = null;
		anchorTypeProviderV = null;
		autosizeHeightProvider = null;
		autosizeWidthProvider = null;
		backColorProvider = null;
		borderProvider = null;
		commentProvider = null;
		containerNameProvider = null;
		enabledProvider = null;
		foreColorProvider = null;
		heightProvider = null;
		moveableProvider = null;
		moveXProvider = null;
		moveYProvider = null;
		nameProvider = null;
		nextObjectNameProvider = null;
		pageStartProvider = null;
		pageTypeProvider = null;
		resizeableProvider = null;
		stretchXProvider = null;
		stretchYProvider = null;
		tagProvider = null;
		visibleProvider = null;
		widthProvider = null;
		xProvider = null;
		yProvider = null;
		// Dropping the table removes every listener registered earlier.
		listeners = null;
	}

	/**
	 * Providers are cleared first, then each field gets its default so objects start in a known
	 * state.
	 */
	public JDataPanelObject() {
		resetProviders();
		anchorObjectH = null;
		anchorObjectNameH = EMPTY;
		anchorTypeH = 0;
		anchorObjectV = null;
		anchorObjectNameV = EMPTY;
		anchorTypeV = 0;
		autosizeHeight = false;
		autosizeWidth = false;
		// Same default that setDefinition restores when a definition leaves the background at 0.
		backColor = 0xffffffff;
		border = 0;
		comment = EMPTY;
		container = null;
		containerName = EMPTY;
		enabled = true;
		foreColor = 0;
		height = 0;
		id = 0;
		model = null;
		moveable = false;
		moveX = 0;
		moveY = 0;
		name = EMPTY;
		nextObjectName = EMPTY;
		// Page start -1 with PageType.All; visible and enabled start true.
		pageStart = -1;
		pageType = PageType.All;
		renderer = null;
		requestor = null;
		resizeable = false;
		stretchX = 0;
		stretchY = 0;
		tag = EMPTY;
		type = JDataPanelObjectType.Unknown;
		visible = true;
		width = 0;
		x = 0;
		y = 0;
	}
}
