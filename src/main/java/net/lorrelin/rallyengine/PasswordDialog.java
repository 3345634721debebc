package net.lorrelin.rallyengine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The login dialog. Implements the password-related operations.
 */
public class PasswordDialog extends JDialog {

	/** The class version number. */ 
	public static final long serialVersionUID = 513281527270L; 

	// Inner class window listener: to close the dialog.
	public class WindowCloseAdapter extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent we) {
			close();
		}
	}

	// Inner class button listener: currently performs no operation.
	public class ButtonsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	/** The maximum number of password trials. */
	protected static int MAXCOUNT = 3;
	
	// The current number of the failed password input attempts.
	protected int counter = 0;
	
	// The dialog components.
	protected JPasswordField password;
	protected JButton enterButton;
	
	/**
	 * Creates the modal password dialog with the supplied title.
	 * @param title The dialog title
	 */
	public PasswordDialog(String title) {

		// Create the basic properties of the dialog.
		setTitle(title);
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowCloseAdapter());
		
		// Create and set the components.
		createComponents();
	}

	/**
	 * The empty constructor. Uses the default title.
	 */
	public PasswordDialog() {
		this("Enter the password:");
	}

	/**
	 * Creates the password field, its label and the login button.
	 */
	protected void createComponents() {
		ActionListener listener;
		listener = new ButtonsListener();
		
		Color labelColor = new Color(0, 0, 64);
		Color fieldColor = new Color(0, 0, 64);
		
		Dimension labelDim = new Dimension(96, 24);
		Dimension fieldDim = new Dimension(96, 24);
		
		Font labelFont = new Font("Arial", Font.PLAIN, 13);
		Font fieldFont = new Font("Arial", Font.PLAIN, 12);

		// Add the password label and input field.
		JLabel passwordLabel = new JLabel(" Password:");
		passwordLabel.setFont(labelFont);
		passwordLabel.setPreferredSize(labelDim);
		passwordLabel.setForeground(labelColor);
		password = new JPasswordField();
		password.setBorder(BorderFactory.createEtchedBorder());
		password.setFont(fieldFont);
		password.setPreferredSize(fieldDim);
		password.setForeground(fieldColor);
		
		JPanel center = new JPanel();
		center.setLayout(new GridLayout(3, 2));
		center.setBorder(BorderFactory.createEtchedBorder());

		center.add(new JLabel()); // Separator
		center.add(new JLabel()); // Separator
		center.add(passwordLabel);
		center.add(password);

		// Add the button bottom panel.
		enterButton = new JButton("Login");
		enterButton.addActionListener(listener);

		JPanel bottom = new JPanel();
		bottom.add(enterButton);

		// Set the Background pane and its layout.
		Container cnt = getContentPane();
		cnt.setLayout(new BorderLayout());
		cnt.add(center, BorderLayout.CENTER);
		cnt.add(bottom, BorderLayout.SOUTH);

		// Preparation done.
	}

	/**
	 * Opens the dialog: sizes it, places it near the screen center
	 * and makes it visible.
	 */
	public void open() {
		pack();
		
		// Center the dialog and make it the first displayed window.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screen.width - getWidth()) / 2;
		
		// Move dialog up from the center.
		int y = (screen.height - getHeight()) / 2 - 30; 
		
		if (y < 0) {
			y = 0;
		}
		setLocation(x, y);
		
		setVisible(true);
	}

	/**
	 * Closes the dialog.
	 */
	public void close() {
		dispose();
	}
}
