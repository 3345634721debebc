package net.lorrelin.jdatapanel.edit;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.util.xml.XMLNode;

/**
 * <p>
 * The <CODE>EditManagerJList</CODE> is a class used to edit <CODE>JDataPanelField</CODE> objects loacated in 
 * <code>JDataPanelObjectInstance</code> objects in <code>GroupInstance</code> 
 * using <code>JList</code> as the type of the edit control.
 */
public class EditManagerJList extends EditManagerFieldDialog 
    implements ListSelectionListener{

    /**
     * Element and attribute names of the edit model; each Item node holds the text shown in the
     * list and the value stored in the field.
     */
    public final static String ITEM  = "Item";

    public final static String TEXT  = "text";
    public final static String VALUE = "value";

    protected JScrollPane scroll;
    protected JList list;

    public EditManagerJList(){

        super();

        title = "JList";
        editTypeName = "JList";

        border = BorderFactory.createLineBorder(Color.gray, 1);

        list = new JList();
        list.setOpaque(true);
        // Any finished selection change reaches valueChanged, which closes the dialog, so a click
        // both picks the item and ends editing.
        list.addListSelectionListener(this);

        JListData listData = new JListData();

        list.setModel(listData);        
        list.addKeyListener(this);
        list.setVisible(true);

        control = list;
        control.addMouseListener(this);
        // Focus traversal keys are disabled so Tab arrives in keyPressed as a key event and closes
        // the dialog like Enter, instead of moving the focus.
        control.setFocusTraversalKeysEnabled(false);

        scroll = new JScrollPane(list);
        scroll.setOpaque(true);
        scroll.setBorder(border);
        scroll.setFocusTraversalKeysEnabled(false);

        // The scroll pane, not the list, is the container placed in the dialog and sized by the
        // base class.
        container = scroll;

        if (dialog != null)
            dialog.getContentPane().add(scroll);

        hasItems = true;        
    } // end of constructor

    ////////////////////////////////////////////////////////////////
    // SETTERS AND GETTERS
    ////////////////////////////////////////////////////////////////
    
    /**
     * <p>
     * Sets the width of the Field.
     *
     * @param width <code>int</code>value of the width of the field
     */
    public void setWidth(int width){
        super.setWidth(width);
    }

    /**
     * <p>
     * Gets the specific control of the <CODE>EditManagerType</CODE> class. 
     *
     * @return A <CODE>JComponent</CODE> object, which is the specific control.
     */
    public JComponent getComponent(){
        return null;
    } 

    ////////////////////////////////////////////////////////////////
    // INHERITED FROM EditManager
    ////////////////////////////////////////////////////////////////
    
    /**
     * <p>
     * Accepts the changes to the communs of the data panel field (font, style, fore and back colors, etc.).
     @param propName A <CODE>String</CODE> containing the name of the property to be changed.
     @param propValue A <CODE>String</CODE> containing the new value of the property.
     */
    public boolean acceptChange(String propName, String propValue){

        // The result of the base class is ignored; this method always reports success.
        super.acceptChange(propName, propValue);

        return true;

    } // end of method

    /**
     * <p>
     * Accepts the changes to the edit model.
     @param editModel A <CODE>XMLNode</CODE> containing the edit model.
     */
    public void acceptChange(XMLNode editModel){

        // Only the first EditModel child is taken; with none present the current model stays in
        // place.
        XMLNode[] subNodes = editModel.getSubObjects("EditModel");

        if (subNodes != null){
            if (subNodes.length > 0){
                editManagerModel = subNodes[0];
            }
        }

    } // end of method

    /**
     * <p>
     * Gets the text stored in the item of the edit manager.
     *
     * @param field <CODE>JDataPanelField</CODE> object which text should be returned
     * @return A <CODE>String</CODE> containing the text of the value.
     */
    public String getText(JDataPanelField field){

        // A null field gives null, while a field with no text or a manager with no model gives an
        // empty string.
        if (field == null) return null;
        String result = "";
        String value = field.getText(); 
        if (value == null) return result;
        if (editManagerModel == null) return result;

        // The first item whose value equals the field text wins, so duplicate values always map to
        // the first text; for example, with items ("Yes","1") and ("Oui","1"), a field text of "1"
        // gives "Yes". No match gives "".
        int i, l = editManagerModel.size();
        XMLNode node;
        String nodeValue;

        for(i=0;i<l;i++){

            node = editManagerModel.get(i);
            nodeValue = node.getStringAttribute(VALUE);

            if (value.equals(nodeValue)){

                result = node.getStringAttribute(TEXT);
                break;
            }
        }

        return result;

    } // end of method

    /**
     * <p>
     * Gets the text stored in the item equivalent to the value specified.
     *
     * @param value <CODE>String</CODE> value which equivalent should be returned
     * @return A <CODE>String</CODE> containing the text of the mentioned value.
     */
    public String getText(String value){

        // This overload reads the list model filled by the last setFieldInstance, not the edit
        // model, so items added since then are not found; a missing key gives "".
        JListData listData = (JListData)(list.getModel());

        String result = listData.getKey(value);
        if (result == null) result = "";

        return result;

    } // end of method

    /**
     * <p>
     * Sets the display information of the field to the edit control.
     * @param fieldInstance A <CODE>JDataPanelObjectInstance</CODE> object which holds the JDataPanelField instance.
     */
    public boolean setFieldInstance(JDataPanelObjectInstance fieldInstance){

        // The list is emptied before the model check, so without an edit model the list stays
        // empty and false is returned.
        JListData listData = (JListData)(list.getModel());
        listData.clear();

        if (editManagerModel == null) return false;

        super.setFieldInstance(fieldInstance);

        list.clearSelection();

        XMLNode node;

        // Items without a text are skipped, and for a repeated text only the first item is kept,
        // so its value is the one used.
        XMLNode[] items = editManagerModel.getSubObjects(ITEM);

        int i, l = items.length;

        String propText;
        String propValue;

        for(i=0;i<l;i++){

            node = items[i];
            propText = node.getStringAttribute(TEXT);
            propValue = node.getStringAttribute(VALUE);

            if (propText != null){
                if (!listData.contains(propText)){
                    listData.addElement(propText, propValue);
                }
            }

        } // end of cycle

        items = null;

        try{

            // The stored field text is matched against the displayed texts; when nothing matches,
            // the cleared selection stays empty.
            String value = currentField.getText(fieldInstance.getInstance());
            list.setSelectedValue(value, true);

        }catch(Exception ie){
            // The first row is selected only when reading the value throws; on an empty list this
            // selects nothing.
            list.setSelectedIndex(0);
        }

        // The index is -1 when nothing is selected, and scrolling is skipped then.
        int minIndex = list.getMinSelectionIndex();
        if (minIndex >= 0) list.ensureIndexIsVisible(minIndex);
        list.setVisible(true);

        // resize control and window to fit the screen:
        resize();

        return true;

    } // end of method

    /**
     * <p>
     * Returns the new value of the field to the table field instance.
     */
    public boolean returnValue(){

        if (fieldInstance == null) return false;
        if (currentField == null) return false;

        JListData listData = null;

        Object value = list.getSelectedValue();
        // With nothing selected the field is left untouched and false is returned.
        if (value == null) return false;
        String result = value.toString();

        listData = (JListData)(list.getModel());
        // The selected element is the display text; it is replaced by its value unless that value
        // is missing or empty. For example, item ("Yes","1") stores "1", but item ("Yes","")
        // stores "Yes".
        Object accessValue = listData.getValue(result);

        if (accessValue != null){
            String accValue = accessValue.toString();
            if (accValue.length() > 0) result = accValue;
        }

        returnValue(result);

        dataPanel.repaint();

        return true;

    } // end of method

    /**
     * <p>
     * Method used for displaying results in the list when it changes
     */
    public void valueChanged(ListSelectionEvent event){

        // While the selection is still adjusting the editor is only hidden and the panel
        // repainted; the dialog is closed once adjustment ends.
        if (!event.getValueIsAdjusting()){

            closeDialog();

        }else{

            setVisible(false);

            if (dataPanel != null) dataPanel.repaint();
        }

    } // end of method

    /**
     * <p>
     * Method used to process key strokes.
     */
    public void keyPressed(KeyEvent event){

        switch (event.getKeyCode()){

        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_TAB:
        // Key code 13 takes the same closing path as Enter and Tab.
        case 13:

            closeDialog();
            break;

        case KeyEvent.VK_UP:

            int index = list.getSelectedIndex();
            // Up stops at the first row; with no selection it selects row 0.
            if (index <= 0) index = 0; else index--;
            list.setSelectedIndex(index);

            break;

        case KeyEvent.VK_DOWN:

            index = list.getSelectedIndex();

            // Down with no selection starts at row 0 and stops at the last row; for example, with
            // 3 rows, index 2 stays at 2.
            if (index < 0){
                index = 0;
            }else if (index < list.getModel().getSize() - 1){
                index++;
            }

            list.setSelectedIndex(index);

            break;

        } // end of switch

        // Every key, handled here or not, is passed on to the data panel afterwards.
        dataPanel.keyPressed(event);

    } // end of method

    ////////////////////////////////////////////////////////////////
    // OTHER METHODS
    ////////////////////////////////////////////////////////////////

    /**
     * <p>
     * Creates a new element in the list.
     *
     * @param text A <CODE>String</CODE> containing the text to be displayed in the list.
     * @param value A <CODE>Object</CODE> value related to the text. The object should have correct toString method.
     */
    public void addItem(String text, Object value){

        // Items go into the edit model, not the visible list; they appear after the next
        // setFieldInstance.
        if (editManagerModel == null){
            editManagerModel = new XMLNode("EditModel");
        }

        XMLNode item = new XMLNode(editManagerModel, ITEM);
        item.setAttribute(TEXT, text);
        item.setAttribute(VALUE, value);

    } // end of method

    /**
     * <p>
     * Clears items from the list.
     */
    public void clearItems(){

        // The model is replaced only when one exists; a null model stays null.
        if (editManagerModel != null){
            editManagerModel = new XMLNode("EditModel");
        }

    } // end of method

    /**
     * <p>
     * Removes an item from the list.
     * @param value A <CODE>Object</CODE> containing value the correspondent text of which must be removed
     */
    public void removeItem(Object value){

        XMLNode item = null;
        // Only the first item whose value equals the argument is removed. String.equals is false
        // for any non-String argument, so such a value removes nothing.
        XMLNode[] items = editManagerModel.getSubObjects(ITEM);

        int i, l = items.length;

        for(i=0;i<l;i++){
            if (items[i].getStringAttribute(VALUE).equals(value)){
                item = items[i];
                break; // exit cycle
            }
        } // end of cycle

        if (item != null){
            editManagerModel.remove(item);
        }

    } // end of method
    
    ////////////////////////////////////////////////////////////////
    // METADATA
    ////////////////////////////////////////////////////////////////
    
    /**
     * <p>
     * This method returns an <code>XMLNode</code> object containing the definition of the <code>EditManagerJList</code> object.
     */
    public XMLNode getDefinition(){

        XMLNode result = super.getDefinition();

        // EDITMODEL:
        if (editManagerModel == null){
            // When no model exists one is created with a single empty item, so the saved
            // definition always carries an EditModel.
            editManagerModel = new XMLNode("EditModel");
            addItem("", "");
        }

        result.add(editManagerModel);

        return result;
    }

    /**
     * <p>
     * Using this method, setting the definition of the object.
     * @param definition Definition of the object
     */
    public void setDefinition(XMLNode definition){

        if (definition == null) return;

        super.setDefinition(definition); 

        // EDITMODEL SETTINGS or DEFAULTS:
        XMLNode[] editManagerModels = definition.getSubObjects("EditModel");

        // The model is replaced only when the definition has an EditModel child; otherwise the
        // previous one is kept.
        if ((editManagerModels)!=null){
            if ((editManagerModels.length>0)){
                editManagerModel = editManagerModels[0];
            }
        }

    } // end of method
    
    ////////////////////////////////////////////////////////////////
    // END OF SOURCE CODE
    ////////////////////////////////////////////////////////////////     
}
