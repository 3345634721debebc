/*
 * Models a single text item on a data panel: its text plus font family, size, style, alignment and
 * direction, each kept in a field that an optional value provider can override. When the item
 * belongs to a JDataPanelTextGroup, the getters for font, style, alignment, direction, colors,
 * border, enabled and visible copy the group's value into the local field before returning it, so
 * the group overrides both field and provider. Most setters store the value and report it to the
 * model's property listener when there is one. setContainerName resolves a container name through
 * the model and moves the item into it, and getProperty/setProperty map string keys onto the same
 * fields.
 */
package net.lorrelin.jdatapanel;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IIntValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.util.xml.XMLNode;

public class JDataPanelText extends JDataPanelObject {
	public static final String RIGHTTOLEFT = "righttoleft";
	public static final String TEXT = "text";

	protected int alignment;
	protected String fontFamily;
	protected int fontSize;
	protected boolean rightToLeft;
	protected int style;
	protected String text;

	protected IIntValueProvider alignmentProvider;
	protected IStringValueProvider fontFamilyProvider;
	protected IIntValueProvider fontSizeProvider;
	protected IBooleanValueProvider rightToLeftProvider;
	protected IIntValueProvider styleProvider;
	protected IStringValueProvider textProvider;

	protected JDataPanelTextGroup textGroup; // If this object belongs to a
												// JDataPanelTextGroup

	public int getAlignment() {
		// A containing text group takes priority over the provider, and its value is also cached
		// into alignment, which getProperty reads directly. Without a group, a provider overrides
		// the stored field.
		if (textGroup != null) {
			alignment = textGroup.getAlignment();
		} else if (alignmentProvider != null) {
			return alignmentProvider.getValue();
		}
		return alignment;
	}

	public void setAlignment(int alignment) {
		// Only the local field changes; while a text group holds this item, the next getAlignment
		// overwrites it with the group's value.
		this.alignment = alignment;

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model
				.getPropertyListener();
		// Reporting is skipped when the item has no model or the model has no listener.
		if (listener != null) {
			listener.propertySet(this, ALIGNMENT, alignment);
		}
	}

	@Override
	public int getBackColor() {
		// The inherited color, border, enabled and visible getters follow the same pattern without
		// a provider step: the group's value is copied into the inherited field, which the
		// superclass getter then returns.
		if (textGroup != null) {
			backColor = textGroup.getBackColor();
		}
		return super.getBackColor();
	}

	@Override
	public int getBorder() {
		if (textGroup != null) {
			border = textGroup.getBorder();
		}
		return super.getBorder();
	}

	@Override
	public IJDataPanelGroup getContainer() {
		// A group-held text reports its text group as its container; otherwise, or when the type
		// is not Text, the superclass decides.
		if (getType() == JDataPanelObjectType.Text && textGroup != null) {
			return textGroup;
		}

		return super.getContainer();
	}

	public void setContainer(JDataPanelTextGroup g) {
		// Sets only the link; unlike setContainerName it neither moves the item between element
		// lists nor reports a change.
		textGroup = g;
	}

	@Override
	public void setContainerName(String s) {
		containerName = s;
		// Without a model the name is stored but not resolved, so textGroup keeps its previous
		// value.
		if (getModel() != null) {
			JDataPanelObject c = model.getInDepth(s);
			// A name that resolves to nothing, or to an object that is neither a Group nor a
			// TextGroup, changes only containerName and the report below.
			if (c != null) {
				int type = c.getType();
				if (type == JDataPanelObjectType.Group) {
					// capture takes this object out of its old text group (read through
					// getContainer()), so textGroup is dropped only afterwards.
					((JDataPanelGroup) c).capture(this);
					textGroup = null;
				} else if (type == JDataPanelObjectType.TextGroup) {
					textGroup = (JDataPanelTextGroup) c;
					textGroup.capture(this);
				}
			}
		}

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model
				.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, "container", s);
		}
	}

	@Override
	public boolean getEnabled() {
		if (textGroup != null) {

			enabled = textGroup.getEnabled();
		}
		return super.getEnabled();
	}

	public String getFontFamily() {
		if (textGroup != null) {

			fontFamily = textGroup.getFontFamily();
		} else if (fontFamilyProvider != null) {
			return fontFamilyProvider.getValue();
		}
		return fontFamily;
	}

	public void setFontFamily(String s) {
		fontFamily = s;

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model
				.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, FONTFAMILY, s);
		}
	}

	@Override
	public int getForeColor() {
		if (textGroup != null) {

			foreColor = textGroup.getForeColor();
		}
		return super.getForeColor();
	}

	public boolean getRightToLeft() {
		if (textGroup != null) {
			rightToLeft = textGroup.getRightToLeft();
		} else if (rightToLeftProvider != null) {
			return rightToLeftProvider.getValue();
		}
		return rightToLeft;
	}

	public void setRightToLeft(boolean b) {
		rightToLeft = b;
	}

	/**
	 * This is the font size, not the item's dimensions, and it is resolved in the same group,
	 * provider, field order.
	 */
	public int getSize() {
		if (textGroup != null) {
			fontSize = textGroup.getSize();
		} else if (fontSizeProvider != null) {
			return fontSizeProvider.getValue();
		}
		return fontSize;
	}

	public void setSize(int n) {
		fontSize = n;

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model
				.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, FONTSIZE, n);
		}
	}

	public int getStyle() {
		if (textGroup != null) {
			style = textGroup.getStyle();
		} else if (styleProvider != null) {
			return styleProvider.getValue();
		}
		return style;
	}

	public void setStyle(int n) {
		style = n;

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model
				.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, STYLE, n);
		}
	}

	public String getText() {
		// Text is never taken from a containing group: a provider wins, otherwise the stored field
		// is returned as set, including null.
		if (textProvider != null) {
			return textProvider.getValue();
		}
		return text;
	}

	public void setText(String s) {
		text = s;

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model
				.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, TEXT, s);
		}
	}

	@Override
	public boolean getVisible() {
		if (textGroup != null) {
			visible = textGroup.getVisible();
		}
		return super.getVisible();

	}

	@Override
	public String[] getAttributesList() {
		// Inside a text group only identity, text and geometry are listed, because the group's
		// setters push the remaining text attributes down to every element.
		if (textGroup != null) {
			return REDUCEDLIST;
		}
		return ATTRIBUTESLIST;
	}

	public static final String ALIGNMENT = "alignment";
	public static final String FONTFAMILY = "fontfamily";
	public static final String FONTSIZE = "fontsize";
	public static final String STYLE = "style";
	public static final String[] ATTRIBUTESLIST = { "name", "$_ID_$", TEXT, "tag",
			"visible", "enabled", "container", "nextobject", "objectType", "pageStart",
			"pageType", "forecolor", "backcolor", "border", "x", "y", "width", "height",
			FONTFAMILY, FONTSIZE, STYLE, ALIGNMENT, RIGHTTOLEFT,
			"anchorObjectNameHorizontal", "anchorTypeHorizontal",
			"anchorObjectNameVertical", "anchorTypeVertical", "autosizeheight",
			"autosizewidth", "moveable",
			"movex", "movey", "resizeable", "stretchx", "stretchy",
			"comment" };
	public static final String[] REDUCEDLIST = { "name", "$_ID_$", TEXT, "x", "y", "width",
			"height" };

	@Override
	public String getProperty(String key) {
		if (key == null) {
			return null;
		}

		// Keys known to JDataPanelObject are answered first. Text keys then read the fields
		// directly, so a value supplied only by a provider is not returned, and style is turned
		// into its name through TextStyle.
		String s = super.getProperty(key);
		if (s != null) {
			return s;
		}

		if (key.equals(ALIGNMENT)) {
			return String.valueOf(alignment);
		}
		if (key.equals(FONTFAMILY)) {
			return fontFamily;
		}
		if (key.equals(FONTSIZE)) {
			return String.valueOf(fontSize);
		}
		if (key.equals(RIGHTTOLEFT)) {
			return String.valueOf(rightToLeft);
		}
		if (key.equals(STYLE)) {
			return TextStyle.getText(style);
		}
		if (key.equals(TEXT)) {
			return text;
		}
		return null;
	}

	@Override
	public boolean setProperty(String key, String value) {
		if (key == null) {
			return false;
		}
		// Keys the superclass accepts never reach the text keys. Each text key goes through its
		// setter, with numbers parsed by getInt, the direction flag by getBooleanValue and style
		// names by TextStyle.getType; an unrecognised key returns false.
		if (super.setProperty(key, value)) {
			return true;
		}

		if (key.equals(ALIGNMENT)) {
			setAlignment(getInt(value));
		} else if (key.equals(FONTFAMILY)) {
			setFontFamily(value);
		} else if (key.equals(FONTSIZE)) {
			setSize(getInt(value));
		} else if (key.equals(RIGHTTOLEFT)) {
			setRightToLeft(getBooleanValue(value));
		} else if (key.equals(STYLE)) {
			setStyle(TextStyle.getType(value));
		} else if (key.equals(TEXT)) {
			setText(value);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void setDefinition(XMLNode definition) {
		if (definition == null) {
			return;
		}
		super.setDefinition(definition);

		// After the superclass reads the definition, empty values fall back to defaults: the
		// node's own value as the text, Courier New, size 10, and a fore color of 0xFF000000 when
		// it is 0.
		if (text == null || text.length() == 0) {
			text = definition.getNodeValue();
		}
		if (fontFamily.length() == 0) {
			fontFamily = "Courier New";
		}
		if (fontSize == 0) {
			fontSize = 10;
		}
		if (foreColor == 0) {
			foreColor = 0xFF000000;
		}
	}

	public int getInstanceX(JDataPanelGroupInstance instance) {
		// Position for one group instance: the anchored X plus the container's instance X, plus
		// the instance's own X only when the container is a plain Group. Example: anchored X 5,
		// Group instance X 100 and container instance X 20 give 125; a text-group container adds
		// only its 20.
		int n = getAnchoredX();
		IJDataPanelGroup c = getContainer();
		if (c != null) {
			if (instance != null && c.getType() == JDataPanelObjectType.Group) {
				n += instance.getX();
			}
			n += c.getInstanceX();
		}
		return n;
	}

	public int getInstanceY(JDataPanelGroupInstance instance) {
		// Mirrors getInstanceX on the vertical axis.
		int n = getAnchoredY();
		IJDataPanelGroup c = getContainer();
		if (c != null) {
			if (instance != null && c.getType() == JDataPanelObjectType.Group) {
				n += instance.getY();
			}
			n += c.getInstanceY();
		}
		return n;
	}

	private final void resetProviders() {
		// With every provider cleared, each getter falls back to its group or stored field.
		alignmentProvider = null;
		fontFamilyProvider = null;
		fontSizeProvider = null;
		rightToLeftProvider = null;
		styleProvider = null;
		textProvider = null;
	}

	public JDataPanelText() {
		// These defaults match the ones setDefinition restores for empty values.
		resetProviders();
		alignment = 0;
		fontFamily = "Courier New";
		fontSize = 10;
		rightToLeft = false;
		text = "";
		textGroup = null;
		type = JDataPanelObjectType.Text;
	}
}
