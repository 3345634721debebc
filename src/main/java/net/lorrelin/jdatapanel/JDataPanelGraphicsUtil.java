/*
 * Provides stateless drawing helpers over AWT Graphics for shapes, borders, backgrounds,
 * single-line and wrapped text, and images. getColor unpacks each int color into a Color, so every
 * int overload delegates to its Color counterpart. The drawing methods return at once when the
 * Graphics is null, and the shape methods fill before outlining so the outline stays visible. Both
 * text methods narrow the clip to the target box and restore the previous clip afterwards. The
 * class serves as its own ImageObserver when drawing images.
 */
package net.lorrelin.jdatapanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import net.lorrelin.util.ResourceUtil;

public class JDataPanelGraphicsUtil implements ImageObserver {
    
    public void clear(Graphics g, int x, int y, int w, int h) {
        if (g == null) return;
        g.clearRect(x, y, w, h);
    }
    
    /**
     * Example: 0x00336699 gives r 0x33, g 0x66, b 0x99 and alpha 0, which is treated as opaque;
     * 0x80336699 gives the same color with alpha 128. The mask after each shift strips the sign
     * bits that >> carries in for negative codes.
     */
    public Color getColor(int code) {
        // unpack ARGB components; alpha 0 means opaque
        int b = code & 255;
        int g = code >> 8 & 255;
        int r = code >> 16 & 255;
        int a = code >> 24 & 255;
        Color color;
        // Because alpha 0 selects the three-argument opaque constructor, an int code cannot
        // produce a fully transparent color.
        if (a != 0)
            color = new Color(r, g, b, a);
        else
            color = new Color(r, g, b);
        return color;
    }
    
    public void drawLine(Graphics g, int x1, int y1, int x2, int y2, Color lineColor) {
        if (g == null) return;
        g.setColor(lineColor);
        g.drawLine(x1, y1, x2, y2);
    }
    
    /**
     * Draws line on given Graphics image.
     */
    public void drawLine(Graphics g, int x1, int y1, int x2, int y2, int lineColor) {
        drawLine(g, x1, y1, x2, y2, getColor(lineColor));
    }
    
    /**
     * Draws oval on given Graphics image.
     */
    public void drawOval(Graphics g, int x, int y, int w, int h, Color lineColor, Color fillColor) {
        if (g == null) return;
        // A null color skips its step, so passing only a fill color draws the shape without an
        // outline.
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fillOval(x, y, w, h);
        }
        if (lineColor != null) {
            g.setColor(lineColor);
            g.drawOval(x, y, w, h);
        }
    }
    
    /**
     * Draws oval on given Graphics image.
     */
    public void drawOval(Graphics g, int x, int y, int w, int h, int lineColor, int fillColor) {
        drawOval(g, x, y, w, h, getColor(lineColor), getColor(fillColor));
    }
    
    /**
     * Draws rectangle on given Graphics image.
     */
    public void drawRectangle(Graphics g, int x, int y, int w, int h, Color lineColor, Color fillColor) {
        if (g == null) return;
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fillRect(x, y, w, h);
        }
        if (lineColor != null) {
            g.setColor(lineColor);
            g.drawRect(x, y, w, h);
        }
    }
    
    /**
     * Draws rectangle on given Graphics image.
     */
    public void drawRectangle(Graphics g, int x, int y, int w, int h, int lineColor, int fillColor) {
        drawRectangle(g, x, y, w, h, getColor(lineColor), getColor(fillColor));
    }
    
    /**
     * Draws round rectangle on given Graphics image.
     */
    public void drawRoundRect(Graphics g, int x, int y, int w, int h, int arcX, int arcY, Color lineColor, Color fillColor) {
        if (g == null) return;
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fillRoundRect(x, y, w, h, arcX, arcY);
        }
        if (lineColor != null) {
            g.setColor(lineColor);
            g.drawRoundRect(x, y, w, h, arcX, arcY);
        }
    }
    
    /**
     * Draws round rectangle on given Graphics image.
     */
    public void drawRoundRect(Graphics g, int x, int y, int w, int h, int arcX, int arcY, int lineColor, int fillColor) {
        drawRoundRect(g, x, y, w, h, arcX, arcY, getColor(lineColor), getColor(fillColor));
    }
    
    /**
     * Gives the extra width each drawBorder code takes: codes 1, 5, 6 and 7 give 2, code 2 gives
     * 1, and code 4 or any other value gives 0.
     */
    public int getBorderWidth(int border) {
        int result = 0;
        switch (border) {
            case 1: {
                result = 2;
                break;
            }
            case 2: {
                result = 1;
                break;
            }
            case 4: {
                result = 0;
                break;
            }
            case 5: {
                result = 2;
                break;
            }
            case 6: {
                result = 2;
                break;
            }
            case 7: {
                result = 2;
                break;
            }
        }
        return result;
    }
    
    /**
     * Uses the same table as getBorderWidth, so both dimensions grow equally for every code.
     */
    public int getBorderHeight(int border) {
        int result = 0;
        switch (border) {
            case 1: {
                result = 2;
                break;
            }
            case 2: {
                result = 1;
                break;
            }
            case 4: {
                result = 0;
                break;
            }
            case 5: {
                result = 2;
                break;
            }
            case 6: {
                result = 2;
                break;
            }
            case 7: {
                result = 2;
                break;
            }
        }
        return result;
    }
    
    /**
     * Draws border on given Graphics
     */
    public void drawBorder(Graphics g, int x, int y, int w, int h, int border) {
        // Lines lie outside the x, y, w, h box, starting one pixel beyond it; codes not listed
        // draw nothing.
        if (g == null) return;
        switch (border) {
            case 1: {
                g.setColor(Color.black);
                g.drawLine(x - 1, y - 1, x - 1, y + h + 1);
                g.drawLine(x - 1, y - 1, x + w + 1, y - 1);
                g.drawLine(x - 1, y + h + 1, x + w + 1, y + h + 1);
                g.drawLine(x + w + 1, y - 1, x + w + 1, y + h + 1);
                g.setColor(Color.darkGray);
                // Code 1 adds a two-pixel dark gray band along the right and bottom edges, offset
                // two pixels down and right from the outline.
                g.drawLine(x + w + 2, y + 2, x + w + 2, y + h + 3);
                g.drawLine(x + w + 3, y + 2, x + w + 3, y + h + 3);
                g.drawLine(x + 2, y + h + 2, x + w + 1, y + h + 2);
                g.drawLine(x + 2, y + h + 3, x + w + 1, y + h + 3);
                break;
            }
            case 2: {
                g.setColor(Color.black);
                g.drawLine(x - 1, y - 1, x - 1, y + h + 1);
                g.drawLine(x - 1, y - 1, x + w + 1, y - 1);
                g.drawLine(x - 1, y + h + 1, x + w + 1, y + h + 1);
                g.drawLine(x + w + 1, y - 1, x + w + 1, y + h + 1);
                break;
            }
            // Code 4 draws only a single black line two pixels below the box.
            case 4: {
                g.setColor(Color.black);
                g.drawLine(x - 1, y + h + 2, x + w + 1, y + h + 2);
                break;
            }
            // Codes 5 and 6 draw the same four lines, with black and white swapped between the
            // top-left and bottom-right edges.
            case 5: {
                g.setColor(Color.black);
                g.drawLine(x - 1, y - 1, x - 1, y + h + 1);
                g.drawLine(x - 1, y - 1, x + w + 1, y - 1);
                g.setColor(Color.white);
                g.drawLine(x - 1, y + h + 1, x + w + 1, y + h + 1);
                g.drawLine(x + w + 1, y - 1, x + w + 1, y + h + 1);
                break;
            }
            case 6: {
                g.setColor(Color.white);
                g.drawLine(x - 1, y - 1, x - 1, y + h + 1);
                g.drawLine(x - 1, y - 1, x + w + 1, y - 1);
                g.setColor(Color.black);
                g.drawLine(x - 1, y + h + 1, x + w + 1, y + h + 1);
                g.drawLine(x + w + 1, y - 1, x + w + 1, y + h + 1);
                break;
            }
            case 7: {
                g.setColor(Color.black);
                // Code 7 draws two rectangles, black then white, offset from each other by one
                // pixel.
                g.drawRect(x - 2, y - 2, w + 3, h + 3);
                g.setColor(Color.white);
                g.drawRect(x - 1, y - 1, w + 3, h + 3);
                break;
            }
        }
    }
    
    /**
     * Fills given image with backgroundColor.
     */
    public void drawBackGround(Graphics g, int x, int y, int w, int h, Color backgroundColor) {
        if (g == null) return;
        if (backgroundColor != null) {
            g.setColor(backgroundColor);
            // drawRect reaches one pixel past fillRect on the right and bottom, so together they
            // paint a (w+1) by (h+1) area.
            g.drawRect(x, y, w, h);
            g.fillRect(x, y, w, h);
        }
    }
    
    /**
     * Fills given image with backgroundColor.
     */
    public void drawBackGround(Graphics g, int x, int y, int w, int h, int backgroundColor) {
        drawBackGround(g, x, y, w, h, getColor(backgroundColor));
    }
    
    /**
     * Style codes: 1 is bold, 2 is italic, 3 is bold italic, and any other value is plain.
     */
    public Font getFont(String fontName, int fontStyle, int fontSize) {
        int style;
        switch (fontStyle) {
            case 1: {
                style = Font.BOLD;
                break;
            }
            case 2: {
                style = Font.ITALIC;
                break;
            }
            case 3: {
                style = Font.BOLD | Font.ITALIC;
                break;
            }
            default: {
                style = Font.PLAIN;
            }
        }
        return new Font(fontName, style, fontSize);
    }
    
    public double getTextWidth(Font font, String text) {
        // Uses an identity render context without antialiasing or fractional metrics, so results
        // can differ slightly from measurements on a real device.
        FontRenderContext fontRenderContext = new FontRenderContext(null, false, false);
        Rectangle2D r2d = font.getStringBounds(text, fontRenderContext);
        return r2d.getWidth();
    }
    
    public double getTextHeight(Font font, String text) {
        FontRenderContext fontRenderContext = new FontRenderContext(null, false, false);
        Rectangle2D r2d = font.getStringBounds(text, fontRenderContext);
        return r2d.getHeight();
    }
    
    public double getTextHeight(Graphics g, Font font, String text) {
        // Uses the given Graphics' own render context, which matches its device metrics; g must be
        // a Graphics2D or the cast fails.
        FontRenderContext fontRenderContext = ((Graphics2D) g).getFontRenderContext();
        Rectangle2D bounds = font.getStringBounds(text, fontRenderContext);
        return bounds.getHeight();
    }
    
    /**
     * Draws specified String on Graphics image.
     */
    public void drawText(Graphics g, String text, String fontName, int style, int fontSize, int alignment, int x, int y, int w, int h, int foreColor) {
        if (g == null) return;
        if (text == null) return;
        int tl = text.length();
        if (tl == 0) return;
        // Empty text or a box with no width or height draws nothing.
        if (w <= 0) return;
        if (h <= 0) return;
        Font font = getFont(fontName, style, fontSize);
        FontRenderContext fontRenderContext = new FontRenderContext(null, false, false);
        char[] r = text.toCharArray();
        int i = r.length;
        Rectangle2D bounds;
        double wt;
        // The fit test allows two pixels beyond w.
        double a = (double) w + 2;
        // shrink the number of characters until the text fits into the available width
        while (true) {
            // Each pass scales the character count by the ratio of allowed to measured width.
            // Example: with a=100, 20 characters measuring 200 give 10; if those measure 105, the
            // next guess is 9. While the loop runs a/wt is below 1, so the count strictly falls
            // and the loop ends, at worst at zero characters.
            bounds = font.getStringBounds(r, 0, i, fontRenderContext);
            wt = bounds.getWidth();
            if (wt <= a) break;
            i = (int) (a * (double) i / wt);
        }
        // When characters were cut, one more than fits is kept so the last glyph shows partly
        // under the clip; wt still holds the width without it, and the alignment uses that width.
        if (i < tl) {
            i++;
        }
        text = new String(r, 0, i);
        int boxX = x;
        // Alignment 1 is right and 2 is center, both measured from a minus the fitted width; other
        // values leave x unchanged.
        if (alignment == 1) x += (int) (a - wt); // right
        else if (alignment == 2) x += (int) (a - wt) / 2; // center
        g.setColor(getColor(foreColor));
        g.setFont(font);
        Shape clip = g.getClip();
        // The clip is intersected with the box rather than replaced, and the saved clip is put
        // back after drawing.
        g.clipRect(boxX, y, w, h);
        // The baseline sits fontSize-1 below the top, using the point size in place of the real
        // ascent.
        g.drawString(text, x, y + fontSize - 1);
        g.setClip(clip);
    }
    
    public void drawMultilineText(Graphics g, String text, String fontName, int style, int fontSize, int alignment, int x, int y, int w, int h, int foreColor) {
        if (g == null) return;
        if (text == null) return;
        int tl = text.length();
        if (tl == 0) return;
        float wrappingWidth = w;
        if (wrappingWidth <= 0) return;
        Graphics2D g2d = (Graphics2D) g;
        // fontAttributes
        Hashtable fontAttributes = new Hashtable();
        fontAttributes.put(TextAttribute.FAMILY, fontName);
        fontAttributes.put(TextAttribute.SIZE, new Float(fontSize));
        fontAttributes.put(TextAttribute.FOREGROUND, getColor(foreColor));
        Font font = getFont(fontName, style, fontSize);
        // The FONT entry carries the style chosen by getFont, alongside the family, size and
        // foreground entries.
        fontAttributes.put(TextAttribute.FONT, font);
        // attributedText
        AttributedString attributedText = new AttributedString(text, fontAttributes);
        AttributedCharacterIterator paragraph = attributedText.getIterator();
        int paragraphStart = paragraph.getBeginIndex();
        int paragraphEnd = paragraph.getEndIndex();
        FontRenderContext fontRenderContext = new FontRenderContext(null, false, false);
        // The measurer breaks the text into lines no wider than formatWidth; each loop pass takes
        // the next line until the end of the text.
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paragraph, fontRenderContext);
        float formatWidth = wrappingWidth;
        float drawPosY = y;
        Shape clip = g.getClip();
        g.clipRect(x, y, w, h);
        lineMeasurer.setPosition(paragraphStart);
        while (lineMeasurer.getPosition() < paragraphEnd) {
            TextLayout layout = lineMeasurer.nextLayout(formatWidth);
            float drawPosX;
            // The ascent moves y down to the baseline before drawing, and descent plus leading
            // move it past the line afterwards, so lines stack without overlap.
            drawPosY += layout.getAscent();
            // Right-to-left lines are right aligned whatever the alignment value says.
            if ((layout.isLeftToRight()) && (alignment != 1)) {
                if (alignment == 2) {
                    //center
                    drawPosX = x + (wrappingWidth - layout.getAdvance()) / 2;
                } else {
                    // left
                    drawPosX = x;
                }
            } else {
                // right (alignment 1 or right-to-left layout)
                drawPosX = x + wrappingWidth - layout.getAdvance();
            }
            // Stops at the first line whose baseline falls below the box; the clip set above hides
            // any overflow from the last line drawn.
            if (drawPosY > y + h) break;
            layout.draw(g2d, drawPosX, drawPosY);
            drawPosY += layout.getDescent() + layout.getLeading();
        }
        g.setClip(clip);
    }
    
    public void drawPicture(Graphics g, ImageIcon icon, int x, int y, int w, int h) {
        if (g == null) return;
        if (icon == null) return;
        Image image = icon.getImage();
        if (image == null) return;
        // Scales the image to w by h; passing this as the observer routes load notifications to
        // imageUpdate.
        g.drawImage(image, x, y, w, h, this);
    }
    
    /**
     * Draws the image loaded from the given resource or file name on Graphics image
     */
    public void drawPicture(Graphics g, String fileName, int x, int y, int w, int h) {
        if (g == null) return;
        // The resource lookup is tried first, and the string is treated as a file path only if
        // that lookup returns null.
        ImageIcon icon = ResourceUtil.getResourceIcon(fileName);
        if (icon == null) {
            icon = new ImageIcon(fileName);
        }
        drawPicture(g, icon, x, y, w, h);
    }
    
    /**
     * Always returns true, which asks AWT to keep sending updates; nothing is done with them here.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        return true;
    }
}
