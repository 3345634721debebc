package net.lorrelin.jdatapanel.edit;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

/**
 * <p>
 * The <CODE>EditManagerJTable</CODE> class is used ot edit any parameters in the <CODE>JDataPanelField</CODE>
 * objects using <CODE>JTable</CODE> as the type of the edit control.
 */
public class EditManagerJTable extends EditManager{

    /**
     * The scroll pane is the placed component, while the table is the edit control.
     */
    protected JScrollPane scroll;
    protected JTable control;

    protected Border border;

    public EditManagerJTable(){

        super();

        title = "JTable";

        control = new JTable();
        control.addKeyListener(this);
        control.addFocusListener(this);
        control.addMouseListener(this);
        control.setFocusTraversalKeysEnabled(false);

        scroll = new JScrollPane(control);

        // A single empty border is shared by the scroll pane and the table.
        border = BorderFactory.createEmptyBorder();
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

        return scroll;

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

    public boolean setFieldInstance(JDataPanelObjectInstance fieldInstance){

        // A null instance or an instance without a field is rejected. The table is sized from the
        // field and placed at the instance position; no data is loaded into it here.
        if (fieldInstance == null) return false;

        JDataPanelField field = fieldInstance.getField();
        if (field == null) return false;

        this.fieldInstance = fieldInstance;

        // get the coordinates and dimensions of the control and resize it:
        int x = fieldInstance.getX();
        int y = fieldInstance.getY();
        int w = field.getWidth();
        int h = field.getHeight();

        scroll.setSize(w, h);
        scroll.setLocation(x, y);

        scroll.setBorder(border);

        control.setSize(w, h);
        control.setLocation(0, 0);

        control.setFont(new Font(field.getFontFamily(), field.getStyle(), field.getSize()));
        control.setBorder(border);

        return true;

    } // end of method

    /**
     * <p>    
     * Checks that a field instance with a field is being edited.
     *
     * @return <CODE>True</CODE> if a field is being edited, otherwise <CODE>false</CODE> 
     */
    public boolean returnValue(){

        // Nothing is written back; true only means that a field is being edited.
        if (fieldInstance == null) return false;
        if (fieldInstance.getField() == null) return false;

        return true;

    } // end of method

    ////////////////////////////////////////////////////////////////
    // END OF SOURCE CODE
    ////////////////////////////////////////////////////////////////    
}
