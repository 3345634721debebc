/*
 * Edits a field instance's text in a multi-line JTextArea inside an empty-bordered JScrollPane.
 * setFieldInstance places the editor over the instance's bounds, loads its value text, keeps that
 * text in editText and shows the editor. returnValue writes the text back only when it differs
 * from that snapshot, and a non-temporary focus loss calls it.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Font;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelObjectInstance;

public class EditManagerJTextArea extends EditManager {
    protected JScrollPane scroll;
    protected JTextArea control;
    protected Border border;

    public JComponent getComponent() { return scroll; }
    public JComponent getEditControl() { return control; }

    public EditManagerJTextArea() {
        this.title = "JTextArea";
        this.editTypeName = "JTextArea";

        control = new JTextArea();
        limitInput(control);
        control.addKeyListener(this);
        control.addFocusListener(this);
        // Tab and Shift+Tab reach the key listeners as ordinary keys instead of moving focus out
        // of the editor.
        control.setFocusTraversalKeysEnabled(false);
        control.addMouseListener(this);

        scroll = new JScrollPane(control);
        border = BorderFactory.createEmptyBorder();
        scroll.setBorder(border);
        control.setBorder(border);
    }

    public void resize() {
        if (fieldInstance != null) {
            int x = fieldInstance.getX();
            int y = fieldInstance.getY();
            int width = fieldInstance.getWidth();
            int height = fieldInstance.getHeight();

            // The scroll pane takes the instance's position in the parent, while the text area
            // sits at the viewport origin with the same size.
            scroll.setSize(width, height);
            scroll.setLocation(x, y);
            control.setSize(width, height);
            control.setLocation(0, 0);

            control.setFont(new Font(currentField.getFontFamily(), currentField.getStyle(), currentField.getSize()));
        }
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) control.selectAll();
    }

    public boolean setFieldInstance(JDataPanelObjectInstance instance) {
        if (!super.setFieldInstance(instance)) {
            // Clearing the text keeps a rejected instance from showing the previous field's
            // content.
            control.setText("");
            return false;
        }

        resize();

        editText = instance.getValueText();
        control.setText(editText);
        setVisible(true);
        return true;
    }

    public boolean returnValue() {
        if (fieldInstance == null) return false;

        String s = control.getText();
        // An unchanged text is not written back, yet the method still reports true; only a missing
        // field instance gives false.
        if (!s.equals(editText)) fieldInstance.setValueText(s);
        return true;
    }

    public void focusGained(FocusEvent e) {
        if (e.isTemporary()) return;
        control.selectAll();
    }

    public void focusLost(FocusEvent e) {
        if (e.isTemporary()) return;
        returnValue();
    }
}
