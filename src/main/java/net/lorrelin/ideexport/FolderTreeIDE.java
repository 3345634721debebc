package net.lorrelin.ideexport;

import java.io.File;
import java.io.FileReader;

import net.lorrelin.rallysyntax.RallyApp;
import net.lorrelin.rallysyntax.RallyReportSyntax;
import net.lorrelin.rallysyntax.RallySyntaxParser;
import net.lorrelin.rallysyntax.RallySyntaxRecognizer;
import net.lorrelin.util.Configuration;
import net.lorrelin.util.FileService;
import net.lorrelin.util.xml.XMLReader;

/**
 * Writes each project item as a file of a folder tree: home dir / work space / project /
 * package path / file name.
 */
public class FolderTreeIDE extends AbstractIDE
{
	protected String getPath (String project)
	{
		String pkg = (packageStart + project).replace ('.', File.separatorChar);
		return new File (new File (new File (homeDir, workSpace), project), pkg).getPath ();
	}

	public void addProjectItem (String project, String fileName, String text)
	{
		FileService.saveFile (new File (getPath (project), fileName).getPath (), text);
	}

	/**
	 * Describes each project by a class in its package, which also makes every package that the
	 * generated sources import exist when a project has no other class.
	 */
	public void generateDefinition ()
	{
		for (int i = 0; i < projects.size (); i++)
		{
			String project = (String) projects.get (i);
			addProjectItem (project, "Project.java", "package " + packageStart + project + ";\r\n\r\n"
				+ "public class Project\r\n{\r\n  public static final String NAME = \"" + project + "\";\r\n"
				+ "  public static final String WORKSPACE = \"" + workSpace + "\";\r\n}\r\n");
		}
	}

	/**
	 * Converts the report file args[0] into a project under the configured OutputDir; args[1]
	 * names the configuration file when it is not DefaultConfiguration.xml.
	 */
	public static void main (String[] args) throws Exception
	{
		if (args.length > 1) Configuration.getNewInstance (args[1]);
		RallySyntaxParser parser = new RallySyntaxParser ();
		parser.loadDefinition (RallyReportSyntax.getSyntax ());
		FileReader reader = new FileReader (args[0]);
		try
		{
			parser.parse (reader);
		}
		finally
		{
			reader.close ();
		}
		// Not a report (no header line): nothing was parsed, nothing is written.
		if (parser.getXML ().length () == 0)
		{
			System.out.println (args[0] + " holds no report; nothing was written.");
			return;
		}

		RallyApp root = (RallyApp) RallySyntaxRecognizer.factory ("RallyApplication");
		XMLReader xmlReader = new XMLReader ();
		xmlReader.setSource (parser.getXML ());
		root.load (xmlReader);
		root.preProcess ();

		FolderTreeIDE ide = new FolderTreeIDE ();
		root.setIDEManager (ide);
		root.generateJava ();
		System.out.println (new File (ide.homeDir, ide.workSpace).getPath ());
	}
}
