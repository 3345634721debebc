package net.lorrelin.rallyengine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JLabel;

import net.lorrelin.mdi.MDIFrame;
import net.lorrelin.mdi.MDIInternalSheet;
import net.lorrelin.util.StringService;
import net.lorrelin.util.swing.JBackgroundPanel;
import net.lorrelin.util.swing.TitlelessInternalFrameUI;

/**
 * The simple information dialog that may display the message to the user
 * over the currently opened application screen.
 */
public class MessageSheet extends MDIInternalSheet {

	public static final long serialVersionUID = 513281527271L; 

	/** The default instance of the MessageSheet class. */
	protected static MessageSheet defaultMessageSheet = null;
	
	/** The path to the background image to be used. */
	protected String backgroundPath = null;
	
	/** The message to be displayed by the empty dialog. */
	protected String message = "Working";
	
	// The dialog components.
	protected JBackgroundPanel background;
	protected JLabel legendLabel;
	
	/** The alternate background color of the menu panel. */
	protected Color alterColor = new Color(192, 192, 224);
	
	/** The background color of the menu panel. */
	protected Color backColor = new Color(192, 192, 192);
	
	/** The color of the font of the menu panel. */
	protected Color foreColor = new Color(0, 0, 64);
	
	/** The background panel color of the menu panel. */
	protected Color paneColor = new Color(192, 192, 192);

	/**
	 * The empty constructor.
	 */
	public MessageSheet() {
	}

	/**
	 * Constructs the instance with the supplied parameter values.
	 * @param menuTitle The Frame name
	 */
	public MessageSheet(String menuTitle) {
		super(menuTitle);
	}

	/**
	 * Constructs the instance with the supplied parameter values.
	 * @param menuTitle The Frame name
	 * @param msg The message text to display
	 */
	public MessageSheet(String menuTitle, String msg) {
		super(menuTitle);
		setLegendText(msg);
	}

	/**
	 * Creates the components of the message sheet.
	 */
	@Override
	public void createComponents() {
		
		setUI(new net.lorrelin.util.swing.TitlelessInternalFrameUI(this));
		setParent(MDIFrame.getAppFrame());
		setIconifiable(false);
		setMaximizable(false);

		// Set the message text, using the default if none is given.
			if (message == null || message.length() == 0)
				message = "Working";
			message = StringService.toUnicode(message);
			
			// Create the components of the dialog.
			legendLabel = new JLabel("<html><br><i>"+message+"</i></html>");
			legendLabel.setForeground(java.awt.Color.darkGray);
			legendLabel.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, 13)); 

			// Set the Background pane and its layout.
			background = new JBackgroundPanel();
			background.add(legendLabel);
			
			Container cnt = getContentPane();
			cnt.setLayout(new BorderLayout());
			
			// Add the background and update the parent.
			cnt.add(background, BorderLayout.CENTER);
			setSize(150, 70);

			// Preparation done.
		}

	/**
	 * Creates the message sheet and opens it in the application frame.
	 * If the default instance exists, makes it visible.
	 * @return The default message sheet.
	 */
	public static MessageSheet showDefaultMessage() {
		if (defaultMessageSheet == null) {
			defaultMessageSheet = new MessageSheet("", "Working");
			MDIFrame.getAppFrame().openInternalSheet(defaultMessageSheet, 3);
		} else
			defaultMessageSheet.setVisible(true);
		
		return defaultMessageSheet;
	}

	/**
	 * Changes the message text in the class instance.
	 */
	public void setLegendText(String value) {
		legendLabel.setText(value);
	}
}
