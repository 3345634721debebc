/*
 * Edits text with a JMaskEdit held as a plain JTextField, placed at the instance's position but
 * sized from the field's own width and height. setFieldInstance only places and fills the control;
 * returnValue writes the text back only when it differs from editText.
 */
package net.lorrelin.jdatapanel.edit;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;

import net.lorrelin.jdatapanel.JDataPanelField;
import net.lorrelin.jdatapanel.JDataPanelObjectInstance;
import net.lorrelin.jdatapanel.controls.JMaskEdit;

public class EditManagerJFormattedTextField extends EditManager {
	protected JTextField control;
	protected Border border;

	public JComponent getComponent(){
		return control;
	}

	public JComponent getEditControl(){
		return control;
	}

	public boolean setFieldInstance(JDataPanelObjectInstance fInstance){
		// Returns false for a null instance or field, leaving the previous fieldInstance in place.
		if(fInstance==null)return false;
		JDataPanelField temp=fInstance.getField();
		if(temp==null)return false;
		this.fieldInstance=fInstance;
		int left=fInstance.getX();
		int top=fInstance.getY();
		int width=temp.getWidth();
		int height=temp.getHeight();
		control.setSize(width,height);
		control.setLocation(left,top);
		control.setFont(new Font(temp.getFontFamily(), temp.getStyle(), temp.getSize()));
		control.setBorder(border);
		control.setText(temp.getText());
		return true;
	}

	public boolean returnValue(){
        if(fieldInstance==null)return false;
		JDataPanelField temp=fieldInstance.getField();
		if(temp==null)return false;
		String text;
		text=control.getText();
		// editText is not set in this class, so the comparison uses whatever value the base class
		// holds.
		if(!text.equals(editText)){
			temp.setText(fieldInstance.getInstance(),text);
		}
		return true;
	}


	public EditManagerJFormattedTextField(){
		title="JFormattedTextField";
		control=new JMaskEdit();
		control.addKeyListener(this);
		control.addFocusListener(this);
		control.addMouseListener(this);
		control.setFocusTraversalKeysEnabled(false);
		// The empty border is stored once and applied again on every setFieldInstance call.
		border=BorderFactory.createEmptyBorder();
	}
}
