package net.lorrelin.ideexport;

import java.util.ArrayList;

/**
 * Receives the files of a generated application: a work space under the home directory holds
 * one project per part (dal, presentation, logic, ...), and each generated file is handed to
 * the project it belongs to. A concrete IDE decides how they are written.
 */
public abstract class AbstractIDE
{
	protected String homeDir;
	protected String packageStart;
	protected String workSpace;
	protected ArrayList projects = new ArrayList ();

	public void setHomeDir (String value)
	{
		homeDir = value;
	}

	/**
	 * The generated packages are packageStart followed by the project name, so it ends in ".".
	 */
	public void setPackageStart (String value)
	{
		packageStart = value;
	}

	public void setWorkSpace (String value)
	{
		workSpace = value;
	}

	public void setProject (String project)
	{
		projects.add (project);
	}

	public abstract void addProjectItem (String project, String fileName, String text);

	/**
	 * Writes the description of the work space and its projects, once every item is added.
	 */
	public abstract void generateDefinition ();
}
