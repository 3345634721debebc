/*
 * Edits a field as a text box with an arrow button side by side in one panel, and shows a separate
 * drop-down component in a Swing popup just below the field when the arrow is pressed.
 * setFieldInstance binds the manager to a field instance and styles the text box. resize then lays
 * out the text box and button inside the field's bounds, and dropDownComponentResize sizes the
 * popup content as a percentage of the field. The arrow toggles the popup through actionPerformed,
 * while focus loss or a mouse click in the text box closes it; popup and popupVisible carry that
 * open state between calls. Popup settings come in as property strings through acceptChange and go
 * to and from XML through getDefinition and setDefinition.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicArrowButton;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelGraphicsUtil;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.util.xml.XMLNode;

/**
 * Only ActionListener is declared here; the key, focus and mouse listeners the constructor
 * attaches to the text box with this are inherited, and focusLost and mouseClicked override two of
 * them.
 */
public class EditManagerDropDown extends EditManager implements ActionListener{
    /**
     * These names serve both as property keys in acceptChange and as XML attribute names in
     * getDefinition and setDefinition, so renaming one changes the stored format.
     */
    public static final String ALLOWEDITING = "allowEditing";
    public static final String DIALOGWIDTH = "dialogWidth";
    public static final String DIALOGHEIGHT = "dialogHeight";
    public static final String DIALOGBACKCOLOR = "dialogBackColor";
    public static final String DIALOGFORECOLOR = "dialogForeColor";
    public static final String DIALOGFONTFAMILY = "dialogFontFamily";
    public static final String DIALOGFONTSIZE = "dialogFontSize";
    public static final String DIALOGFONTSTYLE = "dialogFontStyle";

    /**
     * Panel with a null layout holding control and actionButton; its children are placed only by
     * the explicit sizes and positions in resize.
     */
    protected JComponent container;
    protected JTextField control;
    protected JComponent dropDownComponent;
    protected Border border;
    protected BasicArrowButton actionButton;
    /**
     * A new Popup is made on each opening and set back to null on each closing, because a hidden
     * Swing Popup is not shown again; popupVisible is true only between show and hide.
     */
    protected Popup popup;
    protected boolean popupVisible;

    protected boolean allowEditing;

    /**
     * Percentages of the field's size, not pixels; dropDownComponentResize turns a value of 0 into
     * 100.
     */
    protected int dialogWidth;
    protected int dialogHeight;
    /**
     * Packed RGB integers passed to new Color(int), e.g. 0xffffff is white.
     */
    protected int dialogBackColor;
    protected int dialogForeColor;
    protected int dialogFontSize;
    /**
     * Uses the java.awt.Font style values, which are the ones offered by setListDialogs: 0 plain,
     * 1 bold, 2 italic, 3 bold and italic.
     */
    protected int dialogFontStyle;
    protected String dialogFontFamily;
    protected int originalDialogWidth;
    protected int originalDialogHeight;
    /**
     * When false, dropDownComponentResize leaves the drop-down component's colours and font as
     * they are.
     */
    protected boolean colorsInUse;

//Accessors

    public JComponent getComponent(){
       // Resizes first so the panel always matches the field instance's current bounds before a
       // caller places it.
       resize();
       return this.container;
    }

    public JComponent getEditControl(){
        resize();
        return this.control;
    }

    public JComponent getDropDownComponent(){
        return dropDownComponent;
    }

    public void setDropDownComponent(JComponent component){
        this.dropDownComponent = component;
    }

    public boolean getColorsInUse() {
        return this.colorsInUse;
    }

    public void setColorsInUse(boolean using) {
        this.colorsInUse = using;
    }

    public boolean getAllowEditing(){
        return this.allowEditing;
    }

    /**
     * Besides storing the flag, this sets the text box's editability; resize also reads the flag
     * to decide whether to leave a 3-pixel gap beside the button.
     */
    public void setAllowEditing(boolean allow){
        this.allowEditing = allow;
        control.setEditable(allow);
    }

    public int getDialogWidth() {
        return this.dialogWidth;
    }

    public void setDialogWidth(int width) {
        this.dialogWidth = width;
    }

    public int getDialogHeight() {
        return this.dialogHeight;
    }

    public void setDialogHeight(int height) {
        this.dialogHeight = height;
    }

    public int getDialogBackColor() {
        return this.dialogBackColor;
    }

    public void setDialogBackColor(int color) {
        this.dialogBackColor = color;
    }

    public int getDialogForeColor() {
         return this.dialogForeColor;
    }

    public void setDialogForeColor(int color) {
         this.dialogForeColor= color;
    }

    public String getDialogFontFamily() {
        return this.dialogFontFamily;
    }

    public void setDialogFontFamily(String fontFamily) {
        this.dialogFontFamily = fontFamily;
    }

    public int getDialogFontSize() {
        return this.dialogFontSize;
    }

    public void setDialogFontSize(int fontSize) {
        this.dialogFontSize = fontSize;
    }

    public int getDialogFontStyle() {
        return this.dialogFontStyle;
    }

    public void setDialogFontStyle(int fontStyle) {
        this.dialogFontStyle = fontStyle;
    }

   //Methods

    public boolean acceptChange(String property, String data) {
        // Tries the superclass first and returns true once any class has handled the property.
        // Integer.parseInt throws NumberFormatException for non-numeric data. For allowEditing and
        // showArrow, only "true" in any letter case means true. "showArrow" is matched ignoring
        // case, while the other keys must match exactly.
        if (super.acceptChange(property, data)){
           return true;
        }else if (property.equals(ALLOWEDITING)) {
            if(data.equalsIgnoreCase("true")) {
                setAllowEditing(true);
            }else {
                setAllowEditing(false);
            }
            return true;
        } else if (property.equals(DIALOGWIDTH)) {
            setDialogWidth(Integer.parseInt(data));
            return true;
        } else if (property.equals(DIALOGHEIGHT)) {
            setDialogHeight(Integer.parseInt(data));
            return true;
        } else if (property.equals(DIALOGBACKCOLOR)) {
            setDialogBackColor(Integer.parseInt(data));
            return true;
        } else if (property.equals(DIALOGFORECOLOR)) {
            setDialogForeColor(Integer.parseInt(data));
            return true;
        } else if (property.equals(DIALOGFONTFAMILY)){
            setDialogFontFamily(data);
            return true;
        } else if (property.equals(DIALOGFONTSIZE)){
            setDialogFontSize(Integer.parseInt(data));
            return true;
        } else if (property.equals(DIALOGFONTSTYLE)){
            setDialogFontStyle(Integer.parseInt(data));
            return true;
        } else if (property.equalsIgnoreCase("showArrow")){
            setShowArrowButton("true".equalsIgnoreCase(data));
            return true;
        } else{
            return false;
        }
    }

    /**
     * Takes only the first EditModel child; a null or empty result leaves editManagerModel
     * unchanged.
     */
    public void acceptChange(XMLNode node){
       XMLNode[] nodes = node.getSubObjects("EditModel");
        if (nodes != null) {
            if (nodes.length > 0){
              editManagerModel = nodes[0];
            }
        }
    }

    public void acceptChange(JDataPanelField field, String value){
       if (field.getName().equals(DIALOGBACKCOLOR)){
          int color = Integer.parseInt(value);
          field.setBackColor(color);
          field.setForeColor(color);
        }if (field.getName().equals(DIALOGFORECOLOR)){
          int color = Integer.parseInt(value);
          field.setBackColor(color);
          field.setForeColor(color);
        }
    }

    /**
     * Gives the settings fields of this manager their own editors: colour choosers for the two
     * colours, and lists for font name and style. Fields with other names, and a null field, are
     * returned unchanged.
     */
    public JDataPanelField setListDialogs(JDataPanelField field) {
        if (field ==null){
            return field;
        }
        if (field.getName().equals(DIALOGBACKCOLOR)){
            field.setEditManager(new EditManagerColorChooser());
        } else if (field.getName().equals(DIALOGFORECOLOR)){
            field.setEditManager(new EditManagerColorChooser());
        } else if (field.getName().equals(DIALOGFONTFAMILY)){
            EditManagerJList list = new EditManagerJList();
            // One entry per installed font face from getAllFonts, using getFontName (the face
            // name) as both label and stored value; empty names are skipped.
            Font[] fonts=GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
            if (fonts !=null){
                for (int i = 0, maxCount = fonts.length; i < maxCount; i++) {
                    if (fonts[i] !=null){
                        String fontFamily = fonts[i].getFontName();
                        if (fontFamily.length() > 0){
                            list.addItem(fontFamily, fontFamily);
                        }
                    }
                }
            }
            field.setEditManager(list);
        } else if (field.getName().equals(DIALOGFONTSTYLE)){
            EditManagerJList styles = new EditManagerJList();
            // Each value is a style number kept as text, which acceptChange later turns back into
            // an int through DIALOGFONTSTYLE.
            styles.addItem("Plain", "0");
            styles.addItem("Bold", "1");
            styles.addItem("Italic", "2");
            styles.addItem("BoldItalic", "3");
            field.setEditManager(styles);
        }
        return field;
    }

    /**
     * Always reports success; closeDialog calls it but ignores the result.
     */
    public boolean returnValue(){
        return true;
    }

    public void closeDialog(){
        this.returnValue();
        // Hides the editor before telling the data panel, so the repaint no longer draws it.
        setVisible(false);
        if (dataPanel !=null){
          dataPanel.dialogClosed(this);
          dataPanel.repaint();
        }
    }

    /**
     * Does nothing until setFieldInstance has stored both fieldInstance and currentField. Example:
     * a field 120x20 at (10,40) with editing allowed gives a 120x20 panel at (10,40), a 97x20 text
     * box and a 20x20 button. Left to right, the text box sits at x=0 and the button at x=100.
     * Right to left, the button sits at x=0 and the text box at x=23. Without editing, the text
     * box is 100 wide and touches the button.
     */
    public void resize(){
        if ((fieldInstance !=null) && (currentField !=null)){
            int left = fieldInstance.getX();
            int top = fieldInstance.getY();
            int width = fieldInstance.getWidth();
            int height = fieldInstance.getHeight();
            container.setSize(width, height);
            container.setLocation(left, top);
            if (allowEditing){
               control.setSize(width - height - 3, height);
            }else{
               control.setSize(width - height, height);
            }
            actionButton.setSize(height, height);
            if (! currentField.getRightToLeft()){
             actionButton.setLocation(width - height, 0);
             control.setLocation(0, 0);
             control.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            }else{
                actionButton.setLocation(0, 0);
                if (allowEditing){
                    control.setLocation(height + 3, 0);
                }else{
                 control.setLocation(height, 0);
                }
             control.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }
        }
    }

    /**
     * The actual size stays equal to the field, and only the preferred size is scaled. For
     * example, a 120x20 field with dialogWidth 150 and dialogHeight 500 gives 120*150/100 = 180 by
     * 20*500/100 = 100. The multiplication comes before the division so that percentages below 100
     * are not rounded to zero. The 0-to-100 replacement writes back into the fields, so
     * getDefinition later saves 100.
     */
    protected void dropDownComponentResize() {
        if (dropDownComponent !=null){
            Dimension dim = new Dimension(fieldInstance.getWidth(), fieldInstance.getHeight());
            dropDownComponent.setSize(dim);
            dropDownComponent.setPreferredSize(dim);
            if (this.dialogWidth==0){
              this.dialogWidth = 100;
            }
            if (this.dialogHeight ==0){
              this.dialogHeight = 100;
            }
            dim = new Dimension(fieldInstance.getWidth() * this.dialogWidth/100, fieldInstance.getHeight() * this.dialogHeight/100);
            dropDownComponent.setPreferredSize(dim);
            if (colorsInUse) {
                dropDownComponent.setBackground(new Color(this.dialogBackColor));
                dropDownComponent.setForeground(new Color(this.dialogForeColor));
                JDataPanelGraphicsUtil util = new JDataPanelGraphicsUtil();
                Font font = util.getFont(this.getDialogFontFamily(), this.getDialogFontStyle(), this.getDialogFontSize());
                dropDownComponent.setFont(font);
            }
        }
    }

    /**
     * Returns false and changes no state for a null instance or one with no field. The instance
     * and field must be stored before resize, since resize needs both. For a disabled field, the
     * text box is only disabled, and its focusability and editability keep their earlier values.
     */
    public boolean setFieldInstance(JDataPanelObjectInstance instance){
        if (instance ==null){
            return false;
        }
        JDataPanelField field = instance.getField();
        if (field ==null){
          return false;
        }
        this.fieldInstance =instance;
        currentField =field;
        resize();
        Font font = new Font(currentField.getFontFamily(),currentField.getStyle(),currentField.getSize());
        control.setFont(font);
        control.setBackground(new Color(field.getBackColor()));
        control.setBorder(this.border);
        boolean enabled = field.getEnabled();
        control.setEnabled(enabled);
        if (enabled) {
             control.setFocusable(true);
             control.selectAll();
             control.setEditable(this.allowEditing);
        }
        // Sized last so it uses the newly bound instance's width and height.
        dropDownComponentResize();
        return true;
    }

    /**
     * Adds this class's settings to the superclass's node under the same keys setDefinition reads
     * back.
     */
    public XMLNode getDefinition() {
        XMLNode node = super.getDefinition();
        node.setAttribute(ALLOWEDITING, allowEditing);
        node.setAttribute(DIALOGWIDTH, dialogWidth);
        node.setAttribute(DIALOGHEIGHT, dialogHeight);
        node.setAttribute(DIALOGBACKCOLOR, dialogBackColor);
        node.setAttribute(DIALOGFORECOLOR, dialogForeColor);
        node.setAttribute(DIALOGFONTFAMILY, dialogFontFamily);
        node.setAttribute(DIALOGFONTSIZE, dialogFontSize);
        node.setAttribute(DIALOGFONTSTYLE, dialogFontStyle);
        node.setAttribute("showArrow", showArrowButton);
        return node;
    }

    /**
     * The superclass runs even for a null node. Fields are assigned directly, so the text box's
     * editable state follows allowEditing only after the next setFieldInstance or setAllowEditing.
     */
    public void setDefinition(XMLNode node) {
        super.setDefinition(node);
        if (node == null){
          return;
        }
        allowEditing = node.getBooleanAttribute(ALLOWEDITING);
        dialogWidth = node.getIntAttribute(DIALOGWIDTH);
        dialogHeight = node.getIntAttribute(DIALOGHEIGHT);
        dialogBackColor = node.getIntAttribute(DIALOGBACKCOLOR);
        dialogForeColor = node.getIntAttribute(DIALOGFORECOLOR);
        dialogFontFamily = node.getStringAttribute(DIALOGFONTFAMILY);
        dialogFontSize = node.getIntAttribute(DIALOGFONTSIZE);
        dialogFontStyle = node.getIntAttribute(DIALOGFONTSTYLE);
        showArrowButton = node.getBooleanAttribute("showArrow");

    }

    /**
     * Toggles the popup. When closed, it opens the popup 2 pixels below the field's bottom edge.
     * That point starts in dataPanel coordinates and is converted to screen coordinates, which
     * PopupFactory expects. With no drop-down component, nothing opens and popup stays null, so
     * the next press tries again.
     */
    public void actionPerformed(ActionEvent e){
        if (this.fieldInstance !=null){
            int left = this.fieldInstance.getX();
            int top = this.fieldInstance.getY();
            int fieldHeight = this.fieldInstance.getHeight();
            if (popup == null){
                Point point =new Point(left,top +(fieldHeight +2));
                SwingUtilities.convertPointToScreen(point, dataPanel);
                if (this.dropDownComponent !=null){
                    this.dropDownComponent.revalidate();
                    this.dropDownComponent.setVisible(true);
                    PopupFactory popFactory = PopupFactory.getSharedInstance ();
                    popup = popFactory.getPopup(this.container, this.dropDownComponent, point.x, point.y);
                    popup.show();
                    popupVisible = true;
                }
            }else{
                if (popupVisible) {
                  popup.hide();
                  popup = null;
                  popupVisible = false;
                }
            }
        }
    }

    /**
     * Hides any open popup when the text box loses focus, using the same reset as the toggle so
     * that the next arrow press opens a fresh popup.
     */
    public void focusLost(FocusEvent e){
        if (popupVisible){
          popup.hide();
          popup = null;
          popupVisible = false;
        }
    }

    /**
     * A click in the text box also closes the popup.
     */
    public void mouseClicked(MouseEvent e){
        if (popupVisible){
          popup.hide();
          popup = null;
          popupVisible = false;
        }
    }

    //Initialization
       private final void initDefaults() {
        this.popup=null;
        this.popupVisible=false;
        this.allowEditing = true;
        this.dialogWidth = 100;
        this.dialogHeight = 100;
        this.dialogBackColor = 0xffffff;
        this.dialogForeColor = 0;
        this.dialogFontSize = 11;
        this.dialogFontStyle = 0;
        this.dialogFontFamily ="Arial";
        this.colorsInUse = true;
      }

    public EditManagerDropDown() {
        super();
        initDefaults();
        // Marks the editor as a dialog with the arrow shown; closeDialog is what ends such an
        // editing session.
        isDialog = true;
        showArrowButton = true;
        title = "DropDown";
        editTypeName = "DropDown";
        // A single empty border is shared by the panel and the text box, and setFieldInstance puts
        // it back on the text box each time.
        border = BorderFactory.createEmptyBorder();

        control = new JTextField();
        control.setBorder(border);
        control.addKeyListener(this);
        control.addFocusListener(this);
        control.addMouseListener(this);

        // The arrow points down, and its clicks go to actionPerformed.
        actionButton = new BasicArrowButton(BasicArrowButton.SOUTH);
        actionButton.addActionListener(this);
        container = new JPanel();
        container.setBorder(border);
        container.setLayout(null);
        // The 3-pixel gap that resize leaves when editing is allowed shows this black background.
        container.setBackground(Color.BLACK);
        container.add(control);
        container.add(actionButton);
        hasImmediateRealization = true;
    }
}
