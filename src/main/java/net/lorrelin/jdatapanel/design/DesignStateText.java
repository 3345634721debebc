/*
 * Design state for placing text: releasing the mouse asks the design panel to add a text object,
 * and painting shows the selection rectangle.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

/**
 * Состояние, в котором пользователь с помощью мыши выбирает область.
 */
public class DesignStateText extends DesignState {

	public void mouseReleased(MouseEvent event) {
		designPanel.addText();
	}

	public void paint() {
		designPanel.drawSelectionRectangle();
	}

	public DesignStateText() {
		type = DesignStateType.Text;
	}

	public DesignStateText(JDataDesignPanel designPanel) {
		super(designPanel);
		type = DesignStateType.Text;
	}
}
