/*
 * Draws panel objects for printing onto a Graphics target by dispatching on each object's type to
 * drawing helpers in the inherited graphicsUtil. The target is kept in the inherited graphics
 * field: the constructor takes it from the panel, setGraphics replaces it (the printing code
 * passes each printer page's Graphics), and show(obj) falls back to it. Each object is painted at
 * its instance position and size. Its type decides which of border, background, text, picture or
 * outline is painted, in that order.
 */
package net.lorrelin.jdatapanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class JDataPanelPrintRenderer extends JDataPanelRenderer {

	/**
	 * Assigned only when the constructor gets a non-null panel; show(obj) asks it for a Graphics
	 * when none is stored.
	 */
	protected JDataPanel panel;
	/**
	 * Set to true at construction by resetButtons.
	 */
	protected boolean blackAndWhite;

	/**
	 * Replaces the target used by show(obj) and by the drawRectangle overload without a Graphics
	 * argument.
	 */
	public void setGraphics(Graphics g) {
		graphics = g;
	}

	public void drawLine(
		Graphics g,
		int x1,
		int y1,
		int x2,
		int y2,
		Color foreColor) {
		graphicsUtil.drawLine(g, x1, y1, x2, y2, foreColor);
	}

	public void drawRectangle(
		Graphics g,
		int x,
		int y,
		int width,
		int height,
		Color foreColor,
		Color backColor) {
		graphicsUtil.drawRectangle(
			g,
			x,
			y,
			width,
			height,
			foreColor,
			backColor);
	}

	/**
	 * Draws on the stored graphics field rather than a passed-in context.
	 */
	public void drawRectangle(
		int x,
		int y,
		int width,
		int height,
		Color foreColor,
		Color backColor) {
		graphicsUtil.drawRectangle(
			graphics,
			x,
			y,
			width,
			height,
			foreColor,
			backColor);
	}

	/**
	 * Fetches the panel's Graphics only when none is stored, and keeps it so later calls reuse it.
	 */
	public void show(JDataPanelObject obj) {
		if (graphicsUtil == null)
			return;
		if (graphics == null)
			graphics = panel.getGraphics();
		show(obj, graphics);
	}

	/**
	 * Draws nothing when the helper, the object or the target is null.
	 */
	public void show(JDataPanelObject obj, Graphics g) {

		if (graphicsUtil == null)
			return;
		if (obj == null)
			return;
		if (g == null)
			return;

		int instanceX = obj.getInstanceX();
		int instanceY = obj.getInstanceY();
		int instanceWidth = obj.getInstanceWidth();
		int instanceHeight = obj.getInstanceHeight();

		boolean markGroup = false;
		JDataPanelGroupInstance gi = obj.getGroupInstance();
		if (gi != null && gi.getSelected())
			markGroup = true;

		switch (obj.getType()) {
			case JDataPanelObjectType.Group :
				JDataPanelGroup group = (JDataPanelGroup) obj;

				graphicsUtil.drawBorder(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					group.getBorder());
				break;

			case JDataPanelObjectType.Text :
				{
					JDataPanelText string = (JDataPanelText) obj;
					graphicsUtil.drawBorder(
						g,
						instanceX,
						instanceY,
						instanceWidth,
						instanceHeight,
						string.getBorder());

					// Text is painted after border and background so it lies on top of them.
					graphicsUtil.drawBackGround(
						g,
						instanceX,
						instanceY,
						instanceWidth,
						instanceHeight,
						string.getBackColor());

					String text = string.getText();

					// A newline anywhere selects the multiline path, so "a\nb" is drawn as two
					// lines.
					if (text.indexOf('\n') >= 0) {
						graphicsUtil.drawMultilineText(
							g,
							text,
							string.getFontFamily(),
							string.getStyle(),
							string.getSize(),
							string.getAlignment(),
							instanceX,
							instanceY,
							instanceWidth,
							instanceHeight,
							string.getForeColor());
					} else {
						graphicsUtil.drawText(
							g,
							text,
							string.getFontFamily(),
							string.getStyle(),
							string.getSize(),
							string.getAlignment(),
							instanceX,
							instanceY,
							instanceWidth,
							instanceHeight,
							string.getForeColor());
					}
				}
				break;

			case JDataPanelObjectType.TextGroup :
				JDataPanelTextGroup stringGroup = (JDataPanelTextGroup) obj;
				graphicsUtil.drawBackGround(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					stringGroup.getBackColor());
				break;

			case JDataPanelObjectType.Field :
				JDataPanelField field = (JDataPanelField) obj;

				String text = field.getText();

				graphicsUtil.drawBorder(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					field.getBorder());
				graphicsUtil.drawBackGround(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					field.backColor);

				int alignment = field.getAlignment();

				// An alignment value of 1 shifts field text one pixel left. All field text is also
				// drawn one pixel lower (instanceY + 1).
				if (alignment == 1) {
					instanceX--;
				}

				// The multiline path is also taken when the field's height exceeds 2.2 times its
				// font size. With size 10, a height of 23 goes multiline even without a newline,
				// while 20 stays single-line.
				if (text.indexOf('\n') >= 0
					|| field.getHeight() > (field.getSize() * 2.2)) {
					graphicsUtil.drawMultilineText(
						g,
						text,
						field.getFontFamily(),
						field.getStyle(),
						field.getSize(),
						alignment,
						instanceX,
						instanceY + 1,
						instanceWidth,
						instanceHeight,
						field.foreColor);
				} else {
					graphicsUtil.drawText(
						g,
						text,
						field.getFontFamily(),
						field.getStyle(),
						field.getSize(),
						alignment,
						instanceX,
						instanceY + 1,
						instanceWidth,
						instanceHeight,
						field.foreColor);
				}

				break;

			case JDataPanelObjectType.Picture :
				JDataPanelPicture picture = (JDataPanelPicture) obj;

				graphicsUtil.drawBorder(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					picture.getBorder());

				graphicsUtil.drawPicture(
					g,
					picture.getImageIcon(),
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight);

				break;

			case JDataPanelObjectType.Rectangle :
				JDataPanelRectangle rectangle = (JDataPanelRectangle) obj;

				// Model colours go through getColor. A transparent rectangle leaves backColor null
				// and passes that null on.
				Color foreColor = graphicsUtil.getColor(rectangle.getForeColor());
				Color backColor = null;

				if (!rectangle.getTransparent())
					backColor = graphicsUtil.getColor(rectangle.getBackColor());

				graphicsUtil.drawRectangle(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					foreColor,
					backColor);
				break;

			case JDataPanelObjectType.GroupBox :
				{
					JDataPanelGroupBox groupBox = (JDataPanelGroupBox) obj;

					// The caption is padded with one space on each side, so "Name" becomes " Name
					// ".
					text =
						new StringBuffer(" ").append(groupBox.getText()).append(
							' ').toString();

					Font font =
						graphicsUtil.getFont(
							groupBox.getFontFamily(),
							groupBox.getStyle(),
							groupBox.getSize());

					// dy and dx are the caption's height and width; the width is capped at the box
					// width.
					int dy = (int) graphicsUtil.getTextHeight(font, text);
					int dx = (int) graphicsUtil.getTextWidth(font, text);
					if (dx > instanceWidth)
						dx = instanceWidth;
					int x = instanceX;
					int y = instanceY;
					// Right-to-left puts the caption against the right edge. With instanceX 100,
					// width 200 and dx 50, x becomes 250.
					if (groupBox.getRightToLeft()) {
						x = (instanceX + instanceWidth) - dx;
					}

					// The border starts dy/2 lower and is dy/2 shorter, so its top edge runs
					// through the caption's vertical middle. It uses a fixed style value rather
					// than one from the group box.
					graphicsUtil.drawBorder(
						g,
						instanceX,
						instanceY + dy / 2,
						instanceWidth,
						instanceHeight - dy / 2,
						7);

					// Painted after the border so the caption's background lies over the part of
					// the border beneath it.
					graphicsUtil.drawBackGround(
						g,
						x,
						y,
						dx,
						dy,
						groupBox.getBackColor());

					graphicsUtil.drawText(
						g,
						text,
						groupBox.getFontFamily(),
						groupBox.getStyle(),
						groupBox.getSize(),
						groupBox.getAlignment(),
						x,
						y,
						dx,
						dy,
						groupBox.getForeColor());
				}
				break;

			case JDataPanelObjectType.RoundRect :
				JDataPanelRoundRectangle roundRectangle =
					(JDataPanelRoundRectangle) obj;
				// Handled like a rectangle, plus arc sizes for the corners; the background is
				// again null when transparent.
				int arcWidth = roundRectangle.getArcWidth();
				int arcHeight = roundRectangle.getArcHeight();

				foreColor = graphicsUtil.getColor(roundRectangle.getForeColor());
				backColor = null;

				if (!roundRectangle.getTransparent())
					backColor = graphicsUtil.getColor(roundRectangle.getBackColor());

				graphicsUtil.drawRoundRect(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					arcWidth,
					arcHeight,
					foreColor,
					backColor);
				break;

			case JDataPanelObjectType.Oval :
				JDataPanelOval circle = (JDataPanelOval) obj;

				foreColor = graphicsUtil.getColor(circle.getForeColor());
				backColor = null;

				if (!circle.getTransparent())
					backColor = graphicsUtil.getColor(circle.getBackColor());

				graphicsUtil.drawOval(
					g,
					instanceX,
					instanceY,
					instanceWidth,
					instanceHeight,
					foreColor,
					backColor);
				break;

			case JDataPanelObjectType.Line :
				JDataPanelLine line = (JDataPanelLine) obj;

				// The end point is the start plus the deltas. Instance (10,20) with deltas (30,-5)
				// ends at (40,15).
				graphicsUtil.drawLine(
					g,
					instanceX,
					instanceY,
					instanceX + line.getXDelta(),
					instanceY + line.getYDelta(),
					line.getForeColor());
				break;

			// Any other type is silently skipped.
			default :
				break;
		}

	}

	private final void resetButtons() {
		blackAndWhite = true;
	}

	/**
	 * The stored Graphics is taken from the panel only when the panel is non-null; otherwise it
	 * stays unset until setGraphics or show(obj) supplies one.
	 */
	public JDataPanelPrintRenderer(JDataPanel panel) {

		super(panel);

		resetButtons();

		if (panel != null) {
			this.panel = panel;
			graphics = panel.getGraphics();
		}
	}

}
