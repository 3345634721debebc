package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGraphicsUtil;
import net.lorrelin.jdatapanel.JDataPanelGroupInstance;
import net.lorrelin.util.xml.XMLNode;

/**
 * <p>
 * The <CODE>EditManagerJRadioButtons</CODE> class is editing JDataPanelField using buttons group.
 */
public class EditManagerJRadioButtons extends EditManager {

    public final static String COLUMNS = "columns";

    ///////////////////////////////////////////////////////////////////////////
    // PATCH VARIABLES
    ///////////////////////////////////////////////////////////////////////////
    
    protected JPanel component;
    protected ButtonGroup buttons;

    /**
     * Parallel lists: the value at index i belongs to the button at index i.
     */
    protected ArrayList rbuttons;
    protected ArrayList rbuttonValues;

    protected net.lorrelin.jdatapanel.JDataPanelGraphicsUtil graphicsUtil;

    // border of the container and the controls in it:
    protected Border border;

    protected boolean leftText;

    protected int itemCount; // number of items in the current field

    protected int columns; // number of columns - defined in the edit model
    protected int rows; //   number of rows - calculated from itemCount and columns

    /**
     * One unit is one grid cell holding one button.
     */
    protected int unitHeight; // height of the unit
    protected int unitWidth;  //  width of the unit

    // geometry and unit geometry of the data panel field:
    protected int textHeight;    // height of the text
    protected int textMaxWidth;  // width of the maximum text in the group

    /**
     * Set by setHeight and setWidth; when either is set, the overload of setFieldInstance taking a
     * group instance rebuilds the buttons instead of only moving them.
     */
    protected boolean heightChanged;  
    protected boolean widthChanged;

    protected Font rbuttonFont;              // font of the housed buttons
    protected Color rbuttonForColor;
    protected Color rbuttonBackColor;

    ////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    ////////////////////////////////////////////////////////////////

    public EditManagerJRadioButtons(){

        super();

        initDefaults();

        title = "JRadioButtons";
        editTypeName = "JRadioButtons";

        // With no layout manager, every button is placed by getCurrentLocation.
        component = new JPanel();
        component.setLayout(null); // no manager;
        component.setFocusTraversalKeysEnabled(false);

        isSelfRendering = true;        
        hasItems = true;

    } // end of constructor

    ////////////////////////////////////////////////////////////////
    // SETTERS AND GETTERS
    ////////////////////////////////////////////////////////////////

    /**
     * <p>
     * Gets the specific control of the <CODE>EditManagerType</CODE> class. 
     *
     * @return A <CODE>JComponent</CODE> object, which is the specific control.
     */
    public JComponent getComponent(){

        return component;

    } // end of method

    /**
     * <p>
     * Gets the edit control of the <CODE>EditManagerType</CODE> class. 
     *
     * @return A <CODE>JComponent</CODE> object, which is the specific control.
     */
    public JComponent getEditControl(){
        
        return component;
        
    } // end of method

    /**
     * <p>
     * Gets the number of columns of the field.
     *
     * @return An <code>int</code> value containing the number of columns in the field.
     */
    public int getColumns(){

        return columns;

    } // end of method

    /**
     * <p>
     * Sets the number of columns of the field.
     *
     * @param columns An <code>int</code> containing the number of columns in the field.
     */
    public void setColumns(int columns){

        this.columns = columns;

    } // end of method

    /**
     * <p>
     * Gets whether the text is placed on the left of the buttons.
     *
     * @return A <code>boolean</code> value, <code>true</code> if the text is on the left.
     */
    public boolean getLeftTextValue(){

        return leftText;

    } // end of method

    /**
     * <p>
     * Sets whether the text is placed on the left of the buttons.
     *
     * @param leftText A <code>boolean</code> value, <code>true</code> if the text should be on the left.
     */
    public void setLeftTextValue(boolean leftText){

        this.leftText = leftText;

    } // end of method    

    ////////////////////////////////////////////////////////////////
    // INHERITED FROM EditManager
    ////////////////////////////////////////////////////////////////

    /**
     * <p>
     * Catches the events of changing a property and accepts it to 
     * the current control.
     */
    public boolean acceptChange(String propName, String propValue){

        // An empty name is rejected. The buttons must have been built by paintField before any
        // change arrives. Unknown names still return true.
        if (propName.length() == 0) return false;
        int cnt = rbuttons.size();

        if (propName.equals("forecolor")){

            // Colours and fonts are read from the current field, not from propValue; propValue is
            // used only for righttoleft.
            rbuttonForColor = new Color(currentField.getForeColor());

            for(int i=0;i<cnt;i++){
                ((JRadioButton)(rbuttons.get(i))).setForeground(rbuttonForColor);
            }

            return true;

        } else if (propName.equals("backcolor")){

            rbuttonBackColor = new Color(currentField.getBackColor());

            for(int i=0;i<cnt;i++){
                ((JRadioButton)(rbuttons.get(i))).setBackground(rbuttonBackColor);
            }

            return true;            

        } else if (propName.equals("fontfamily") ||               
                propName.equals("fontsize") ||
                propName.equals("style")){

            rbuttonFont = graphicsUtil.getFont(currentField.getFontFamily(),
                    currentField.getStyle(), currentField.getSize());

            for(int i=0;i<cnt;i++){
                ((JRadioButton)(rbuttons.get(i))).setFont(rbuttonFont);
            }

            return true;

        }else if (propName.equals("righttoleft")){

            JRadioButton rbutton;

            // Only "true", in any case, gives right-to-left; every other value gives
            // left-to-right.
            if (propValue.equalsIgnoreCase("true")){

                for(int i=0;i<cnt;i++){
                    rbutton = (JRadioButton)(rbuttons.get(i));
                    rbutton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);                    
                    rbutton.setHorizontalAlignment(SwingConstants.RIGHT);
                }

                return true;

            } else{

                for(int i=0;i<cnt;i++){
                    rbutton = (JRadioButton)(rbuttons.get(i));
                    rbutton.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    rbutton.setHorizontalAlignment(SwingConstants.LEFT);
                }

                return true;
            }

        }

        return true;

    } // end of method

    /**
     * <p>
     * Resizes the container of the buttons using the current values of the field instance.
     */
    public void resize(){

        if (fieldInstance != null){

            int x = fieldInstance.getX();
            int y = fieldInstance.getY();
            int w = fieldInstance.getWidth();
            int h = fieldInstance.getHeight();

            component.setSize(w, h);
            component.setLocation(x, y);
        }

    } // end of method

    public void setFieldInstance(JDataPanelGroupInstance groupInstance, 
            JDataPanelField currentField){

        if ((groupInstance == null) || (currentField == null)) return;

        this.groupInstance = groupInstance;
        this.currentField = currentField;

        // Existing buttons are rebuilt only after a size change; otherwise they are just moved.
        // resize reads fieldInstance, which this method does not set.
        if ((component != null) && (rbuttons !=null )){

            // remove buttons if the height and width of the field
            // has been changed from the last time
            // and initialize them again:

            if (heightChanged || widthChanged){

                component.removeAll();
                paintField();
            }

            resize();

        }else{

            // initialize the buttons for the first time:
            paintField();

        }

    } // end of method

    /**
     * <p>
     * Returns the new value of the field to the table field instance.
     */
    public boolean returnValue(){

        if (fieldInstance == null) return false;
        JDataPanelField field = fieldInstance.getField();

        if (field == null) return false;

        boolean result = false;
        JRadioButton rbutton;
        int count = rbuttons.size();

        // The value of the first selected button is stored; with none selected the field is
        // untouched and false is returned.
        for(int i=0;i<count;i++){

            rbutton = (JRadioButton)(rbuttons.get(i));

            if (rbutton.isSelected()){

                String selectedText = (String)(rbuttonValues.get(i));
                field.setText(fieldInstance.getInstance(), selectedText);
                result = true;
                break; // exit from cycle if a button is found pressed.
            }

        } // end of cycle checking the pressed buttons

        return result;

    } // end of method

    ////////////////////////////////////////////////////////////////
    // OTHER METHODS    
    ////////////////////////////////////////////////////////////////

    /**
     * <p>
     * Creates a new element in the button group.
     *
     * @param text A <CODE>String</CODE> containing the text to be displayed by the button.
     * @param value A <CODE>Object</CODE> value related to the text. The object should have correct toString method.
     */
    public void addItem(String text, Object value){

        // create the model of he filed if null:
        if (editManagerModel == null){
            editManagerModel = new XMLNode("EditModel");
        }

        // Only the model changes; buttons appear after the next paintField.
        XMLNode item = new XMLNode(editManagerModel, "Item");
        item.setAttribute("text", text);
        item.setAttribute("value", value);

    } // end of method

    ////////////////////////////////////////////////////////////////
    // METADATA
    ////////////////////////////////////////////////////////////////

    /**
     * <p>
     * This method returns an <code>XMLNode</code> object containing the definition of the <code>EditManagerType</code> object.
     */
    public XMLNode getDefinition(){

        XMLNode result = super.getDefinition();

        // EDITMODEL:
        if (editManagerModel == null){
            editManagerModel = new XMLNode("EditModel");
        }

        // columns and leftText are written onto the model on every save, so a value clamped by
        // getRowsAndUnitDimensions is saved clamped.
        editManagerModel.setAttribute(COLUMNS, columns);
        editManagerModel.setAttribute("leftText", leftText);

        result.add(editManagerModel);

        return result;

    } // end of method

    /**
     * <p>
     * Using this method, setting the definition of the object.
     * @param definition Definition of the object
     */
    public void setDefinition(XMLNode definition){

        if (definition == null) return;

        super.setDefinition(definition); // calling super class initializer
        XMLNode[] editManagerModels = definition.getSubObjects("EditModel");

        if ((editManagerModels)!=null){

            if ((editManagerModels.length > 0)){

                editManagerModel = editManagerModels[0];

                if (editManagerModel != null){

                    // Zero columns becomes 1, since the column count is later used as a divisor.
                    columns = editManagerModel.getIntAttribute(COLUMNS);
                    if (columns == 0) columns = 1;

                    leftText = editManagerModel.getBooleanAttribute("leftText");

                }

                // add two default items if empty:
                if (editManagerModel.size() == 0){
                    // paintField reads item 0 unconditionally, so an empty model gets two empty
                    // items.
                    addItem("", "");
                    addItem("", "");
                }
            }
        }

    } // end of method

    ///////////////////////////////////////////////////////////////////////////
    // PATCH METHODS
    ///////////////////////////////////////////////////////////////////////////    

    protected void getTextMaxWidth(){

        // The widest of the first itemCount texts in rbuttonFont; itemCount and the font must be
        // set first.
        int result = 0, v;
        String text;

        for(int i=0;i<itemCount;i++){

            text = editManagerModel.get(i).getStringAttribute("text");
            v = (int)graphicsUtil.getTextWidth(rbuttonFont, text);

            if (v > result) result = v;

        } // end of cycle        

        textMaxWidth = result;

    } // end of method

    protected void getCurrentLocation(int row, int col, JRadioButton rbutton){

        // calculates the correct position of the button at the container

        int x = col * unitWidth;
        // For example, col 2 and unitWidth 50 give x = 100.
        int y = row * unitHeight;

        rbutton.setLocation(x, y);

    } // end of method

    protected void getRowsAndUnitDimensions(){

        // The column count is clamped to the item count and stays changed; itemCount must be at
        // least 1, or the division below fails.
        if (columns > itemCount) columns = itemCount;

        // calculate number of rows and geometry of the unit
        rows = itemCount/columns;
        if (itemCount - rows * columns > 0) rows++;

        // Integer division; for example, 5 items in 2 columns give rows = 3, and a height of 90
        // gives unitHeight = 30.
        unitHeight = height/rows;
        unitWidth = width/columns;

    } // end of method

    public void setHeight(int height){
        heightChanged = true;
        this.height = height;
    }

    public void setWidth(int width){
        widthChanged = true;
        this.width = width;
    }

    ///////////////////////////////////////////////////////////////////////////
    // PAINTING THE COMPONENT
    ///////////////////////////////////////////////////////////////////////////

    protected void paintField(){

        if (currentField == null) return;

        // The lists are reused and the button group is replaced, so no old button stays in the
        // group.
        if (rbuttons == null){
            rbuttons = new ArrayList();
            rbuttonValues = new ArrayList();
        }else{
            rbuttons.clear();
            rbuttonValues.clear();
        }

        int row = -1; // the row number

        // create buttons group:
        buttons = new ButtonGroup();

        width = currentField.getWidth();
        height = currentField.getHeight();

        // editManagerModel must be set
        itemCount = editManagerModel.size();

        getRowsAndUnitDimensions(); // calculates also height and width of the unit.

        // calculate the height and width of the content:
        graphicsUtil = new JDataPanelGraphicsUtil();

        // backcolor, forecolor and font of the buttons 
        rbuttonBackColor = new Color(currentField.getBackColor());
        rbuttonForColor = new Color(currentField.getForeColor());

        rbuttonFont = graphicsUtil.getFont(currentField.getFontFamily(),
                currentField.getStyle(), currentField.getSize());

        // The text height is measured on the first item only, so at least one item is required.
        textHeight = (int)graphicsUtil.getTextHeight(rbuttonFont,
                editManagerModel.get(0).getStringAttribute("text"));

        int i = 0;

        String initialValue = currentField.getInitialValueText();

        // i is the index of the first item in the current row; for example, 5 items in 2 columns
        // give rows starting at 0, 2 and 4.
        while (i < itemCount){

            row++;

            for(int col=0;col<columns;col++){

                XMLNode item = editManagerModel.get(i + col);

                // The null check skips cells of a partial last row for which the model has no
                // item.
                if (item != null){

                    String value = item.getStringAttribute("value");

                    // create a radio button:
                    JRadioButton rbutton = new JRadioButton();

                    rbutton.addFocusListener(this);
                    rbutton.addKeyListener(this);
                    rbutton.setFocusTraversalKeysEnabled(false);    // must be present to take tabs
                    rbutton.addMouseListener(this);
                    rbutton.setBackground(rbuttonBackColor);
                    rbutton.setForeground(rbuttonForColor);
                    rbutton.setFont(rbuttonFont);
                    rbutton.setText(item.getStringAttribute("text"));

                    // get the text maximum width and the text height:
                    if ((i == 0) && (col == 0)) getTextMaxWidth();

                    // Every button fills exactly one unit.
                    rbutton.setSize(unitWidth, unitHeight);

                    int y = row * textHeight;

                    getCurrentLocation(row, col, rbutton);

                    if (leftText){
                        rbutton.setHorizontalTextPosition(SwingConstants.LEFT);
                    }else{
                        rbutton.setHorizontalTextPosition(SwingConstants.RIGHT);
                    }                    

                    // set the correct orientation:
                    if (currentField.getRightToLeft()){

                        rbutton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                        rbutton.setHorizontalAlignment(SwingConstants.RIGHT);

                    }else{

                        rbutton.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                        rbutton.setHorizontalAlignment(SwingConstants.LEFT);

                    }

                    // The button group makes the selection exclusive across all buttons.
                    buttons.add(rbutton);
                    if ((initialValue != null) && initialValue.equals(value)) rbutton.setSelected(true);

                    component.add(rbutton); // add the button to the content
                    rbuttons.add(rbutton); // add it to the temp structure
                    // The value is added at the same index as its button, keeping the two lists
                    // aligned.
                    rbuttonValues.add(value);

                } // end of adding the new button to the container

            } // end of cycle adding the row

            i += columns; // get to the next row

        } // end of cycle with rows and columns

        // The panel is sized to the field, not to the grid of units.
        component.setSize(width, height);

    } // end of method

    ///////////////////////////////////////////////////////////////////////////
    // INITIALIZING OPERATIONS
    ///////////////////////////////////////////////////////////////////////////    

    private final void initDefaults(){

        leftText = false;
        itemCount = 0;
        // One column by default, so the divisor is valid before a definition is loaded.
        columns = 1;
        rows = 1;
        heightChanged = false;  
        widthChanged = false;

    } // end of method

    ///////////////////////////////////////////////////////////////////////////
    // END OF SOURCE CODE
    ///////////////////////////////////////////////////////////////////////////    

}
