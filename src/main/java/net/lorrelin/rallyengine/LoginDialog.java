/*
 * Modal login window that collects a user name and password and passes them to the registered
 * Application's setUser, which says whether they are accepted. The constructor builds the
 * components; open() packs, centers and shows the window, and close() disposes it. An accepted
 * login closes the window. Each rejection is counted, and the MAXCOUNT-th one closes the window
 * and ends the JVM. Closing the window or pressing Exit also ends the JVM, so the program gets
 * past the login only after setUser accepts.
 */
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.lorrelin.appmanager.Application;
import net.lorrelin.util.ResourceUtil;
import net.lorrelin.util.StringService;

/**
 * The Login window for an application accepting such kind of security;
 * the registered Application must provide
 * the setUser (String,char[]) method.
 */
public class LoginDialog extends JDialog {
	public static final long serialVersionUID = 513281527275L;
	/**
	 * Closing the window from its title bar disposes the dialog and then ends the JVM, so closing
	 * cannot skip the login.
	 */
	public class WindowCloseAdapter extends WindowAdapter {
		public void windowClosing( WindowEvent we ) {
			LoginDialog.this.close();
			System.exit ( 0 );
		}
	}
	/**
	 * Both buttons share this one listener, which tells them apart by comparing the event source
	 * with the button fields by reference; the Exit path ends the JVM without disposing the dialog
	 * first.
	 */
	public class ButtonsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if ( source == exitButton ) {
				System.exit ( 0 );
			}
			else if ( source == loginButton ) {
				LoginDialog.this.login();
			}
		}
	}
	
	/**
	 * Static, so the limit applies to every dialog, while counter is per instance and starts at
	 * zero; with 3, the first two rejections return and the third exits.
	 */
	protected static int MAXCOUNT = 3;
	protected int counter = 0;
	protected String logoPath = "";
	protected String appTitle = "";
	protected Application application;
	
	protected JTextField user;
	protected JPasswordField password;
	protected ImageIcon logo;
	protected JButton exitButton;
	protected JButton loginButton;
	
	public LoginDialog() {
		super();
		this.setDefaultCloseOperation ( JDialog.DISPOSE_ON_CLOSE );
		this.addWindowListener(new WindowCloseAdapter());
		this.logoPath = null;
		this.createComponents();
	}
	
	public LoginDialog( String title, String path, String applicationTitle,
			Application app ) {
		super();
		this.setTitle ( title );
		this.setModal ( true );
		this.setDefaultCloseOperation ( JDialog.DISPOSE_ON_CLOSE );
		this.addWindowListener( new WindowCloseAdapter() );
		this.logoPath = path;
		this.appTitle = StringService.toUnicode(applicationTitle);
		this.application = app;
		this.createComponents();
	}
	
	protected void createComponents() {
		ActionListener listener = new ButtonsListener();
		Color labelColor    = new Color ( 0, 0, 64 ); // dark blue
		Color fieldColor    = new Color ( 0, 0, 64 ); // dark blue
		Dimension labelDim  = new Dimension ( 96, 24 );
		Dimension fieldDim  = new Dimension ( 96, 24 );
		Font labelFont      = new Font ( "Arial", Font.PLAIN, 13 );
		Font fieldFont      = new Font ( "Arial", Font.PLAIN, 12 );
		
		JPanel tempPanel; // a temporary panel
		
		Container cnt  = this.getContentPane ();
		cnt.setLayout ( new BorderLayout() ); // layout assigned
		
		JPanel top  = new JPanel ();
		top.setLayout ( new BorderLayout() ); // layout assigned
		// The icon label is added only when ResourceUtil returns an icon, so without a logo the
		// top area shows just the title.
		this.logo = ResourceUtil.getResourceIcon ( this.logoPath );
		if ( this.logo != null ) {
			JLabel imgLabel = new JLabel ( this.logo );
			top.add ( imgLabel, BorderLayout.NORTH );
		}
		// The field is overwritten with the HTML-wrapped form, so the label gets a leading line
		// break and centered italics, and appTitle holds the markup from here on.
		this.appTitle = "<html><center><br><i>" + this.appTitle + "</i></center></html>";
		JLabel titleLabel = new JLabel ( this.appTitle );
		titleLabel.setFont ( new Font ( "Arial", Font.BOLD, 16 ) );
		titleLabel.setForeground ( labelColor );
		tempPanel = new JPanel ();
		tempPanel.add ( titleLabel );
		top.add ( tempPanel, BorderLayout.CENTER );
		
		JLabel userLabel = new JLabel ( " User:" );
		userLabel.setFont ( labelFont );
		userLabel.setPreferredSize ( labelDim );
		userLabel.setForeground ( labelColor );
		JLabel passwordLabel = new JLabel ( " Password:" );
		passwordLabel.setFont ( labelFont );
		passwordLabel.setPreferredSize ( labelDim );
		passwordLabel.setForeground ( labelColor );
		
		this.user = new JTextField ();
		this.user.setBorder ( BorderFactory.createEtchedBorder() );
		this.user.setFont ( fieldFont );
		this.user.setPreferredSize ( fieldDim );
		this.user.setForeground ( fieldColor );
		// Enter in the user field moves focus to the password field rather than logging in.
		this.user.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LoginDialog.this.password.requestFocusInWindow();
			}			
		});
		
		this.password = new JPasswordField ();
		this.password.setBorder ( BorderFactory.createEtchedBorder() );
		this.password.setFont ( fieldFont );
		this.password.setPreferredSize ( fieldDim );
		this.password.setForeground ( fieldColor );
		// Enter in the password field only moves focus to the Login button; the login still needs
		// that button to fire.
		this.password.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LoginDialog.this.loginButton.requestFocusInWindow();
			}			
		});
		
		JPanel center = new JPanel ();
		// Four rows of two: the blank labels fill the first row as spacing, user and password take
		// the next two rows, and the fourth row stays empty.
		center.setLayout ( new GridLayout ( 4, 2 ) );
		center.setBorder ( BorderFactory.createEtchedBorder() );
		center.add ( new JLabel() );
		center.add ( new JLabel() );
		center.add ( userLabel );
		center.add ( user );
		center.add ( passwordLabel );
		center.add ( password );
		
		this.exitButton    = new JButton ( "Exit" );
		this.exitButton.addActionListener ( listener );
		this.loginButton   = new JButton ( "Login" );
		this.loginButton.addActionListener ( listener );
		
		JPanel bottom = new JPanel ();
		bottom.add ( this.loginButton );
		bottom.add ( this.exitButton );
		
		cnt.add ( top, BorderLayout.NORTH );
		cnt.add ( center, BorderLayout.CENTER );
		cnt.add ( bottom, BorderLayout.SOUTH );
	}
	
	public void open() {
		this.pack ();
		Dimension screen  = Toolkit.getDefaultToolkit().getScreenSize();
		int x = ( screen.width - this.getWidth() ) / 2;
		// Raises the window 30 pixels above vertical center and clamps it to the screen top; for
		// example, a screen 1080 high and a dialog 200 high give y = 440 - 30 = 410.
		int y = ( screen.height - this.getHeight() ) / 2 - 30;
		if ( y < 0 ) { y = 0; }
		this.setLocation ( x, y );
		// For the modal dialog built by the four-argument constructor, this call blocks until
		// close() disposes the window.
		this.setVisible ( true );
	}
	public void close() {
		this.dispose();
	}
	public void login() {
		// A false result from setUser counts as a rejected attempt; the password is passed as the
		// char array from getPassword.
		if ( ! this.application.setUser ( user.getText(),
			this.password.getPassword() ) ) {
			// count the failed attempt; exit after MAXCOUNT failures
			this.counter++;
			if ( this.counter < LoginDialog.MAXCOUNT ) {
				// Below the limit, the dialog stays open with its fields unchanged for another
				// try.
				return;
			}
			this.close();
			System.exit ( 0 );
		}
		this.close();
	}
	
}
