package net.lorrelin.jdatapanel.design;

import java.awt.event.MouseEvent;

/**
 * Design state for placing a text group: releasing the mouse asks the design panel to add a text
 * group, and painting shows the rectangle being dragged out.
 */
public class DesignStateTextGroup extends DesignState {

	/**
	 * Обработчика события "Mouse release".
	 */
	public void mouseReleased(MouseEvent event) {
		// The panel builds the group itself, so this state only passes on the release.
		designPanel.addTextGroup();
	}

	public void paint() {
		designPanel.drawSelectionRectangle();
	}

	// ---------------------------------------------------------
	// Constructors.
	// ---------------------------------------------------------
	public DesignStateTextGroup() {
		type = DesignStateType.TextGroup;
	}

	public DesignStateTextGroup(JDataDesignPanel designPanel) {
		super(designPanel);
		type = DesignStateType.TextGroup;
	}
}
