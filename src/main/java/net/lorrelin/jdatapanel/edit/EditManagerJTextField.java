/*
 * Edits a field instance's text in a borderless single-line JTextField placed directly at the
 * instance's position and size. setFieldInstance sizes it, fills it from getValue and shows it
 * with the text selected. The text is committed through the inherited returnValue(String) on a
 * non-temporary focus loss or when Enter is released, and Enter also hides the editor.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.ComponentOrientation;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;

import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class EditManagerJTextField extends EditManager {
    protected JTextField control;

    public JComponent getComponent() { return control; }
    public JComponent getEditControl() { return control; }

    public EditManagerJTextField() {
        this.title = "JTextField";
        this.editTypeName = "JTextField";
        control = new JTextField();
        limitInput(control);
        control.addKeyListener(this);
        control.addFocusListener(this);
        // Tab keys are delivered to the key listeners rather than used for focus traversal.
        control.setFocusTraversalKeysEnabled(false);
        control.addMouseListener(this);
        control.setBorder(BorderFactory.createEmptyBorder());
    }

    public void resize() {
        if (fieldInstance != null) {
            int x = fieldInstance.getX();
            int y = fieldInstance.getY();
            int width = fieldInstance.getWidth();
            int height = fieldInstance.getHeight();

            control.setSize(width, height);
            control.setLocation(x, y);
            // The field's right-to-left flag is applied again on every resize, so moving to a
            // field with the other direction resets the orientation.
            if (currentField.getRightToLeft())
                control.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            else control.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        }
    }

    public void setVisible(boolean visible) {
        // Unlike the text area editor, this one selects the text before the superclass shows the
        // component.
        if (visible) control.selectAll();
        super.setVisible(visible);
    }

    public boolean setFieldInstance(JDataPanelObjectInstance instance) {
        if (!super.setFieldInstance(instance)) {
            control.setText("");
            return false;
        }

        resize();
        control.setText(getValue());
        setVisible(true);
        return true;
    }

    public boolean returnValue() {
        return returnValue(control.getText());
    }

    public void focusGained(FocusEvent e) {
        if (e.isTemporary()) return;
        control.selectAll();
    }

    public void focusLost(FocusEvent e) {
        if (e.isTemporary()) return;
        returnValue();
    }

    public void keyReleased(KeyEvent e) {
        // The inherited key handling runs first, and only then is Enter checked.
        super.keyReleased(e);

        // if <Enter> pressed -> return value to field
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            returnValue();
            this.setVisible(false);
        }
    }
}
