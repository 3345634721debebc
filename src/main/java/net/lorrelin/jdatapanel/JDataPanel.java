package net.lorrelin.jdatapanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.lorrelin.interfaces.ICommand;
import net.lorrelin.interfaces.ICommandContext;
import net.lorrelin.interfaces.ICommandManager;
import net.lorrelin.interfaces.IKeyboardManager;
import net.lorrelin.jdatapanel.commands.JDPCommandSetInstance;
import net.lorrelin.jdatapanel.edit.EditManager;
import net.lorrelin.rallyengine.RallyApplication;
import net.lorrelin.util.Debug;

/**
 * The Swing component that shows a JDataPanelModel. It paints the model through the model's
 * renderer, is the context of the JDP commands, passes keys to its keyboard manager and shows the
 * edit manager of the current field.
 */
public class JDataPanel extends JPanel
	implements ICommandContext, KeyListener, MouseListener, MouseMotionListener, FocusListener
{
	protected JDataPanelModel model;
	protected JDataPanelRenderer renderer;
	protected ICommandManager commandManager;
	protected IKeyboardManager keyboardManager;
	protected EditManager editManager;
	protected JDataPanelPopupMenu popupMenu;
	protected ArrayList jdpListeners;
	protected boolean isEditManagerPanel;
	public RallyApplication app;

	public JDataPanel()
	{
		this(null);
	}

	public JDataPanel(JDataPanelModel model)
	{
		super(null);
		setFocusable(true);
		// Tab and Shift-Tab go to the keyboard manager instead of moving the focus.
		setFocusTraversalKeysEnabled(false);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);
		if (model != null)
			setModel(model);
	}

	public JDataPanelModel getModel()
	{
		return model;
	}

	/**
	 * The model draws through this panel's renderer, created on first use.
	 */
	public void setModel(JDataPanelModel model)
	{
		hideEdit();
		this.model = model;
		if (model == null)
			return;
		if (renderer == null)
			renderer = new JDataPanelRenderer(this);
		model.setRenderer(renderer);
		setPreferredSize(new Dimension(model.getWidth(), model.getHeight()));
		repaint();
	}

	public IRenderer getRenderer()
	{
		return renderer;
	}

	/**
	 * The frame that holds the panel.
	 */
	public Frame getFrame()
	{
		return JOptionPane.getFrameForComponent(this);
	}

	public ICommandManager getCommandManager()
	{
		return commandManager;
	}

	public void setCommandManager(ICommandManager commandManager)
	{
		this.commandManager = commandManager;
	}

	public void setKeyboardManager(IKeyboardManager keyboardManager)
	{
		this.keyboardManager = keyboardManager;
	}

	public void setApplication(RallyApplication application)
	{
		app = application;
		if (app != null) {
			setCommandManager(app.getCommandManager());
			setKeyboardManager(app.getKeyboardManager());
		}
	}

	public void setIsEditManagerPanel(boolean value)
	{
		isEditManagerPanel = value;
	}

	public void addJDataPanelListener(JDataPanelListener listener)
	{
		if (jdpListeners == null)
			jdpListeners = new ArrayList();
		jdpListeners.add(listener);
	}

	public void notifyJDPListeners(JDataPanelObjectInstance instance, String eventName)
	{
		if (jdpListeners == null)
			return;
		JDataPanelObject object = (instance == null) ? null : instance.get();
		for (int i = 0; i < jdpListeners.size(); i++)
			((JDataPanelListener)jdpListeners.get(i)).eventFired(object, eventName);
	}

	/**
	 * Runs the command through the command manager with this panel as its context, or directly
	 * when there is no manager. A null command does nothing.
	 */
	public void executeCommand(ICommand command)
	{
		if (command == null)
			return;
		if (commandManager != null) {
			try {
				commandManager.execute(command, this, false);
			}
			catch (Exception e) {
				Debug.printStackTrace(e);
			}
		}
		else
			command.execute();
	}

	/**
	 * Shows the edit manager of the current field. A panel that serves as an edit manager's
	 * drop-down only selects rows.
	 */
	public void showEdit()
	{
		if (model == null || isEditManagerPanel)
			return;
		JDataPanelObjectInstance instance = model.getCurrentInstance();
		JDataPanelField field = instance.getField();
		if (field == null || !field.getEnabled())
			return;
		hideEdit();
		editManager = field.getEditManager();
		editManager.show(this, instance);
	}

	/**
	 * Writes the edited value back and removes the editor.
	 */
	public void hideEdit()
	{
		if (editManager != null) {
			EditManager shown = editManager;
			editManager = null;
			shown.hide();
		}
	}

	public void dialogClosed(EditManager manager)
	{
		requestFocusInWindow();
	}

	public void adjustScrollBar()
	{
		if (model == null)
			return;
		JDataPanelObjectInstance instance = model.getCurrentInstance();
		scrollRectToVisible(new Rectangle(instance.getX(), instance.getY(), instance.getWidth(), instance.getHeight()));
	}

	public void clear(Graphics graphics)
	{
		if (model != null && model.getRenderer() instanceof JDataPanelRenderer)
			((JDataPanelRenderer)model.getRenderer()).clear(graphics);
	}

	public void show(Graphics graphics)
	{
		if (model == null)
			return;
		if (model.getRenderer() instanceof JDataPanelRenderer)
			((JDataPanelRenderer)model.getRenderer()).setGraphics(graphics);
		model.show();
	}

	protected void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		show(graphics);
		if (model != null && model.pageToCurrentInstance()) {
			super.paintComponent(graphics);
			show(graphics);
		}
		// The editor follows its field, whose place is known once the model is laid out.
		if (editManager != null)
			editManager.resize();
	}

	// Events

	public void keyPressed(KeyEvent event)
	{
		if (keyboardManager != null)
			keyboardManager.keyPressed(event, this);
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyTyped(KeyEvent event)
	{
	}

	/**
	 * A double click tells the panel listeners "HotKeyPress".
	 */
	public void mouseClicked(MouseEvent event)
	{
		if (model != null && SwingUtilities.isLeftMouseButton(event) && event.getClickCount() == 2)
			notifyJDPListeners(model.getCurrentInstance(), JDataPanelListener.HOTKEYPRESS);
	}

	/**
	 * A press makes the object under the pointer current (the designer's panels override
	 * mouseClicked and mousePressed and rely on that).
	 */
	public void mousePressed(MouseEvent event)
	{
		requestFocusInWindow();
		if (model != null && SwingUtilities.isLeftMouseButton(event)) {
			JDataPanelObjectInstance instance = model.getInstanceAtPointer(event.getX(), event.getY());
			if (instance.get() != null)
				executeCommand(new JDPCommandSetInstance(this, instance));
		}
		showPopup(event);
	}

	public void mouseReleased(MouseEvent event)
	{
		showPopup(event);
	}

	protected void showPopup(MouseEvent event)
	{
		if (!event.isPopupTrigger() || model == null)
			return;
		// The menu's commands work on the model, so the value being edited goes there first.
		if (editManager != null)
			editManager.returnValue();
		if (popupMenu == null)
			popupMenu = new JDataPanelPopupMenu(this);
		popupMenu.show(this, event.getX(), event.getY());
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	public void mouseDragged(MouseEvent event)
	{
	}

	public void mouseMoved(MouseEvent event)
	{
	}

	public void focusGained(FocusEvent event)
	{
	}

	public void focusLost(FocusEvent event)
	{
	}
}
