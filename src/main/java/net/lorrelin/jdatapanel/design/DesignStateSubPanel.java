/*
 * Design state for sub-panel mode: releasing the mouse does nothing, and painting draws the
 * panel's selection rectangle.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

public class DesignStateSubPanel extends DesignState {
	// ---------------------------------------------------------
	// Public methods.
	// ---------------------------------------------------------
	/**
	 * Обработчика события "Mouse release".
	 */
	public void mouseReleased(MouseEvent event) {
	}
	
	public void paint() {
		designPanel.drawSelectionRectangle();
	}
  
	// ---------------------------------------------------------
	// Constructors.
	// ---------------------------------------------------------
	public DesignStateSubPanel() {
		// Both constructors set the same type code; only the second one binds a design panel.
		type = DesignStateType.SubPanel;
	}

	public DesignStateSubPanel(JDataDesignPanel designPanel) {
		super(designPanel);
		type = DesignStateType.SubPanel;
	}
}
