package net.lorrelin.jdatapanel.edit;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

/**
 * Edit JTree control
 */
public class EditManagerJTree extends EditManager {

    protected JScrollPane scroll;
    protected JTree control;
    protected Border border;

    /**
     * return JScrollPane as main EditManager component
     * @return JComponent
     */
    public JComponent getComponent() { return scroll; }

    /**
     * return JTree as edit control
     * @return JComponent
     */
    public JComponent getEditControl() { return control; }

    /**
     * Tree editor shown inside a scroll pane; the border is applied per field in setFieldInstance.
     */
    public EditManagerJTree() {
        title = "JTree";

        control = new JTree();
        control.addKeyListener(this);
        control.addFocusListener(this);
        control.addMouseListener(this);
        control.setFocusTraversalKeysEnabled(false);

        scroll = new JScrollPane(control);
        border = BorderFactory.createEmptyBorder();
    }

    /**
     * return the given string unchanged
     * @param fieldName String
     * @return String
     */
    public String getText(String fieldName) {
        return fieldName;
    }

    /**
     * determine existance of instance's associated field
     * and set size, location, font and border of the controls
     *
     * @param instance JDataPanelObjectInstance
     * @return boolean
     */
    public boolean setFieldInstance(JDataPanelObjectInstance instance) {
        // The base class check is not used here. A null instance or a null field returns false and
        // keeps the previous fieldInstance.
        if (instance == null) return false;

        JDataPanelField f = instance.getField();
        if (f == null) return false;

        // setup visual and control properties of fieldInstance ...
        fieldInstance = instance;

        int x = instance.getX();
        int y = instance.getY();
        // Size comes from the field definition, while position comes from the instance.
        int width = f.getWidth();
        int height = f.getHeight();

        scroll.setSize(width, height);
        scroll.setLocation(x, y);
        scroll.setBorder(border);

        control.setSize(width, height);
        control.setLocation(0, 0);
        control.setFont(new Font(f.getFontFamily(), f.getStyle(), f.getSize()));
        control.setBorder(border);

        return true;
    }

    /**
     * return false if instance or associated field is null
     *
     * @return boolean
     */
    public boolean returnValue() {
        // Nothing is written back. This only reports whether an instance with a field is set.
        if (fieldInstance == null) return false;

        JDataPanelField f = fieldInstance.getField();
        if (f == null) return false;
        return true;
    }
}
