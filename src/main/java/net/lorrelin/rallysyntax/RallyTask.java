/*
 * Turns a task node into Java source by filling one template with the task comment, the task name
 * and the sorted initial action code. The template is held in a static field, so all tasks share
 * it, and each constructor loads it before generateJava can use it.
 */
package net.lorrelin.rallysyntax;

import net.lorrelin.util.TemplateGenerator;

/**
 * This class is the representation of a Rally task
 */
public class RallyTask extends RallySyntaxRecognizer
{
  private static final String TEMPLATE = "net/lorrelin/rallytemplates/TemplateTask.tmpl";
  protected static TemplateGenerator tGenerator;
  
  static {
    tGenerator = null;
  }
 
	/**
	 * Initializes the static templates
	 */
	protected void initStatics()
	{
	  // The generator is created only on first use, so later tasks reuse the template already
	  // loaded.
	  if (tGenerator == null) {
	    tGenerator = new TemplateGenerator();
	    tGenerator.setResourceText(TEMPLATE);
	  }
	}
	
	/**
	 * Transaltes the entity to Java code
	 */
	public String generateJava()
	{
	  // Reset comes first because this one static generator serves every task.
	  tGenerator.reset();
		tGenerator.setParm("__TaskComment", this.getStringAttribute("TaskComment"));
		tGenerator.setParm("__TaskName", this.getName());
		StringBuffer sb = new StringBuffer();
		RallyActionBuilder.sortActions(sb, "InitialActionName", "InitialActionType", this, "InitialAction");
		String temp = sb.toString().trim();
		int carrPos = temp.lastIndexOf("\r\n");
		if (carrPos + 2 == temp.length()) temp = temp.substring(0, carrPos);
    tGenerator.setParm("//__InitialAction", temp);
    
    return(tGenerator.getScript());
	}
	
  public RallyTask()
  {
    super();
    type = TypeTask;
    initStatics();
  }
  
  public RallyTask(String name)
  {
    super(name);
    type = TypeTask;
    initStatics();
  }
}
