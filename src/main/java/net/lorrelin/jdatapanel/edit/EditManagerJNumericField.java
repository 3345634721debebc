package net.lorrelin.jdatapanel.edit;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.controls.JNumericField;

/**
 	 * <p>
 * The <CODE>EditManagerJNumericField</CODE> A class for facilitating editing of 
 * <CODE>JDataPanelField</CODE> objects using <CODE>JNumericField</CODE> as the type of the edit control
 * <code>JDataPanelField</code> objects in the <code>JDataPanel</code> container.
 */
public class EditManagerJNumericField extends EditManager{

    ////////////////////////////////////////////////////////////////
    // PATCH CONSTANTS
    ////////////////////////////////////////////////////////////////
    
    public final static String MINIMALVALUE = "minimalValue";
    public final static String MAXIMALVALUE = "maximalValue";

    ////////////////////////////////////////////////////////////////
    // PATCH VARIABLES
    ////////////////////////////////////////////////////////////////

    protected JNumericField control;
    
    ////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    ////////////////////////////////////////////////////////////////

    public EditManagerJNumericField(){
        
        // The empty border makes the field blend into the panel cell. Key, focus and mouse events
        // are routed to this manager, and traversal keys are disabled so Tab arrives as a key
        // event.
        super();

        title = "JNumericField";
        editTypeName = "JNumericField";

        control = new JNumericField();
        control.setBorder(BorderFactory.createEmptyBorder());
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

    } // end of method

    /**
     * <p>
     * Gets the edit control of the <CODE>EditManagerType</CODE> class. 
     *
     * @return A <CODE>JComponent</CODE> object, which is the specific control.
     */
    public JComponent getEditControl(){
        
        return control;
        
    } // end of method

    ////////////////////////////////////////////////////////////////
    // INHERITED FROM EditManager
    ////////////////////////////////////////////////////////////////

    /**
     * <p>
     * Resizes the edit control when the screen and windows are resized. The size of the edit control
     * changes using current values of the <CODE>groupInstance object</CODE>.    
     */
    public void resize(){

        // Without a field instance this does nothing; position and size come from the instance.
        if (fieldInstance != null){

            int x = fieldInstance.getX();
            int y = fieldInstance.getY();
            int w = fieldInstance.getWidth();
            int h = fieldInstance.getHeight();

            control.setLocation(x, y);
            control.setSize(w, h);
        }

    } // end of method

    /**
     * <p>
     * Sets the visibility of the edit control.
     *
     * @param visible A <CODE>boolean</CODE> value that must be <CODE>true</CODE> if the control
     * should be made visible or <CODE>false</CODE> otherwise.
     */
    public void setVisible(boolean visible){

        // The control is switched before the base class updates its own state.
        control.setVisible(visible);
        super.setVisible(visible);

    } // end of method

    /**
     * <p>
     * This method catches the event when the current selected field changes and resizes
     * the control accordingly.
     
     @param fieldInstance A <CODE>JDataPanelObjectInstance</CODE> object, containing the field instance related
     * to the control to be edited.
     */
    public boolean setFieldInstance(JDataPanelObjectInstance fieldInstance){

        // The base class decides whether the instance is accepted; on false nothing is moved or
        // shown. The control is placed, styled and filled before it is made visible.
        if (!super.setFieldInstance(fieldInstance)) return false;
        
        resize();
        
        Font font = new Font(currentField.getFontFamily(), currentField.getStyle(), currentField.getSize());
        control.setFont(font);

        control.setText(getValue());

        setVisible(true);

        return true;

    } // end of method

    /**
     * <p>    
     * Returns the changed value of the JNumericField type edit control 
     * to the parent data panel instance.
     *
     * @return <CODE>True</CODE> if the value could be returned, otherwise <CODE>false</CODE> 
     */    
    public boolean returnValue(){

        return returnValue(control.getText());

    } // end of method

    /**
     * <p>
     * This method catches the event when the input focus is gained. All text in the
     * control is selected.
     *
     * @param event A <CODE>FocusEvent</CODE> object, which describes the current event state/
     */
    public void focusGained(FocusEvent event){

        // All text is selected so the first keystroke replaces the old number.
        control.selectAll();

    } // end of method

    /**
     * <p>
     * This method catches the event of a key released. If the
     * user hits the ENTER key, the control stores the value
     * into the underlying data panel field and closes itself.
     *
     * @param event A <CODE>KeyEvent</CODE> object, containing the key code of the currently pressed key.
     */
    public void keyReleased(KeyEvent event){
        
        // Enter stores the value and hides the control before the base class sees the event.
        if (event.getKeyCode() == KeyEvent.VK_ENTER){
            returnValue();
            setVisible(false);
        }
        
        super.keyReleased(event);        
        
    } // end of method

    ////////////////////////////////////////////////////////////////
    // END OF SOURCE CODE
    ////////////////////////////////////////////////////////////////      
}
