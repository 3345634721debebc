/*
 * Edits a field through a borderless JMaskEdit placed over the field instance: setFieldInstance
 * sets the font, position, text and the mask from getFormat, then shows the control and selects
 * all of it. Pressing Enter writes the text back through returnValue and hides the editor.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.controls.JMaskEdit;

public class EditManagerJDateField extends EditManager{
	protected JMaskEdit control;

	public JComponent getComponent(){
		return control;
	}

	public JComponent getEditControl(){
		return control;
	}

	public void resize(){
		// Does nothing until a field instance is set; position and size come from the instance,
		// not the field.
		if(this.fieldInstance!=null){
			int left=this.fieldInstance.getX();
			int top=this.fieldInstance.getY();
			int width=this.fieldInstance.getWidth();
			int height=this.fieldInstance.getHeight();
			control.setSize(width,height);
			control.setLocation(left,top);
		}
	}

	public void setVisible(boolean show) {
		super.setVisible(show);
		control.setVisible(show);
	}


	public boolean setFieldInstance(JDataPanelObjectInstance fInstance){
		if(!super.setFieldInstance(fInstance))
			return false;
		JDataPanelField temp=fInstance.getField();
		control.setFont(new Font(temp.getFontFamily(), temp.getStyle(), temp.getSize()));
		resize();
		control.setText(this.getValue());
        control.setEditMask(getFormat());
		this.setVisible(true);
		control.repaint();
		control.selectAll();
		return true;
	}

	public boolean returnValue(){
		return returnValue(control.getText());
	}

	public void focusGained(FocusEvent event) {
		control.selectAll();
	}

	public void keyReleased(KeyEvent event) {
		// Enter commits and hides before the key event is passed on to the base class.
		if(event.getKeyCode()==KeyEvent.VK_ENTER){
			returnValue();
			hide();
		}
		super.keyReleased(event);
	}



	public EditManagerJDateField() {
		title="JDateField";
		this.editTypeName="JDateField";
		control=new JMaskEdit();
		control.setBorder(BorderFactory.createEmptyBorder());
		control.addKeyListener(this);
		control.addFocusListener(this);
		control.addMouseListener(this);
		// With focus traversal keys disabled, Tab reaches the key listener instead of moving
		// focus.
		control.setFocusTraversalKeysEnabled(false);
	}
}
