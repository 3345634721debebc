/*
 * Paints the objects of a data panel onto a Graphics context, handing the drawing of borders,
 * backgrounds, text, shapes and pictures to a JDataPanelGraphicsUtil created in each constructor.
 * A caller passes an object to show. It reads the object's instance position and size and whether
 * its group instance is selected, then switches on the object type. Fields go through showField,
 * which can let an edit manager's component paint itself, and buttons and embedded components are
 * painted through showJComponent. The Graphics is either given by the caller or taken from the
 * panel once and then kept in the graphics field for later calls.
 */
package net.lorrelin.jdatapanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicArrowButton;

import net.lorrelin.jdatapanel.edit.EditManager;

public class JDataPanelRenderer implements IRenderer
{
  /**
   * Context used by show(object); when null it is filled from the panel and kept for later calls.
   */
  protected Graphics graphics;
  protected JDataPanelGraphicsUtil graphicsUtil;
  
  /**
   * Created on first use and reused for every field whose edit manager shows an arrow button, so
   * painting does not build a new one per field.
   */
  protected BasicArrowButton arrowButton;
  /**
   * Created on first use and shared by every button object painted by this renderer.
   */
  protected JButton jButton;
  
  protected JDataPanel panel;
  
  
  public Graphics getGraphics() {
    return graphics;
  }


  public void setGraphics(Graphics graphics) {
    this.graphics = graphics;
  }


  public JDataPanelGraphicsUtil getGraphicsUtil() {
    return graphicsUtil;
  }

  public JDataPanel getPanel() {
    return panel;
  }


  public void setPanel(JDataPanel panel) {
    this.panel = panel;
  }
  
  
  
  
  
  
  
  // Drawing Methods
  
  
  

  public void clear(Graphics graphics) 
  {
    // Without a graphics util nothing is cleared. The cleared area is the current clip, or the
    // whole panel when no clip is set.
    if (graphicsUtil != null) {
      
      int x = 0;
      int y = 0;
      int width = 0;
      int height = 0;
      
      Rectangle bounds = graphics.getClipBounds();
      if (bounds != null) {
        x = (int)bounds.getX();
        y = (int)bounds.getY();
        width = (int)bounds.getWidth();
        height = (int)bounds.getHeight();
      }
      else {
        x = 0;
        y = 0;
        width = panel.getWidth();
        height = panel.getHeight();
      }
      
      graphicsUtil.clear(graphics, x, y, width, height);
    }
  }
  
  
  public Color getColor(int rgb) {
    return graphicsUtil.getColor(rgb);
  }
  
  

  public int getRenderingWidth() {
    // Returns zero when no panel is attached; the height getter below does the same.
    if (panel == null) {
      return 0;
    }
    return panel.getWidth();
  }
  
  

  public int getRenderingHeight() {
    if (panel == null) {
      return 0;
    }
    return panel.getHeight();
  }
  
  
  

  public int getBorderWidth(int border) {
    return graphicsUtil.getBorderWidth(border);
  }
  
  

  public int getBorderHeight(int border) {
    return graphicsUtil.getBorderHeight(border);
  }
  
  
  

  public void show(JDataPanelObject object) {
    if (graphicsUtil == null) {
      return;
    }
    if (graphics == null) {
      // Fetched once from the panel and stored, so later calls reuse this context instead of
      // asking the panel again.
      graphics = panel.getGraphics();
    }
    show(object, graphics);
  }
  
  
  
  
  
  
  public void showJComponent(Graphics graphics, JComponent component, int x, int y, int width, int height) {
    
    if (component != null) {
      
      // The caller's clip is saved here and restored at the end, so later drawing is not confined
      // to this component's rectangle.
      Shape shape = graphics.getClip();
      graphics.setClip(x, y, width, height);
      
      // A component paints relative to its own origin, so the context is shifted to x,y and
      // shifted back by the same amount after painting.
      graphics.translate(x, y);
      component.paint(graphics);
      graphics.translate(-x, -y);
      
      graphics.setClip(shape);
    }
  }
  
  
  
  
  
  // Fields are special objects and need special processing to be displayed
  //
  public void showField(Graphics graphics, JDataPanelField field, boolean selected, int x, int y, int width, int height) {
    
    // Colours come from the field unless it is selected and its group highlights selection; then a
    // fixed dark blue background and white text replace them.
    int backColor = field.getBackColor();
    int foreColor = field.getForeColor();
    
    JDataPanelGroup group = (JDataPanelGroup)field.getContainer();
    if (selected && group.getHighLightSelected()) {
      backColor = field.packRGB(0, 0, 128);
      foreColor = field.packRGB(255, 255, 255);
    }
    
    String text = null;
    boolean backGroundShown = false;
    
    
    EditManager editManager = field.getEditManager(); 
    if (editManager != null) {
      
      if (editManager.getIsSelfRendering()) {
        
        // The instance must be set before the component is fetched, so the component shows this
        // field's value for this group instance.
        editManager.setFieldInstance(field.getGroupInstance(), field);
        JComponent component = editManager.getComponent();
        
        if (component != null) {
          graphicsUtil.drawBackGround(graphics, x, y, width, height, backColor);
          Shape clip = graphics.getClip();
          
          // clipRect intersects with the current clip rather than replacing it, so drawing stays
          // inside both the caller's clip and the field.
          graphics.clipRect(x, y, width, height);
          // A container's children are painted one by one at the field origin plus each child's
          // own offset; a component with no children is painted whole at the field origin.
          if (component.getComponentCount() > 0) {
            for (int i = 0, iEnd = component.getComponentCount(); i < iEnd; i++) {
        
              Component child = component.getComponent(i);
              int cmpX = x + child.getX();
              int cmpY = y + child.getY();
              
              graphics.translate(cmpX, cmpY);
              child.paint(graphics);
              graphics.translate(-cmpX, -cmpY);
            }
          }
          else {
            graphics.translate(x, y);
            component.paint(graphics);
            graphics.translate(-x, -y);
          }
          graphics.setClip(clip);
          
          graphicsUtil.drawBorder(graphics, x, y, width, height, field.getBorder());
          
          // A self-rendering field skips all of the text drawing below.
          return;
        }
      }
      
      
      if (editManager.getShowArrowButton()) {
        
        // Marks the background as drawn so the shared step below does not paint over this border
        // and arrow.
        backGroundShown = true;
        
        graphicsUtil.drawBackGround(graphics, x, y, width, height, backColor);
        graphicsUtil.drawBorder(graphics, x, y, width, height, field.getBorder());
        
        if (arrowButton == null) {
          arrowButton = new BasicArrowButton(BasicArrowButton.SOUTH);
        }
        // The arrow is square, with sides equal to the field height.
        arrowButton.setSize(height, height);
        arrowButton.setLocation(x, y + width - height);
        // Example: x 10, width 100 and height 20 place the arrow at x 90 on the right edge; with
        // right-to-left it sits at x 10.
        int xx = field.getRightToLeft() ? x : x + width - height;

        showJComponent(graphics, arrowButton, xx, y, width, height);
      }
      
      
      // With an edit manager the shown text comes from the manager rather than from the field
      // itself.
      text = editManager.getText(field);
    }
    else {
      text = field.getText();  
    }
    
    
    if (!backGroundShown) {
      graphicsUtil.drawBorder(graphics, x, y, width, height, field.getBorder());
      graphicsUtil.drawBackGround(graphics, x, y, width, height, backColor);
    }
    
    
    int alignment = field.getAlignment();
    
    // Alignment value 1 starts the text one pixel further left.
    if (alignment == 1) {
      x--;
    }
    
    
    // Multiline drawing is used when the text has a line break or the field is taller than 2.2
    // times the font size; with size 10, height 22 stays single-line and height 23 switches to
    // multiline.
    if (text.indexOf('\n') < 0 &&  ! (field.getHeight() > field.getSize() * 2.2) ) {
      
      // Text is drawn one pixel below the field top.
      graphicsUtil.drawText(graphics, text, field.getFontFamily(), field.getStyle(), field.getSize(), alignment, 
          x, y + 1, width, height, foreColor);
    }
    else {
      graphicsUtil.drawMultilineText(graphics, text, field.getFontFamily(), field.getStyle(), field.getSize(), alignment, 
          x, y + 1, width, height, foreColor);
    }
  }
  
  
  
  
  
  
  
  
  
  public void show(JDataPanelObject object, Graphics graphics) {
    
    // Nothing is drawn without a graphics util, an object and a context.
    if (graphicsUtil == null) {
      return;
    }
    if (object == null) {
      return;
    }
    if (graphics == null) {
      return;
    }
    
    int x = object.getInstanceX();
    int y = object.getInstanceY();
    int width = object.getInstanceWidth();
    int height = object.getInstanceHeight();
    
    boolean selected = false;
    // An object counts as selected only when it has a group instance and that instance is
    // selected.
    JDataPanelGroupInstance instance = object.getGroupInstance();
    if (instance != null) {
      if (instance.getSelected()) {
        selected = true;
      }
    }
    
    JDataPanelText text;
    String s;
    
    switch (object.getType()) {
    
    // Groups and text groups draw nothing in this switch.
    case JDataPanelObjectType.Group:
      
      JDataPanelGroup group = (JDataPanelGroup)object;
      break;
    case JDataPanelObjectType.Field:
      
      showField(graphics, (JDataPanelField)object, selected, x, y, width, height);
      
      break;
    case JDataPanelObjectType.Picture:
      JDataPanelPicture picture = (JDataPanelPicture)object;

      graphicsUtil.drawBorder(graphics, x, y, width, height, picture.getBorder());
      graphicsUtil.drawPicture(graphics, picture.getImageIcon(), x, y, width, height);
      
      break;
    case JDataPanelObjectType.Text:
      
      text = (JDataPanelText)object;
      
      graphicsUtil.drawBorder(graphics, x, y, width, height, text.getBorder());
      graphicsUtil.drawBackGround(graphics, x, y, width, height, text.getBackColor());
      
      s = text.getText();
      if (s.indexOf('\n') < 0) {
        graphicsUtil.drawText(graphics, s, text.getFontFamily(), text.getStyle(), text.getSize(), 
          text.getAlignment(), x, y, width, height, text.getForeColor());
      }
      else {
        graphicsUtil.drawMultilineText(graphics, s, text.getFontFamily(), text.getStyle(), text.getSize(), 
          text.getAlignment(), x, y, width, height, text.getForeColor());
      }
      
      break;
    case JDataPanelObjectType.TextGroup:
      
      JDataPanelTextGroup textGroup = (JDataPanelTextGroup)object;
      break;
    case JDataPanelObjectType.Rectangle:
      JDataPanelRectangle rectangle = (JDataPanelRectangle)object;
      Color foreColor = graphicsUtil.getColor(rectangle.getForeColor());
      // A transparent shape passes a null fill colour to the draw call; round rectangles and ovals
      // below follow the same pattern.
      Color backColor = null;
      if (! rectangle.getTransparent()) {
        backColor = graphicsUtil.getColor(rectangle.getBackColor());
      }
      graphicsUtil.drawRectangle(graphics, x, y, width, height, foreColor, backColor);
      
      break;
    case JDataPanelObjectType.RoundRect:
      JDataPanelRoundRectangle roundRectangle = (JDataPanelRoundRectangle)object;
      int arcWidth = roundRectangle.getArcWidth();
      int arcHeight = roundRectangle.getArcHeight();
      foreColor = graphicsUtil.getColor(roundRectangle.getForeColor());
      backColor = null;
      if (! roundRectangle.getTransparent()) {
        backColor = graphicsUtil.getColor(roundRectangle.getBackColor());
      }
      graphicsUtil.drawRoundRect(graphics, x, y, width, height, arcWidth, arcHeight, foreColor, backColor);
      
      break;
    case JDataPanelObjectType.Oval:
      JDataPanelOval oval = (JDataPanelOval)object;
      foreColor = graphicsUtil.getColor(oval.getForeColor());
      backColor = null;
      if (! oval.getTransparent()) {
        backColor = graphicsUtil.getColor(oval.getBackColor());
      }
      graphicsUtil.drawOval(graphics, x, y, width, height, foreColor, backColor);
      
      break;
    case JDataPanelObjectType.Line:
      JDataPanelLine line = (JDataPanelLine)object;
      // The end point is the start point offset by the line's x and y deltas.
      graphicsUtil.drawLine(graphics, x, y, x + line.getXDelta(), y + line.getYDelta(), line.getForeColor());
      
      break;
    case JDataPanelObjectType.GroupBox:
      
      JDataPanelGroupBox groupBox = (JDataPanelGroupBox)object;
      // The caption is padded with one space on each side, leaving a gap between the text and the
      // frame line.
      String caption = (new StringBuffer(" ")).append(groupBox.getText()).append(' ').toString();
      
      Font font = graphicsUtil.getFont(groupBox.getFontFamily(), groupBox.getStyle(), groupBox.getSize());
      int capHeight = (int)graphicsUtil.getTextHeight(font, caption);
      // Caption height is at least the font size, and caption width is capped at the box width.
      if (capHeight < groupBox.getSize()) {
        capHeight = groupBox.getSize();
      }
      int capWidth= (int)graphicsUtil.getTextWidth(font, caption);
      if (capWidth > width) {
        capWidth = width;
      }
      
      int capY = y;
      int capX = x;
      // Right-to-left boxes put the caption at the right end of the top edge.
      if (groupBox.getRightToLeft()) {
        capX = x + width - capWidth;
      }
      
      // The frame starts half a caption height down so the caption sits across its top line; with
      // capHeight 14 the frame begins at y plus 7 and is 7 shorter. The caption background drawn
      // next covers that part of the line.
      graphicsUtil.drawBorder(graphics, x, y + capHeight / 2, width, height - (capHeight / 2), 7);
      graphicsUtil.drawBackGround(graphics, capX, capY, capWidth, capHeight, groupBox.getBackColor());
      
      graphicsUtil.drawText(graphics, caption, groupBox.getFontFamily(), groupBox.getStyle(), groupBox.getSize(), 
        groupBox.getAlignment(), capX, capY, capWidth, capHeight, groupBox.getForeColor());
      
      break;
    
    case JDataPanelObjectType.Button:
      JDataPanelButton button = (JDataPanelButton)object;
            
      // Because the one JButton is reused, its label, size, font and colours are set again from
      // each button object before painting.
      if (jButton == null) {
        jButton = new JButton();
      }
      s = button.getText();
      // A null or empty text falls back to the object's name as label.
      if (s == null || s.length() == 0) {
        s = button.getName();
      }
      jButton.setLabel(s);

      jButton.setSize(width, height);
      
      jButton.setFont(new Font(button.getFontFamily(), button.getStyle(), button.getSize()));
      jButton.setForeground(new Color(button.getForeColor()));
      jButton.setBackground(new Color(button.getBackColor()));
      
      showJComponent(graphics, jButton, x, y, width, height);
      
      break;
      
    case JDataPanelObjectType.Component:
      JDataPanelComponent cmp = (JDataPanelComponent)object;
      
      JComponent comp = cmp.getComponent();
      if (comp != null) {
        // The embedded component is resized to the object's bounds before painting.
        comp.setSize(width, height);
        showJComponent(graphics, comp, x, y, width, height);
      }
      
      break;
      
    default:
      break;
    }
  }
  
  
  /**
   * Both reused buttons start unset and are built lazily on first paint.
   */
  private final void resetButtons() {
    this.arrowButton = null;
    this.jButton = null;
  }
  
  
  public JDataPanelRenderer() {
    this.resetButtons();
    graphicsUtil = new JDataPanelGraphicsUtil();
  }
  
  public JDataPanelRenderer(JDataPanel panel) {
    this.resetButtons();
    graphicsUtil = new JDataPanelGraphicsUtil();
    
    // With a null panel, neither the panel nor the cached context is set here.
    if (panel != null) {
      this.panel = panel;
      graphics = panel.getGraphics();
    }
  }
}
