/*
 * Draws panel objects for the design view. Groups and text groups get outline rectangles, text
 * boxes get an outline or their own border, fields show their name, pictures draw border and
 * image, and other types fall back to the base renderer. All drawing goes through the inherited
 * graphicsUtil, so show draws nothing while it is null.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.Color;
import java.awt.Graphics;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanelPicture;
import net.lorrelin.jdatapanel.JDataPanelRenderer;
import net.lorrelin.jdatapanel.JDataPanelText;
import net.lorrelin.jdatapanel.JDataPanelTextGroup;

public class JDesignPanelRenderer extends JDataPanelRenderer {
    /**
     * Set only when the constructor is given a non-null panel.
     */
    protected JDataDesignPanel panel;

    public void drawLine(Graphics g, int x1, int y1, int x2, int y2, Color color) {
        graphicsUtil.drawLine(g, x1, y1, x2, y2, color);
    }

    public void drawRectangle(Graphics g, int x, int y, int w, int h, Color borderColor, Color fillColor) {
        graphicsUtil.drawRectangle(g, x, y, w, h, borderColor, fillColor);
    }

    /**
     * Draws on the Graphics last stored by show or by the constructor.
     */
    public void drawRectangle(int x, int y, int w, int h, Color borderColor, Color fillColor) {
        graphicsUtil.drawRectangle(graphics, x, y, w, h, borderColor, fillColor);
    }

    /**
     * Prefers the Graphics passed in and falls back to getGraphics() when it is null. Outlines are
     * drawn one pixel outside the object's bounds. For example, an object at (10,20) sized 100x30
     * gets a rectangle at (9,19) sized 102x32.
     */
    public void show(JDataPanelObject current, Graphics graphics) {

        if (this.graphicsUtil == null) {
            return;
        }
        if (current == null) {
            return;
        }
        this.graphics = graphics;
        if (this.graphics == null) {
            this.graphics = getGraphics();
        }
        int x = current.getInstanceX();
        int y = current.getInstanceY();
        int w = current.getWidth();
        int h = current.getHeight();

        switch (current.getType()) {

            case JDataPanelObjectType.Group:
                JDataPanelGroup group = (JDataPanelGroup) current;
                drawRectangle(x - 1, y - 1, w + 2, h + 2, Color.darkGray, null);
                break;

            case JDataPanelObjectType.Text:
                JDataPanelText infoPaneltext = (JDataPanelText) current;
                int yb = y;
                // A border value of 0 gets a plain gray outline so the text box stays visible in
                // the design view.
                if (infoPaneltext.getBorder() == 0) {
                    drawRectangle(x - 1, y - 1, w + 2, h + 2, Color.gray, null);
                } else {
                    graphicsUtil.drawBorder(this.graphics, x, yb, w, h, infoPaneltext.getBorder());
                }
                graphicsUtil.drawBackGround(this.graphics, x, yb, w, h, infoPaneltext.getBackColor());
                graphicsUtil.drawMultilineText(this.graphics, infoPaneltext.getText(), infoPaneltext.getFontFamily(), infoPaneltext.getStyle(), infoPaneltext.getSize(), infoPaneltext.getAlignment(), x, y, w, h, infoPaneltext.getForeColor());
                 break;

            case JDataPanelObjectType.TextGroup:
                JDataPanelTextGroup ig = (JDataPanelTextGroup) current;
                drawRectangle(x - 1, y - 1, w + 2, h + 2, Color.white, null);
                break;

            case JDataPanelObjectType.Field:
                JDataPanelField igf = (JDataPanelField) current;
                // The field's text is set to its own name on every draw, so the design view shows
                // names rather than values.
                igf.setText(igf.getName());
                showField(this.graphics, igf, false, x, y, w, h);
                break;

            case JDataPanelObjectType.Picture:
                JDataPanelPicture igp = (JDataPanelPicture) current;
                graphicsUtil.drawBorder(this.graphics, x, y, w, h, igp.getBorder());
                graphicsUtil.drawPicture(this.graphics, igp.getImageIcon(), x, y, w, h);
                break;

            default:
                super.show(current, this.graphics);
                break;
        }
    }

    public JDesignPanelRenderer(JDataDesignPanel panel) {
        super();
        if (panel != null) {
            this.panel = panel;
            // The panel's Graphics is null until the panel is displayable; show replaces it with
            // the Graphics it is given.
            this.graphics = panel.getGraphics();
        }
    }
}
