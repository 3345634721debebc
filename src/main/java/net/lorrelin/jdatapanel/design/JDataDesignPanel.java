/*
 * A design-time editing surface on top of JDataPanel. Mouse and key events record start and finish
 * drag points and are passed on to the current DesignState, which in turn calls region selection
 * or the add methods. Each add method looks up the group under the drag start, names the new
 * object from its own per-type counter, places it relative to that group through setPosition, and
 * reports it to the JDataPanelBuilder. States are kept in a list and reused by type. Painting
 * draws the model first, then the state's own drawing, then selection handles taken from the
 * DesignSelection. The builder and the selection manager must both be set before objects are
 * added, selected or painted, because neither is checked for null.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import net.lorrelin.jdatapanel.IJDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanel;
import net.lorrelin.jdatapanel.JDataPanelButton;
import net.lorrelin.jdatapanel.JDataPanelComponent;
import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGroup;
import net.lorrelin.jdatapanel.JDataPanelGroupBox;
import net.lorrelin.jdatapanel.JDataPanelLine;
import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.JDataPanelObjectType;
import net.lorrelin.jdatapanel.JDataPanelOval;
import net.lorrelin.jdatapanel.JDataPanelPicture;
import net.lorrelin.jdatapanel.JDataPanelRectangle;
import net.lorrelin.jdatapanel.JDataPanelRoundRectangle;
import net.lorrelin.jdatapanel.JDataPanelText;
import net.lorrelin.jdatapanel.JDataPanelTextGroup;

public class JDataDesignPanel extends JDataPanel {
    
    /**
     * Default size given to a text or field when the drag is under 2 pixels in that direction;
     * DEFAULTHEIGHT is also the font size given to texts, text groups and fields.
     */
    protected static final int DEFAULTWIDTH = 70;
    protected static final int DEFAULTHEIGHT = 11;
    
    protected JDataPanelBuilder designBuilder;
    protected DesignStateFactory stateFactory;
    /**
     * Per-type name counters. Each one increases only when its add method actually creates an
     * object, and they are zeroed only by resetProducers in the constructor, so names within one
     * panel run Button_0, Button_1 and so on.
     */
    protected int buttonIdProducer;
    protected int componentIdProducer;
    protected int fieldIdProducer;
    protected int groupIdProducer;
    protected int gridIdProducer;
    protected int groupBoxIdProducer;
    protected int lineIdProducer;
    protected int ovalIdProducer;
    protected int pictureIdProducer;
    protected int rectIdProducer;
    protected int roundRectIdProducer;
    protected int textGroupIdProducer;
    protected int textIdProducer;
    /**
     * Set only on mouse release, to the release point.
     */
    protected int pointerX;
    protected int pointerY;
    /**
     * Drag anchor and current end, in panel coordinates. Both are reset to 0 after each release,
     * so the no-argument add methods and selectRegion(boolean) see the drag only while the state
     * is handling the release.
     */
    protected int startX;
    protected int startY;
    protected int finishX;
    protected int finishY;
    protected DesignSelection selection;
    protected DesignState state;
    /**
     * Every state instance created so far; setState(int) searches it so that switching back to a
     * type reuses the earlier instance.
     */
    protected ArrayList stateList;
    protected JDesignPanelRenderer renderer;
    
    public JDataDesignPanel() {
        super();
        // resetProducers clears stateFactory, so this must run before setState(1), which creates
        // the factory lazily.
        resetProducers();
        setBackground(Color.lightGray);
        setOpaque(true);
        // The renderer is created before any object is positioned, because setPosition hands it to
        // every new object.
        renderer = new JDesignPanelRenderer(this);
        // set model
        JDataDesignPanelModel model = new JDataDesignPanelModel();
        setModel(model);
        // set state
        setState(1);
    }
    
    public JDataPanelBuilder getBuilder() {
        return designBuilder;
    }
    
    public void setBuilder(JDataPanelBuilder builder) {
        designBuilder = builder;
    }
    
    public JDataDesignPanelModel getDesignModel() {
        return (JDataDesignPanelModel)getModel();
    }
    
    public DesignSelection getDesignSelection() {
        return selection;
    }
    
    public void setPointer(int x, int y) {
        pointerX = x;
        pointerY = y;
    }
    
    public void setStart(int x, int y) {
        startX = x;
        startY = y;
    }
    
    public void setFinish(int x, int y) {
        finishX = x;
        finishY = y;
    }
    
    public int getDX() {
        return finishX - startX;
    }
    
    public int getDY() {
        return finishY - startY;
    }
    
    public DesignState getState() {
        return state;
    }
    
    /**
     * Ignores null. Otherwise it appends the state to stateList even if it is already there, makes
     * it current and binds it to this panel; reused states are bound only once, when first added.
     */
    public void setState(DesignState newState) {
        if (newState == null) {
            return;
        }
        if (stateList == null) {
            stateList = new ArrayList();
        }
        stateList.add(newState);
        state = newState;
        state.setPanel(this);
    }
    
    /**
     * Three cases. With no current state it creates one through the factory. With the same type it
     * does nothing. Otherwise it reuses the first listed state of that type, or creates and
     * appends a new one. Switching 1 to 2 and back to 1 therefore returns the very first type-1
     * instance.
     */
    public void setState(int stateType) {
        if (stateFactory == null) {
            stateFactory = new DesignStateFactory(this);
        }
        if (state == null) {
            // New instance
            setState(stateFactory.factory(stateType));
            return;
        }
        if (state.getType() == stateType) {
            return;
        }
        // Reuse instance
        state = null;
        // Find state in state list
        int size = stateList.size();
        for (int i = 0; i < size; i++) {
            DesignState instState = (DesignState)stateList.get(i);
            if (instState.getType() == stateType) {
                state = instState;
                break;
            }
        }
        if (state == null) {
            // New instance
            setState(stateFactory.factory(stateType));
        }
        return;
    }
    
    public void paintComponent(Graphics graphics) {
        // The renderer must receive this Graphics first, because drawSelectionRectangle,
        // drawSelectionBox and possibly state.paint draw through it without passing a Graphics.
        renderer.setGraphics(graphics);
        clear(graphics);
        super.paintComponent(graphics);
        show(graphics);
        if (state != null) {
            state.paint();
        }
        // After drawing, the preferred size is reset to 1.5 times the model size using integer
        // math, multiplying before dividing; a 401x300 model gives 601x450.
        drawSelection();
        // JPanel preferences
        setPreferredSize(new Dimension(model.getWidth() * 3/2, model.getHeight() * 3/2));
    }
    
    /**
     * Draws nothing when start and finish share an x or a y, so perfectly horizontal or vertical
     * drags get no preview. It draws on a fresh getGraphics() rather than the Graphics held by the
     * renderer.
     */
    protected void drawSelectionLine() {
        if (startX == finishX) {
            return;
        }
        if (startY == finishY) {
            return;
        }
        int xs = startX;
        int xf = finishX;
        int ys = startY;
        int yf = finishY;
        renderer.drawLine(getGraphics(), xs, ys, xf, yf, Color.blue);
    }
    
    protected void drawRectangle(int x0, int y0, int w, int h, Color pen, Color brush) {
        renderer.drawRectangle(getGraphics(), x0, y0, w, h, pen, brush);
    }
    
    /**
     * Orders the corners so that width and height are positive: start (50,40) and finish (10,60)
     * give a rectangle at (10,40) that is 40x20. A drag with no change in x or in y draws nothing.
     */
    protected void drawSelectionRectangle() {
        if (startX == finishX) {
            return;
        }
        if (startY == finishY) {
            return;
        }
        int xs = startX;
        int xf = finishX;
        if (xf < xs) {
            int temp = xf;
            xf = xs;
            xs = temp;
        }
        int ys = startY;
        int yf = finishY;
        if (yf < ys) {
            int temp = yf;
            yf = ys;
            ys = temp;
        }
        renderer.drawRectangle(xs, ys, xf - xs, yf - ys, Color.blue, null);
    }
    
    /**
     * A filled 2x2 handle with its top-left corner at (x,y).
     */
    protected void drawSelectionBox(int x, int y) {
        renderer.drawRectangle(x, y, 2, 2, Color.blue, Color.blue);
    }
    
    /**
     * Places four handles just outside the corners. For an object at (10,10) of size 30x20 they
     * sit at (8,8), (8,30), (40,8) and (40,30).
     */
    protected void drawSelection(int x, int y, int w, int h) {
        drawSelectionBox(x - 2, y - 2);
        drawSelectionBox(x - 2, y + h);
        drawSelectionBox(x + w, y - 2);
        drawSelectionBox(x + w, y + h);
    }
    
    /**
     * Lines get handles at their two end points, and every other type gets corner handles. The far
     * end is X1/Y1 shifted by the same offset that turns X/Y into the relative position. For X=5,
     * X1=25 and a relative x of 105, xf is 25+105-5=125.
     */
    protected void drawSelection() {
        int count = selection.size();
        for (int i = 0; i < count; i++) {
            JDataPanelObject obj = selection.getPanelObject(i);
            if (obj != null) {
                int x = obj.getRelativeX();
                int y = obj.getRelativeY();
                switch (obj.getType()) {
                case JDataPanelObjectType.Line: {
                    // line: boxes at both end points
                    JDataPanelLine line = (JDataPanelLine)obj;
                    int xf = line.getX1() + x - line.getX();
                    int yf = line.getY1() + y - line.getY();
                    drawSelectionBox(x - 1, y - 1);
                    drawSelectionBox(xf - 1, yf - 1);
                } break;
                default: {
                    drawSelection(x, y, obj.getWidth(), obj.getHeight());
                } break;
                }
            }
        }
    }
    
    public void setSelectionManager(DesignSelection selectionManager) {
        selection = selectionManager;
    }
    
    /**
     * A drag under 2 pixels in both directions counts as a click: it returns 0 and leaves the
     * selection alone. The selection is replaced or extended only when the region holds objects,
     * so an empty region keeps the current selection. The return value is the number of objects
     * found, not the new selection size.
     */
    public int selectRegion(int x1, int y1, int x2, int y2, boolean addToSelection) {
        if ((Math.abs(x1 - x2) < 2) && (Math.abs(y1 - y2) < 2)) {
            return 0;
        }
        JDataDesignPanelModel m = getDesignModel();
        ArrayList list = m.getRegionObjects(x1, y1, x2, y2);
        int count = list.size();
        if (count > 0) {
            if (!addToSelection) {
                selection.clear();
            }
            selection.add(list, addToSelection);
            repaint();
        }
        return count;
    }
    
    public int selectRegion(boolean addToSelection) {
        return selectRegion(startX, startY, finishX, finishY, addToSelection);
    }
    
    /**
     * With addToSelection the object's membership is toggled. Otherwise the selection is replaced
     * by this object alone, and only in that path is the builder notified. A null object does
     * nothing and does not repaint.
     */
    public void selectObject(JDataPanelObject object, boolean addToSelection) {
        if (object == null) {
            return;
        }
        if (addToSelection) {
            if (selection.contains(object)) {
                selection.remove(object);
            } else {
                selection.add(object);
            }
        } else {
            selection.clear();
            selection.add(object);
            designBuilder.panelObjectSelected(object);
        }
        repaint();
    }
    
    /**
     * Subtracts the container's relative origin to get container-local coordinates, attaches the
     * object, then orders the corners. For a container at (100,50) and a drag from (130,90) to
     * (110,60), the local points are (30,40) and (10,10), giving x=10, y=10, w=20, h=30. With no
     * container the coordinates stay in panel space and the object is attached nowhere.
     */
    protected void setPosition(JDataPanelObject objNew, IJDataPanelGroup cnt, int x1, int y1, int x2, int y2) {
        if (objNew == null) {
            return;
        }
        if (cnt != null) {
            int x0 = cnt.getRelativeX();
            int y0 = cnt.getRelativeY();
            x1 -= x0;
            y1 -= y0;
            x2 -= x0;
            y2 -= y0;
            cnt.add(objNew);
        }
        if (x1 > x2) {
            int temp = x1;
            x1 = x2;
            x2 = temp;
        }
        if (y1 > y2) {
            int temp = y1;
            y1 = y2;
            y2 = temp;
        }
        objNew.setX(x1);
        objNew.setY(y1);
        objNew.setWidth(x2 - x1);
        objNew.setHeight(y2 - y1);
        objNew.setVisible(true);
        objNew.setRenderer(renderer);
    }
    
    public void addGroup(int x1, int y1, int x2, int y2) {
        // The container is chosen from the drag start point alone; the end point may lie outside
        // it.
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelGroup newGroup = new JDataPanelGroup();
        String name = new StringBuffer("Group_").append(groupIdProducer++).toString();
        newGroup.setName(name);
        setPosition(newGroup, group, x1, y1, x2, y2);
        designBuilder.panelObjectAdded(newGroup);
    }
    
    public void addGroup() {
        addGroup(startX, startY, finishX, finishY);
    }
    
    /**
     * A grid is a group that repeats across and down, each copy the size of the drawn area.
     */
    public void addGrid(int x1, int y1, int x2, int y2) {
        JDataPanelGroup group = getDesignModel().getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelGroup newGroup = new JDataPanelGroup();
        newGroup.setName(new StringBuffer("Grid_").append(gridIdProducer++).toString());
        setPosition(newGroup, group, x1, y1, x2, y2);
        // The repeat step equals the grid's own ordered size, so a 60x20 drag repeats every 60
        // pixels across and every 20 down.
        newGroup.setRepeatSizeX(newGroup.getWidth());
        newGroup.setRepeatSizeY(newGroup.getHeight());
        designBuilder.panelObjectAdded(newGroup);
    }
    
    public void addGrid() {
        addGrid(startX, startY, finishX, finishY);
    }
    
    public void addTextGroup(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelTextGroup newTextGroup = new JDataPanelTextGroup();
        String name = new StringBuffer("TextGroup_").append(textGroupIdProducer++).toString();
        newTextGroup.setName(name);
        setPosition(newTextGroup, group, x1, y1, x2, y2);
        newTextGroup.setForeColor(0, 0, 192);
        newTextGroup.setBackColor(192, 192, 192);
        newTextGroup.setFontFamily("Arial");
        newTextGroup.setSize(DEFAULTHEIGHT);
        designBuilder.panelObjectAdded(newTextGroup);
    }
    
    public void addTextGroup() {
        addTextGroup(startX, startY, finishX, finishY);
    }
    
    /**
     * Prefers a text group under the start point and otherwise falls back to the enclosing group,
     * so text can be created inside a text group. The container is also set explicitly after
     * setPosition. A click at (20,30) becomes the area (20,30)-(90,41).
     */
    public void addText(int x1, int y1, int x2, int y2) {
        JDataPanelGroup group = null;
        JDataPanelTextGroup textGroup = null;
        textGroup = getDesignModel().getTextGroupAtPointer(x1, y1);
        if (textGroup == null) {
            group = getDesignModel().getGroupAtPointer(x1, y1);
            if (group == null) {
                return;
            }
        }
        JDataPanelText newText = new JDataPanelText();
        String name = new StringBuffer("Text_").append(textIdProducer++).toString();
        newText.setName(name);
        // Only the end coordinate is replaced, so even a 1-pixel drag to the left turns into a
        // default-width area to the right of the start point.
        if (Math.abs(x1 - x2) < 2) {
            x2 = x1 + DEFAULTWIDTH;
        }
        if (Math.abs(y1 - y2) < 2) {
            y2 = y1 + DEFAULTHEIGHT;
        }
        if (textGroup != null) {
            setPosition(newText, textGroup, x1, y1, x2, y2);
            newText.setContainer(textGroup);
        } else {
            setPosition(newText, group, x1, y1, x2, y2);
            newText.setContainer(group);
        }
        newText.setText("");
        newText.setBorder(2);
        newText.setFontFamily("Arial");
        newText.setSize(DEFAULTHEIGHT);
        newText.setForeColor(0, 0, 192);
        newText.setBackColor(192, 192, 192);
        designBuilder.panelObjectAdded(newText);
    }
    
    public void addText() {
        addText(startX, startY, finishX, finishY);
    }
    
    public void addField(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelField newField = new JDataPanelField();
        String name = new StringBuffer("Field_").append(fieldIdProducer++).toString();
        newField.setName(name);
        if (Math.abs(x1 - x2) < 2) {
            x2 = x1 + DEFAULTWIDTH;
        }
        if (Math.abs(y1 - y2) < 2) {
            y2 = y1 + DEFAULTHEIGHT;
        }
        setPosition(newField, group, x1, y1, x2, y2);
        newField.setFontFamily("Arial");
        newField.setSize(DEFAULTHEIGHT);
        newField.setEnabled(true);
        newField.setBorder(5);
        newField.setForeColor(0, 0, 0);
        newField.setBackColor(255, 255, 224);
        newField.setAlignment(0);
        newField.setEditManagerName("JTextField");
        designBuilder.panelObjectAdded(newField);
    }
    
    public void addField() {
        addField(startX, startY, finishX, finishY);
    }
    
    public void addButton(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelButton newButton = new JDataPanelButton();
        String name = new StringBuffer("Button_").append(buttonIdProducer++).toString();
        newButton.setName(name);
        // Buttons use their own 80x20 default instead of DEFAULTWIDTH and DEFAULTHEIGHT.
        if (Math.abs(x1 - x2) < 2) {
            x2 = x1 + 80;
        }
        if (Math.abs(y1 - y2) < 2) {
            y2 = y1 + 20;
        }
        setPosition(newButton, group, x1, y1, x2, y2);
        designBuilder.panelObjectAdded(newButton);
    }
    
    public void addButton() {
        addButton(startX, startY, finishX, finishY);
    }
    
    public void addComponent(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelComponent newComponent = new JDataPanelComponent();
        String name = new StringBuffer("Component_").append(componentIdProducer++).toString();
        newComponent.setName(name);
        setPosition(newComponent, group, x1, y1, x2, y2);
        designBuilder.panelObjectAdded(newComponent);
    }
    
    public void addComponent() {
        addComponent(startX, startY, finishX, finishY);
    }
    
    public void addPicture(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelPicture newPicture = new JDataPanelPicture();
        String name = new StringBuffer("Picture_").append(pictureIdProducer++).toString();
        newPicture.setName(name);
        setPosition(newPicture, group, x1, y1, x2, y2);
        newPicture.setBorder(2);
        designBuilder.panelObjectAdded(newPicture);
    }
    
    public void addPicture() {
        addPicture(startX, startY, finishX, finishY);
    }
    
    public void addLine(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelLine newLine = new JDataPanelLine();
        String name = new StringBuffer("Line_").append(lineIdProducer++).toString();
        newLine.setName(name);
        // setPosition attaches the line and sets its renderer. X/Y/X1/Y1 are then set to the drag
        // points made relative to the group but not reordered, so the line keeps its direction,
        // while width and height are absolute extents.
        setPosition(newLine, group, x1, y1, x2, y2);
        // Example: with the group at (0,0) and a drag from (50,40) to (10,10), the line gets X=50,
        // Y=40, X1=10, Y1=10, width 40 and height 30.
        int x0 = group.getRelativeX();
        int y0 = group.getRelativeY();
        newLine.setX(x1 - x0);
        newLine.setY(y1 - y0);
        newLine.setX1(x2 - x0);
        newLine.setY1(y2 - y0);
        newLine.setWidth(Math.abs(x2 - x1));
        newLine.setHeight(Math.abs(y2 - y1));
        designBuilder.panelObjectAdded(newLine);
    }
    
    public void addLine() {
        addLine(startX, startY, finishX, finishY);
    }
    
    public void addGroupBox(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelGroupBox newGroupBox = new JDataPanelGroupBox();
        String name = new StringBuffer("GroupBox_").append(groupBoxIdProducer++).toString();
        newGroupBox.setName(name);
        setPosition(newGroupBox, group, x1, y1, x2, y2);
        designBuilder.panelObjectAdded(newGroupBox);
    }
    
    public void addGroupBox() {
        addGroupBox(startX, startY, finishX, finishY);
    }
    
    public void addRectangle(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelRectangle newRect = new JDataPanelRectangle();
        String name = new StringBuffer("Rectangle_").append(rectIdProducer++).toString();
        newRect.setName(name);
        setPosition(newRect, group, x1, y1, x2, y2);
        designBuilder.panelObjectAdded(newRect);
    }
    
    public void addRectangle() {
        addRectangle(startX, startY, finishX, finishY);
    }
    
    public void addRoundRect(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelRoundRectangle newRoundRect = new JDataPanelRoundRectangle();
        String name = new StringBuffer("RouncRect_").append(roundRectIdProducer++).toString();
        newRoundRect.setName(name);
        setPosition(newRoundRect, group, x1, y1, x2, y2);
        designBuilder.panelObjectAdded(newRoundRect);
    }
    
    public void addRoundRect() {
        addRoundRect(startX, startY, finishX, finishY);
    }
    
    public void addOval(int x1, int y1, int x2, int y2) {
        JDataDesignPanelModel model = getDesignModel();
        JDataPanelGroup group = model.getGroupAtPointer(x1, y1);
        if (group == null) {
            return;
        }
        JDataPanelOval newOval = new JDataPanelOval();
        String name = new StringBuffer("Oval_").append(ovalIdProducer++).toString();
        newOval.setName(name);
        setPosition(newOval, group, x1, y1, x2, y2);
        designBuilder.panelObjectAdded(newOval);
    }
    
    public void addOval() {
        addOval(startX, startY, finishX, finishY);
    }
    
    public void keyTyped(KeyEvent event) {
        // The superclass handles every key event first; the current state then sees it, if there
        // is one.
        super.keyTyped(event);
        if (state != null) {
            state.keyTyped(event);
        }
    }
    
    public void keyPressed(KeyEvent event) {
        super.keyPressed(event);
        if (state != null) {
            state.keyPressed(event);
        }
    }
    
    public void keyReleased(KeyEvent event) {
        super.keyReleased(event);
        if (state != null) {
            state.keyReleased(event);
        }
    }
    
    public void mouseClicked(MouseEvent event) {
        // Takes keyboard focus so that later key events arrive here, and hides the builder's
        // button panel. Clicks are not forwarded to the state.
        super.grabFocus();
        designBuilder.setJDPBuilderButtonPanelVisible(false);
    }
    
    public void mousePressed(MouseEvent event) {
        // Both points start at the press location, so getDX and getDY stay 0 until the first drag
        // event.
        setStart(event.getX(), event.getY());
        setFinish(event.getX(), event.getY());
        if (state != null) {
            state.mousePressed(event);
        }
    }
    
    public void mouseReleased(MouseEvent event) {
        setPointer(event.getX(), event.getY());
        if (state != null) {
            // The state handles the release while start and finish still hold the drag, and only
            // then are both cleared.
            state.mouseReleased(event);
        }
        setStart(0, 0);
        setFinish(0, 0);
    }
    
    public void mouseEntered(MouseEvent event) {
        
    }
    
    public void mouseExited(MouseEvent event) {
        
    }
    
    public void mouseDragged(MouseEvent event) {
        // Finish is updated before the state is told, so the state and the repaint both see the
        // current extent of the drag.
        setFinish(event.getX(), event.getY());
        if (state != null) {
            state.mouseDragged(event);
        }
        repaint();
    }
    
    public void mouseMoved(MouseEvent event) {
        super.mouseMoved(event);
        if (state != null) {
            state.mouseMoved(event);
        }
    }
    
    private final void resetProducers() {
        // Clearing the factory makes the next setState(int) build a new one bound to this panel.
        stateFactory = null;
        buttonIdProducer = 0;
        componentIdProducer = 0;
        fieldIdProducer = 0;
        groupIdProducer = 0;
        gridIdProducer = 0;
        groupBoxIdProducer = 0;
        lineIdProducer = 0;
        ovalIdProducer = 0;
        pictureIdProducer = 0;
        rectIdProducer = 0;
        roundRectIdProducer = 0;
        textGroupIdProducer = 0;
        textIdProducer = 0;
    }
    
}
