/*
 * Holds an ordered list of JDataPanelText elements that share text formatting and act as one
 * object on the panel. add, capture and remove keep each element's list membership, container
 * link, model, renderer and model registration in step. Setters for font, style, alignment,
 * direction, colors, border, enabled and visible store the group's value and then call the same
 * setter on every element, while each text's getters also read those values back from the group.
 * setText(String, double, double) rebuilds the elements from the words of a string, and
 * setDefinition/getDefinition load and save the elements as child XML nodes.
 */
package net.lorrelin.jdatapanel;

import java.util.ArrayList;

import net.lorrelin.interfaces.IBooleanValueProvider;
import net.lorrelin.interfaces.IIntValueProvider;
import net.lorrelin.interfaces.IStringValueProvider;
import net.lorrelin.util.TextWord;
import net.lorrelin.util.xml.XMLNode;

public class JDataPanelTextGroup extends JDataPanelObject implements IJDataPanelGroup {
	/**
	 * The same keys as JDataPanelText.ATTRIBUTESLIST except TEXT.
	 */
	public static final String[] ATTRIBUTESLIST = {"name", "$_ID_$", "tag", "visible", "enabled", "container",
		"nextobject", "objectType", "pageStart", "pageType", "forecolor", "backcolor", "border", "x", "y", "width", "height",
		JDataPanelText.FONTFAMILY, JDataPanelText.FONTSIZE, JDataPanelText.STYLE, JDataPanelText.ALIGNMENT,
		JDataPanelText.RIGHTTOLEFT, "anchorObjectNameHorizontal", "anchorTypeHorizontal",
		"anchorObjectNameVertical", "anchorTypeVertical", "autosizeheight", "autosizewidth", "moveable", "movex",
		"movey", "resizeable", "stretchx", "stretchy", "comment"
	};

	protected int alignment;
	protected String fontFamily;
	protected int fontSize;
	protected boolean rightToLeft;
	protected int style;
	/**
	 * The last string passed to setText; the words themselves live in elements as separate texts.
	 */
	protected String text;

	protected IIntValueProvider alignmentProvider;
	protected IStringValueProvider fontFamilyProvider;
	protected IIntValueProvider fontSizeProvider;
	protected IBooleanValueProvider rightToLeftProvider;
	protected IIntValueProvider styleProvider;
	protected IStringValueProvider textProvider;

	// Elements are the text objects that form its contents
	protected ArrayList elements;

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public boolean contains(JDataPanelObject obj) {
		return elements.contains(obj);
	}

	@Override
	public int indexOf(JDataPanelObject obj) {
		return elements.indexOf(obj);
	}

	@Override
	public JDataPanelObject get(int index) {
		// An index outside 0..size-1 gives null instead of throwing.
		JDataPanelObject obj = null;
		if (index >= 0 && index < elements.size()) {
			obj = (JDataPanelText) elements.get(index);
		}
		return obj;
	}

	@Override
	/*
	 * Add an object to the end of its element list
	 */
	public JDataPanelObject add(JDataPanelObject obj) {
		// Only Text objects are accepted, and anything else yields null; an object already in the
		// list is returned unchanged, without binding or registering it again.
		if (obj == null) {
			return null;
		}
		if (obj.getType() != JDataPanelObjectType.Text) {
			return null;
		}
		if (contains(obj)) {
			return obj;
		}
		elements.add(obj);

		// After appending, the element takes this group's model, link, name and renderer.
		// setContainerName resolves the name in the model; when it finds this group it calls
		// capture, which sees the element already listed and does nothing more.
		JDataPanelText t = (JDataPanelText) obj;
		t.model = getModel();
		t.setContainer(this);
		t.setContainerName(getName());
		t.setRenderer(renderer);

		// Registration happens only when the group is attached to a model.
		if (getModel() != null) {
			getModel().register(t);
		}

		return obj;
	}

	@Override
	/*
	 * Add an object to the specified location of its element list
	 */
	public JDataPanelObject add(int index, JDataPanelObject obj) {
		if (obj == null) {
			return null;
		}
		if (obj.getType() != JDataPanelObjectType.Text) {
			return null;
		}
		if (contains(obj)) {
			return obj;
		}
		// A negative index is clamped to 0, and an index at or past the end falls through to
		// add(obj), which appends. Example: with 3 elements, add(-2, t) inserts at 0 and add(7, t)
		// appends.
		if (index < 0) {
			index = 0;
		}
		if (index >= size()) {
			return add(obj);
		}
		elements.add(index, obj);

		JDataPanelText t = (JDataPanelText) obj;
		t.model = getModel();
		t.setContainer(this);
		t.setContainerName(getName());
		t.setRenderer(renderer);

		if (getModel() != null) {
			getModel().register(t);
		}

		return obj;
	}

	public void capture(JDataPanelText obj) {
		// Moves a text into this group: it leaves its previous text group's list, is appended here
		// and takes this group's model, link and renderer. Unlike add, it neither registers the
		// text with the model nor sets its container name, and it does nothing when the text is
		// already listed.
		if (!elements.contains(obj)) {
			JDataPanelTextGroup tg;
			tg = (JDataPanelTextGroup) obj.getContainer();
			if (tg != null) {
				tg.remove(obj);
			}
			elements.add(obj);
			obj.setModel(getModel());
			obj.setContainer(this);
			obj.setRenderer(renderer);
		}
	}

	@Override
	public JDataPanelObject remove(int index) {
		JDataPanelObject obj = get(index);
		if (obj != null) {
			elements.remove(index);
		}
		if (getModel() != null) {
			getModel().unregister(obj);
		}
		return obj;
	}

	@Override
	public JDataPanelObject remove(JDataPanelObject obj) {
		if (elements.contains(obj)) {
			elements.remove(obj);
		}
		if (getModel() != null) {
			getModel().unregister(obj);
		}
		return obj;
	}

	public int getAlignment() {
		// JDataPanelText's getters call these group getters, so a provider set on the group
		// reaches every element.
		if (alignmentProvider != null) {
			return alignmentProvider.getValue();
		}
		return alignment;
	}

	public void setAlignment(int n) {
		alignment = n;

		// Set each text
		int size = size();
		// Each element's setter reports its own change, so one group change produces a listener
		// call per element plus one for the group.
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setAlignment(n);
		}

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, JDataPanelText.ALIGNMENT, n);
		}
	}

	@Override
	public void setBackColor(int color) {
		// The superclass stores the value first, then each element receives the same value.
		super.setBackColor(color);

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setBackColor(color);
		}
	}

	@Override
	public void setBackColor(int r, int g, int b) {
		// The components are packed with packRGB and passed to setBackColor(int), so the elements
		// are updated too.
		setBackColor(packRGB(r, g, b));
	}

	@Override
	public void setBorder(int n) {
		super.setBorder(n);

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setBorder(n);
		}
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setEnabled(b);
		}
	}

	public String getFontFamily() {
		if (fontFamilyProvider != null) {
			return fontFamilyProvider.getValue();
		}
		return fontFamily;
	}

	public void setFontFamily(String s) {
		fontFamily = s;

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setFontFamily(s);
		}

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, JDataPanelText.FONTFAMILY, s);
		}
	}

	@Override
	public void setForeColor(int color) {
		super.setForeColor(color);

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setForeColor(color);
		}
	}

	@Override
	public void setForeColor(int r, int g, int b) {
		setForeColor(packRGB(r, g, b));
	}

	@Override
	public void setName(String s) {
		super.setName(s);

		// Set each element
		int size = size();
		// Each element re-runs setContainerName, which resolves the new name in the model and
		// reports a container change for that element.
		for (int i = 0; i < size; i++) {
			JDataPanelObject obj = get(i);
			obj.setContainerName(s);
		}
	}

	public boolean getRightToLeft() {
		if (rightToLeftProvider != null) {
			return rightToLeftProvider.getValue();
		}
		return rightToLeft;
	}

	public void setRightToLeft(boolean b) {
		rightToLeft = b;

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setRightToLeft(b);
		}

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, JDataPanelText.RIGHTTOLEFT, b);
		}
	}

	public int getSize() {
		if (fontSizeProvider != null) {
			return fontSizeProvider.getValue();
		}
		return fontSize;
	}

	public void setSize(int n) {
		// This is the font size shared by the elements, not the group's dimensions.
		fontSize = n;

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setSize(n);
		}

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, JDataPanelText.FONTSIZE, n);
		}
	}

	@Override
	public int getStyle() {
		if (styleProvider != null) {
			return styleProvider.getValue();
		}
		return style;
	}

	@Override
	public void setStyle(int n) {
		style = n;

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setStyle(n);
		}

		// Report the property change
		IJDataPanelPropertyListener listener = model == null ? null : model.getPropertyListener();
		if (listener != null) {
			listener.propertySet(this, JDataPanelText.STYLE, n);
		}
	}

	public String getText() {
		if (textProvider != null) {
			return textProvider.getValue();
		}
		return convertNullToEmpty(text);
	}

	/**
	 * dx is the width given to each character of a word, and dy the height given to each line.
	 */
	public void setText(String s, double dx, double dy) {

		// Clear the current texts
		for (int i = size() - 1; i >= 0; i--) {
			remove(i);
		}
		// Null clears the group and its text. Any other string is stored as the text and turned
		// into one element per word.
		if (s == null) {
			text = "";
			return;
		}
		text = s;

		ArrayList words = TextWord.getWords(s);
		// A null word list leaves the group empty but keeps the stored text.
		if (words != null) {
			int size = words.size();
			for (int i = 0; i < size; i++) {
				TextWord word = (TextWord) words.get(i);
				JDataPanelText t = new JDataPanelText();
				t.setText(word.text);
				// Word coordinates start at 1, so a word with x of 1 lands at X 0. Example: the
				// word abc at x 3, y 2 with dx 8 and dy 12 becomes a text at 16, 12 sized 24 by
				// 12; fractional results are truncated by the int cast.
				t.setX((int) ((word.x - 1) * dx));
				t.setY((int) ((word.y - 1) * dy));
				t.setWidth((int) (word.text.length() * dx));
				t.setHeight((int) dy);
				add(t);
			}
		}
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		visible = b;

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			((JDataPanelText) get(i)).setVisible(b);
		}
	}

	@Override
	public String[] getAttributesList() {
		return ATTRIBUTESLIST;
	}

	@Override
	public String getProperty(String key) {
		if (key == null) {
			return null;
		}

		// First, try to resolve the key using JDataPanelObject
		String s = super.getProperty(key);
		if (s != null) {
			return s;
		}

		// Second, try to resolve the key as a text property
		if (key.equals(JDataPanelText.ALIGNMENT)) {
			return String.valueOf(alignment);
		}
		if (key.equals(JDataPanelText.FONTFAMILY)) {
			return fontFamily;
		}
		if (key.equals(JDataPanelText.FONTSIZE)) {
			return String.valueOf(fontSize);
		}
		if (key.equals(JDataPanelText.RIGHTTOLEFT)) {
			return String.valueOf(rightToLeft);
		}
		if (key.equals(JDataPanelText.STYLE)) {
			return TextStyle.getText(style);
		}
		if (key.equals(JDataPanelText.TEXT)) {
			return text;
		}

		return null;
	}

	@Override
	public boolean setProperty(String key, String value) {
		if (key == null) {
			return false;
		}

		// First, try to resolve the key using JDataPanelObject
		if (super.setProperty(key, value)) {
			return true;
		}

		// Second, try to resolve the key as a text property
		if (key.equals(JDataPanelText.ALIGNMENT)) {
			setAlignment(getInt(value));
		} else if (key.equals(JDataPanelText.FONTFAMILY)) {
			setFontFamily(value);
		} else if (key.equals(JDataPanelText.FONTSIZE)) {
			setSize(getInt(value));
		} else if (key.equals(JDataPanelText.RIGHTTOLEFT)) {
			setRightToLeft(getBooleanValue(value));
		} else if (key.equals(JDataPanelText.STYLE)) {
			setStyle(TextStyle.getType(value));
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

		// These are the same defaults as JDataPanelText.setDefinition, except the text, which
		// comes from the elements built below.
		if (fontFamily.length() == 0) {
			fontFamily = "Courier New";
		}
		if (fontSize == 0) {
			fontSize = 10;
		}
		if (foreColor == 0) {
			foreColor = 0xFF000000;
		}

		// Each child node names an object type that the model's factory creates. Only Text results
		// are kept; each is given the model before its definition is applied and is appended
		// through add, which registers it. The loop uses model directly, so the group must already
		// be attached to a model.
		int size = definition.size();
		for (int i = 0; i < size; i++) {
			XMLNode e = definition.get(i);
			String s = e.getObject();

			JDataPanelObject t = model.getFactory().create(s);
			if (t != null) {
				if (t.getType() == JDataPanelObjectType.Text) {
					t.setModel(model);
					t.setDefinition(e);
					add(t);
				}
			}

		}
	}

	@Override
	public XMLNode getDefinition() {
		// Each element writes its own node and attaches it under the group's node through
		// setParent, giving one child node per element.
		XMLNode e = super.getDefinition();

		int size = size();
		for (int i = 0; i < size; i++) {
			JDataPanelObject obj = get(i);
			XMLNode c = obj.getDefinition();
			c.setParent(e);
		}
		return e;
	}

	@Override
	public void resize(int width, int height) {
		// Every element receives the same width and height that were passed to the group.
		super.resize(width, height);
		int size = size();
		for (int i = 0; i < size; i++) {
			get(i).resize(width, height);
		}
	}

	@Override
	public void setRenderer(IRenderer r) {
		// The field set here is the renderer that add and capture hand to newly joined elements,
		// so it is kept in step with the existing ones.
		renderer = r;

		// Set each text
		int size = size();
		for (int i = 0; i < size; i++) {
			get(i).setRenderer(r);
		}
	}

	@Override
	public void show() {
		// The group is shown before its elements.
		super.show();
		int size = size();
		for (int i = 0; i < size; i++) {
			get(i).show();
		}
	}

	private final void resetProviders() {
		alignmentProvider = null;
		fontFamilyProvider = null;
		fontSizeProvider = null;
		rightToLeftProvider = null;
		styleProvider = null;
		textProvider = null;
	}

	public JDataPanelTextGroup() {
		// The font fields are not assigned here; setDefinition supplies defaults when they are
		// empty or 0.
		resetProviders();
		type = JDataPanelObjectType.TextGroup;
		elements = new ArrayList();
	}
}
