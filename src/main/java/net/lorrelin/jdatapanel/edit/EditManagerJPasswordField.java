package net.lorrelin.jdatapanel.edit;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPasswordField;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

/**
 * <p>
 * The <CODE>EditManagerJPasswordField</CODE> A class for facilitating editing of password <CODE>JDataPanelField</CODE> 
 * objects using <CODE>JPasswordField</CODE> as the type of the edit control.
 */
public class EditManagerJPasswordField extends EditManager{

    protected JPasswordField control;

    ////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    ////////////////////////////////////////////////////////////////
    
    public EditManagerJPasswordField(){

        super();

        title = "JPasswordField";

        control = new JPasswordField();
        control.addKeyListener(this);
        control.addFocusListener(this);
        control.addMouseListener(this);
        control.setFocusTraversalKeysEnabled(false);
    }
    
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
        return control;
    } 

    /**
     * <p>
     * Gets the edit control of the <CODE>EditManagerType</CODE> class. 
     *
     * @return A <CODE>JComponent</CODE> object, which is the specific control.
     */    
    public JComponent getEditControl(){
        return control;
    } 

    /**
     * <p>
     * Gets the text of the password from the control. Displays the echo character in a number of times
     * equal to the length of the password.
     *
     * @param text A <CODE>String</CODE> value containing the initialization value for the text of the field.
     */
    public String getText(String text){

        // Only the echo character is returned, repeated once per character of the text; for
        // example, "abc" gives three echo characters. The text must not be null.
        int nu = text.length();

        StringBuffer result = new StringBuffer();

        for(int i=0;i<nu;i++){
            result.append(control.getEchoChar());
        }

        return result.toString();

    } // end of method

    /**
     * <p>
     * This method catches the event when the current selected field changes and resizes
     * the control accordingly.
     
     @param fieldInstance A <CODE>JDataPanelObjectInstance</CODE> object, containing the field instance
     * related to the control to be edited.
     */
    public boolean setFieldInstance(JDataPanelObjectInstance fieldInstance){

        // A null instance or an instance without a field is rejected before any state changes.
        if (fieldInstance == null) return false;

        JDataPanelField field = fieldInstance.getField();
        if (field == null) return false;

        this.fieldInstance = fieldInstance;

        // get the coordinates and dimensions of the control and resize it:
        int x = fieldInstance.getX();
        int y = fieldInstance.getY();
        // The size and the position both come from the instance.
        int w = fieldInstance.getWidth();
        int h = fieldInstance.getHeight();

        control.setSize(w, h);
        control.setLocation(x, y);

        control.setFont(new Font(field.getFontFamily(), field.getStyle(), field.getSize()));

        control.setBorder(BorderFactory.createEmptyBorder());

        // The control is preloaded with the stored text, all selected, so typing replaces it.
        control.setText(field.getText(fieldInstance.getInstance()));
        control.selectAll();

        visible = true;

        return true;        
    } 

    /**
     * <p>    
     * Returns the changed password value of the JPasswordField type edit control 
     * to the parent data panel instance.
     *
     * @return <CODE>True</CODE> if the value could be returned, otherwise <CODE>false</CODE> 
     */
    public boolean returnValue(){

        if (fieldInstance == null) return false;
        JDataPanelField field = fieldInstance.getField();
        if (field == null) return false;

        // The field is written only when the entered text differs from editText; true is returned
        // in both cases.
        String propValue = new String(control.getPassword());

        if (!propValue.equals(editText)){

            field.setText(fieldInstance.getInstance(), propValue);

            } // end of setting field value

        return true;

    } // end of method

    ////////////////////////////////////////////////////////////////
    // END OF SOURCE CODE
    ////////////////////////////////////////////////////////////////    
}
