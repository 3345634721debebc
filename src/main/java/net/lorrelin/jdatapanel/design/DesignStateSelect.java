/*
 * Handles mouse and keyboard input while the designer is in select mode, where the user picks,
 * moves and resizes objects. mouseMoved checks whether the pointer is on an edge or corner of a
 * selected object and sets the resize flag and resize code. mousePressed then starts a move or
 * resize command from that state. mouseDragged changes the objects live in small steps, and
 * mouseReleased records the finished command with the command manager. Keys delete the selection,
 * nudge it with the arrows, or undo with Ctrl+Z.
 */
package net.lorrelin.jdatapanel.design;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import net.lorrelin.jdatapanel.JDataPanelObject;
import net.lorrelin.jdatapanel.commands.JDPAbstractCommand;

public class DesignStateSelect extends DesignState {

	protected int factor;
	protected boolean move;
	/**
	 * Holds the start point from mousePressed; mouseReleased gives it the end point and hands it
	 * to the command manager.
	 */
	protected DesignCommandMove moveCommand;
	/**
	 * Set by mouseMoved when the pointer is within 3 pixels of a selected object's edge or corner,
	 * and read by mousePressed to choose resize over move.
	 */
	protected boolean resize;
	/**
	 * Which edge is being dragged: 1 left, 2 top, 3 right, 4 bottom, 5 north-west, 6 north-east, 7
	 * south-east, 8 south-west.
	 */
	protected int resizeType;
	protected DesignCommandResize resizeCommand;
	protected Cursor defaultCursor;
	protected Cursor nCursor;
	protected Cursor wCursor;
	protected Cursor neCursor;
	protected Cursor nwCursor;

	
	protected void init() {
		type = DesignStateType.Select;
		defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		nCursor = new Cursor(Cursor.N_RESIZE_CURSOR);
		wCursor = new Cursor(Cursor.W_RESIZE_CURSOR);
		neCursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
		nwCursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
		// The arrows move the selection on release; the scroll pane around the panel must not
		// scroll the view for them as well.
		int keyCode = event.getKeyCode();
		if (keyCode >= KeyEvent.VK_LEFT && keyCode <= KeyEvent.VK_DOWN) {
			event.consume();
		}
	}

	public void keyReleased(KeyEvent event) {
		int keyCode = event.getKeyCode();
		int dx = 0;
		int dy = 0;
		JDPAbstractCommand command = null;
		DesignCommandManager commandManager = designPanel.getBuilder().getCommandManager();
		DesignSelection designSelection = designPanel.getDesignSelection();

		// Delete builds a remove command, the arrows only set an offset, and Ctrl+Z returns before
		// the selection check, so undo works even with nothing selected.
		switch (keyCode) {
		case KeyEvent.VK_DELETE:
			command = new DesignCommandRemove(designSelection);
			break;
		case KeyEvent.VK_RIGHT:
			dx = 1;
			break;
		case KeyEvent.VK_LEFT:
			dx = -1;
			break;
		case KeyEvent.VK_UP:
			dy = -1;
			break;
		case KeyEvent.VK_DOWN:
			dy = 1;
			break;
		case KeyEvent.VK_Z:
			if (event.isControlDown()) {
				commandManager.undo();
				designPanel.repaint();
			}
			return;
		default:
			break;
		}
		// An empty selection gets no command, so Delete and the arrows do nothing then.
		if (designSelection.size() == 0) {
			return;
		}
		if (command == null && (dx != 0 || dy != 0)) {
			// Shift gives a one-pixel nudge and a plain arrow gives two: Right alone gives dx = 2,
			// Shift+Right gives dx = 1.
			if (!event.isShiftDown()) {
				dx *= 2;
				dy *= 2;
			}
			command = new DesignCommandMove(designPanel.getDesignSelection(), dx, dy);
		}
		if (command != null) {
			commandManager.execute(command);
			designPanel.repaint();
		}
	}

	public void mousePressed(MouseEvent event) {
		JDataPanelObject selectedObject = designPanel.getDesignModel().getObjectAtPointer(event.getX(), event.getY());
		DesignSelection designSelection = designPanel.getDesignSelection();

		move = false;
		// Holding Ctrl, or pressing outside the selection, starts neither a move nor a resize, so
		// the release falls through to selection handling.
		if (designSelection.contains(selectedObject) && !event.isControlDown()) {
			if (resize) {
				resizeCommand = new DesignCommandResize(selectedObject, resizeType, event.getX(), event.getY());
			} else {
				move = true;
				moveCommand = new DesignCommandMove(designSelection, event.getX(), event.getY());
			}
		}
	}

	public void mouseReleased(MouseEvent event) {
		if (move) {
			move = false;
			moveCommand.setShift(event.getX(), event.getY());
			// The objects were already moved during the drag, so the command is only added to the
			// manager, not executed again.
			designPanel.getBuilder().getCommandManager().add(moveCommand);
			moveCommand = null;
		} else if (resize) {
			resize = false;
			if (resizeCommand != null) {
				resizeCommand.setFinish(event.getX(), event.getY());
				designPanel.getBuilder().getCommandManager().add(resizeCommand);
				resizeCommand = null;
			}
		} else {
			// A region selection that picks up any object ends the release; only when it picks
			// none is the object under the pointer selected, with the Ctrl state passed on.
			if (designPanel.selectRegion(event.isControlDown()) > 0) {
				return;
			}
			JDataPanelObject selectedObject = designPanel.getDesignModel().getObjectAtPointer(event.getX(),
					event.getY());
			designPanel.selectObject(selectedObject, event.isControlDown());
		}
	}

	public void mouseDragged(MouseEvent event) {
		if (move) {
			// The panel's offset runs from the last start point to this event, and the start is
			// then reset to this point, so each drag event applies only its own step.
			designPanel.setFinish(event.getX(), event.getY());
			designPanel.getDesignSelection().move(designPanel.getDX(), designPanel.getDY());
			designPanel.setStart(event.getX(), event.getY());
		} else if (resize && resizeCommand != null) {
			designPanel.setFinish(event.getX(), event.getY());
			int dx = designPanel.getDX();
			int dy = designPanel.getDY();

			JDataPanelObject selectedObject = resizeCommand.getResizedObject();

			switch (resizeType) {
			// Moving the left edge shifts x and shrinks the width by the same amount so the right
			// edge stays put: x = 100, width = 50, dx = -5 gives x = 95, width = 55, right edge
			// still 150.
			case 1: // left
				selectedObject.setX(selectedObject.getX() + dx);
				selectedObject.setWidth(selectedObject.getWidth() - dx);
				break;
			case 2: // top
				selectedObject.setY(selectedObject.getY() + dy);
				selectedObject.setHeight(selectedObject.getHeight() - dy);
				break;
			case 3: // right
				selectedObject.setWidth(selectedObject.getWidth() + dx);
				break;
			case 4: // bottom
				selectedObject.setHeight(selectedObject.getHeight() + dy);
				break;
			case 5: // nw
				selectedObject.setX(selectedObject.getX() + dx);
				selectedObject.setWidth(selectedObject.getWidth() - dx);
				selectedObject.setY(selectedObject.getY() + dy);
				selectedObject.setHeight(selectedObject.getHeight() - dy);
				break;
			case 6: // ne
				selectedObject.setWidth(selectedObject.getWidth() + dx);
				selectedObject.setY(selectedObject.getY() + dy);
				selectedObject.setHeight(selectedObject.getHeight() - dy);
				break;
			case 7: // se
				selectedObject.setWidth(selectedObject.getWidth() + dx);
				selectedObject.setHeight(selectedObject.getHeight() + dy);
				break;
			case 8: // sw
				selectedObject.setX(selectedObject.getX() + dx);
				selectedObject.setWidth(selectedObject.getWidth() - dx);
				selectedObject.setHeight(selectedObject.getHeight() + dy);
				break;
			default:
				break;
			}
			designPanel.setStart(event.getX(), event.getY());
		}
	}

	public void mouseMoved(MouseEvent event) {
		int x1, x2, y1, y2;
		int eventX = event.getX();
		int eventY = event.getY();
		JDataPanelObject selectedObject = designPanel.getDesignModel().getObjectAtPointer(eventX, eventY);
		DesignSelection designSelection = designPanel.getDesignSelection();

		resize = false;
		if (designSelection.contains(selectedObject)) {
			x1 = selectedObject.getRelativeX();
			y1 = selectedObject.getRelativeY();
			x2 = x1 + selectedObject.getWidth();
			y2 = y1 + selectedObject.getHeight();

			// Corners are tested before edges, so a point near a corner always picks the corner.
			// Example: x1 = 10, y1 = 20, width 40, height 30 gives x2 = 50, y2 = 50, and pointer
			// (52, 48) picks 7, south-east.
			int delta = 3;
			if (Math.abs(x1 - eventX) <= delta && Math.abs(y1 - eventY) <= delta) {
				resize = true;
				resizeType = 5;
				designPanel.setCursor(nwCursor);
			} else if (Math.abs(x2 - eventX) <= delta && Math.abs(y1 - eventY) <= delta) {
				resize = true;
				resizeType = 6;
				designPanel.setCursor(neCursor);
			} else if (Math.abs(x1 - eventX) <= delta && Math.abs(y2 - eventY) <= delta) {
				resize = true;
				resizeType = 8;
				designPanel.setCursor(neCursor);
			} else if (Math.abs(x2 - eventX) <= delta && Math.abs(y2 - eventY) <= delta) {
				resize = true;
				resizeType = 7;
				designPanel.setCursor(nwCursor);
			} else if (Math.abs(x1 - eventX) <= delta) {
				// Edge hits count only strictly between the corners along that edge.
				if (y1 < eventY && eventY < y2) {
					resize = true;
					resizeType = 1;
					designPanel.setCursor(wCursor);
				}
			} else if (Math.abs(x2 - eventX) <= delta) {
				if (y1 < eventY && eventY < y2) {
					resize = true;
					resizeType = 3;
					designPanel.setCursor(wCursor);
				}
			} else if (Math.abs(y1 - eventY) <= delta) {
				if (x1 < eventX && eventX < x2) {
					resize = true;
					resizeType = 2;
					designPanel.setCursor(nCursor);
				}
			} else if (Math.abs(y2 - eventY) <= delta) {
				if (x1 < eventX && eventX < x2) {
					resize = true;
					resizeType = 4;
					designPanel.setCursor(nCursor);
				}
			}
		}
		if (!resize) {
			designPanel.setCursor(defaultCursor);
		}
	}

	public void paint() {
		// The rubber-band rectangle is drawn only when no move or resize is under way.
		if (!move && !resize) {
			designPanel.drawSelectionRectangle();
		}
	}
	
	private final void initState() {
		factor = 4;
		move = false;
		moveCommand = null;
		resize = false;
		resizeCommand = null;
	}

	public DesignStateSelect() {
		// State fields are reset before init sets the type and builds the cursors.
		initState();
		init();
	}

	public DesignStateSelect(JDataDesignPanel designPanel) {
		super(designPanel);
		initState();
		init();
	}
}
