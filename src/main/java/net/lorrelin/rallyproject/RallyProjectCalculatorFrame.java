/*
 * A Swing window that lets the user choose a report file and shows statistics computed from it in
 * a text area. Both constructors build the components, which fills the text area with instructions
 * and wires the "..." button to a listener. The listener opens a file chooser, puts the chosen
 * path in the field and replaces the text area with the result of getStatistics. That method
 * parses the file into XML, loads the XML into a RallyApp root, preprocesses it and formats the
 * statistics. main builds the frame and calls open; closing the window ends the program.
 */
package net.lorrelin.rallyproject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.lorrelin.rallysyntax.RallyApp;
import net.lorrelin.rallysyntax.RallyAppStatistics;
import net.lorrelin.rallysyntax.RallyReportSyntax;
import net.lorrelin.rallysyntax.RallySyntaxParser;
import net.lorrelin.rallysyntax.RallySyntaxRecognizer;
import net.lorrelin.util.FileService;
import net.lorrelin.util.xml.XMLReader;

public class RallyProjectCalculatorFrame extends JFrame {

	public static final long serialVersionUID = 513281527999L;

	/**
	 * Only displays the last chosen path; getStatistics takes its path as an argument and never
	 * reads this field.
	 */
	protected JTextField filePath;
	/**
	 * Shared by buildInitialText, the button listener and getStatistics: it holds the instructions
	 * at first and the statistics after each file is chosen.
	 */
	protected JTextArea info;

	/**
	 * Components are built here, so both fields are set once construction returns, but the window
	 * stays hidden until open is called.
	 */
	public RallyProjectCalculatorFrame() {
		super("Acme Ltd. Rally Application Statistics.");

		createComponents();
	}

	public RallyProjectCalculatorFrame(String title) {
		super(title);

		createComponents();
	}

	/**
	 * setText comes first so the instructions replace any earlier content; the later lines are
	 * appended. This needs info to exist, so it can only run after createComponents has created
	 * it.
	 */
	public void buildInitialText() {
		info.setText("\r\n");
		info.append("  To get your Rally application statistics, you need to press \"...\" button\r\n");
		info.append("  near \"Source File\" field above and then to choose your Rally application\r\n");
		info.append("  report file.\r\n\r\n");

		info.append("  Here is the instruction how to obtain this report:\r\n\r\n");
		info
				.append("  •  In your VMS environment open the Rally application for edit:\r\n");
		info.append("  RALLY   EDIT   <YOUR_APPLICATION_NAME>\r\n\r\n");
		info.append("  •  In the Main menu choose 4 ( Utilities ).\r\n");
		info.append("  •  In the Utilities menu choose 1 ( Report ).\r\n");
		info
				.append("  •  In the \"NAME OF TEXT FILE\" field enter the name of the report file, \r\n");
		info.append("     the file will be saved in your default folder).\r\n");
		info.append("  •  In the \"TYPE OF REPORT\" field choose \"ALL OBJECTS\".\r\n");
		info.append("  •  In the \"LEVEL OF DETAIL\" field choose \"FULL\".\r\n");
		info.append("  •  Mark the \"SHOW CROSS REFERENCES\" field.\r\n");
		info.append("  •  Mark the \"INCLUDE GLOBAL INFORMATION\" field.\r\n");
		info.append("  •  Mark the \"INCLUDE SECURITY ITEMS\" field.\r\n");
		info.append("  •  Run the report.\r\n");
		info
				.append("  •  Use your FTP client (or any other available client software) to copy the \r\n");
		info
				.append("     file from your VMS environment to your Java environment. It is very \r\n");
		info
				.append("     important to use ASCII (text) mode for ftp transfer, othervise the file \r\n");
		info.append("     will be corrupted.\r\n");
		info
				.append("  •  After you copy the file please check it for errors due to ftp transfer \r\n");
		info
				.append("     (those errors can include long lines without \"carriage return\" or \r\n");
		info.append("     \"linefeed\" characters, reverse line order etc.)\r\n");
		info
				.append("  •  If you encounter an error, please use another ftp client (some ftp \r\n");
		info.append("     clients does not support VMS environment).\r\n");
		info
				.append("  ___________________________________________________________________________\r\n\r\n");
		info.append("                          Acme Ltd. 2002 - 2009\r\n");
		info
				.append("           Web: http://vendor.example/    Email: info@vendor.example");

	}

	public void createComponents() {
		Container cnt = this.getContentPane();

		// Widths in pixels: label 70 + field 450 + button 30, plus four default FlowLayout gaps of
		// 5, gives 570, the width of the text area.
		Dimension dmField = new Dimension(450, 25);
		Dimension dmInfo = new Dimension(570, 500);
		Dimension dmLabel = new Dimension(70, 25);
		Dimension dmButton0 = new Dimension(30, 25);

		JLabel fileLabel = new JLabel("Source File");
		fileLabel.setMinimumSize(dmLabel);
		fileLabel.setPreferredSize(dmLabel);

		this.filePath = new JTextField();
		filePath.setMinimumSize(dmField);
		filePath.setPreferredSize(dmField);
		filePath.setBorder(BorderFactory.createLoweredBevelBorder());

		this.info = new JTextArea();
		// A monospaced font keeps the indented instruction text lined up.
		info.setFont(new Font("Courier New",Font.PLAIN,12));
		info.setBorder(BorderFactory.createLoweredBevelBorder());

		JButton fileButton = new JButton("...");
		fileButton.setMinimumSize(dmButton0);
		fileButton.setPreferredSize(dmButton0);
		fileButton.setBorder(BorderFactory.createRaisedBevelBorder());
		// The listener is an inner class, so it writes straight into this frame's filePath and
		// info.
		fileButton.addActionListener(new WorkDirListener(this));

		// Design panel --------------------------------------------------
		cnt.setLayout(new BorderLayout());

		// Fill top panel
		JPanel jpCell = new JPanel();
		jpCell.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpCell.add(fileLabel);
		jpCell.add(filePath);
		jpCell.add(fileButton);
		cnt.add(jpCell, BorderLayout.NORTH);

		JScrollPane scroll = new JScrollPane(info);
		scroll.setMinimumSize(dmInfo);
		scroll.setPreferredSize(dmInfo);
		cnt.add(scroll, BorderLayout.CENTER);

		// Runs after info is created and placed in the scroll pane.
		this.buildInitialText();

		// Window listener
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				// Ends the whole process rather than only hiding the frame.
				System.exit(0);
			}
		});
	}

	public class WorkDirListener implements ActionListener {
		protected JFrame parentFrame;

		public WorkDirListener(JFrame parent) {
			parentFrame = parent;
		}

		public void actionPerformed(ActionEvent e) {
			File fileSrc = null;

			JFileChooser fc = new JFileChooser("");
			int rc = fc.showOpenDialog(parentFrame);

			// On cancel or error the field and the text area keep their current contents.
			if (rc == JFileChooser.APPROVE_OPTION) {
				fileSrc = fc.getSelectedFile();
				String path = fileSrc.getPath();

				filePath.setText(path);
				// This runs on the event thread, so the window does not respond until parsing
				// finishes.
				info.setText(getStatistics(path));

			}
		}
	}

	/**
	 * Opens the statistics window.
	 */
	public static void main(String[] args) {
		new RallyProjectCalculatorFrame().open();
	}

	/**
	 * pack sizes the window from the preferred sizes set in createComponents before it is shown.
	 */
	public void open() {
		this.pack();
		this.setVisible(true);
	}
	
	/**
	 * Returns an empty string when no reader is obtained for the path or the parser produces no
	 * XML.
	 */
	public String getStatistics(String path){
		String stat = "";
		
		RallySyntaxParser parser = new RallySyntaxParser();
		// The syntax definition has to be loaded before parse is called.
		parser.loadDefinition(RallyReportSyntax.getSyntax());
		
		FileReader fReader = FileService.getFileReader(path);
		
		if (fReader != null){
			this.info.setText("");
			
			parser.parse(fReader);
			String xml = parser.getXML();
			// Not a report (no header line): nothing was parsed, the area stays empty.
			if (xml.length() == 0)
				return stat;

			// The root object is created by name through the factory and cast to RallyApp.
			RallyApp root = (RallyApp)RallySyntaxRecognizer.factory("RallyApplication");
			XMLReader xmlReader = new XMLReader();
			xmlReader.setSource(xml);
			root.load(xmlReader);
			// load comes before preProcess, so preprocessing works on the data read from the XML.
			root.preProcess();
			
			stat = RallyAppStatistics.getStatistics(root);
			
		}
		
		return stat;
	}

}
