/*
 * Turns a menu node of the parsed tree into generated Java: generateJava fills an actions class
 * and generateGUI fills a window class, each from a template generator kept in a static field.
 * arrangeChoices cuts each choice's label out of the menu's text block by the choice's roam area
 * and stores it on the choice as MenuChoiceText. generateJava, isConfirmationDialog and
 * getMenusTreeXML later read a MenuChoiceText value from each choice. A menu whose NumberOfChoices
 * is "2" and whose choice texts are at most one character long counts as a confirmation dialog; it
 * gets its own window template and shows its text as a message instead of a title. getMenusTreeXML
 * builds a separate tree of the other menus, nesting each menu under the choice whose action names
 * it.
 */
package net.lorrelin.rallysyntax;

import java.util.ArrayList;

import net.lorrelin.util.Configuration;
import net.lorrelin.util.StringService;
import net.lorrelin.util.TemplateGenerator;
import net.lorrelin.util.TemplateGeneratorCommand;
import net.lorrelin.util.xml.XMLIterator;
import net.lorrelin.util.xml.XMLNode;

public class RallyMenu extends RallySyntaxRecognizer
{
	private static final String TEMPLATEWIN = "net/lorrelin/rallytemplates/TemplateMenu.tmpl";
	private static final String TEMPLATECONF = "net/lorrelin/rallytemplates/TemplateConfirmationMenu.tmpl";	
	private static final String TEMPLATEBASE = "net/lorrelin/rallytemplates/TemplateMenuBase.tmpl";

	/**
	 * Put in front of a menu name to form the name of its actions class.
	 */
	public static final String PREFIX = "_";
	public static final String MENU_CHOICE = "MenuChoice";
	public static final String MENU_TEXT = "Text";
	public static final String MENU_ACTION = "Action";
	public static final String MENU_ACTION_NAME = "ActionName";
	public static final String MENU_ACTION_TYPE = "ActionType";
	public static final String MENU_ACTIONS_CLASS = "ActionsClass";
	
	
	/**
	 * Each generator is shared by every RallyMenu, is created at most once by initStatics, and is
	 * reset at the start of each generate method before its parameters are set.
	 */
	protected static TemplateGenerator	tGeneratorWin = null;
	protected static TemplateGenerator	tGeneratorConf = null;
	protected static TemplateGenerator	tGeneratorBase = null;
	
	
	/**
	 * Both constructors and generateGUI call this, so generateJava can use tGeneratorBase without
	 * creating it first.
	 */
	protected void initStatics()
	{
		if(tGeneratorWin == null)
		{
			tGeneratorWin = new TemplateGenerator();
			tGeneratorWin.setResourceText(TEMPLATEWIN);
		}
		
		if(tGeneratorConf == null)
		{
			tGeneratorConf = new TemplateGenerator();
			tGeneratorConf.setResourceText(TEMPLATECONF);
		}
		
		if(tGeneratorBase == null)
		{
			tGeneratorBase = new TemplateGenerator();
			tGeneratorBase.setResourceText(TEMPLATEBASE);
		}
	}
	
	
	/**
	 * RoamAreaLocationX is 1-based and becomes a 0-based column, while the Y value is used
	 * directly as a row index; e.g. X=3, width 10, Y=2, height 2 takes columns 2 to 11 of rows 2
	 * and 3, trims and reverses each piece, and joins the pieces with a space.
	 */
	public String getMenuChoiceText(XMLNode choiceNode, String[] menuLines)
	{
		int menuLocationY = choiceNode.getIntAttribute("RoamAreaLocationY");
		int menuLocationX = choiceNode.getIntAttribute("RoamAreaLocationX") - 1;
		int menuSizeHeight = choiceNode.getIntAttribute("RoamAreaSizeHeight");
		int menuSizeWidth = choiceNode.getIntAttribute("RoamAreaSizeWidth");
		
		int xEnd = menuLocationX + menuSizeWidth;
		int yEnd = menuLocationY + menuSizeHeight;

		StringBuffer menuBuffer = new StringBuffer();

		for(int i = menuLocationY; i < yEnd; i++)
		{
			// An X attribute of 0 or less gives a negative start column, so every row is skipped
			// and the result is "".
			if(menuLocationX < 0)
				continue;
				
			// Rows below the end of the text stop the loop, so a roam area may reach past the last
			// line.
			if(i >= menuLines.length)
				break;
				
			// A row is used only if it reaches the right edge; shorter rows are skipped
			// instead of being cut.
			if(xEnd <= menuLines[i].length())
			{
				// The separator depends on the row number, not on whether text was already added,
				// so a skipped first row still leaves a leading space before the next piece.
				if(i > menuLocationY)
					menuBuffer.append(' ');
				
				menuBuffer.append(StringService.reverseHebrewString(menuLines[i].substring(menuLocationX,xEnd).trim()));
			}
		}
		
		String result = menuBuffer.toString();
		
		return result;
	}

	
	protected void arrangeChoices()
	{
		// CRLF is reduced to LF before splitting, so each element is one screen row that a Y value
		// can index.
		String[] menuLines = StringService.split(
			StringService.replace(getStringAttribute("MenuText"), "\r\n", "\n"),
			'\n');
			
		XMLNode[] choices = getSubObjects(MENU_CHOICE);
		
		// A menu with no choice children is left unchanged.
		if(choices == null)
			return;
		
		for(XMLNode choice : choices)
		{
			if(choice == null)
				continue;
			
			choice.setProperty("MenuChoiceText", getMenuChoiceText(choice, menuLines));
		}
	}

	/**
	 * For example "MAIN" gives "_MAIN"; generateJava and generateGUI both use this name, which
	 * ties the window class to its actions class.
	 */
	public static String getActionsName(String menuName)
	{
		return new StringBuffer().append(PREFIX).append(menuName).toString();
	}

	public String generateJava()
	{
		tGeneratorBase.reset();
		tGeneratorBase.setParm("__MenuName", getActionsName(getName()));

		StringBuffer actions = new StringBuffer();
		
		RallyActionBuilder.sortActions(actions, "BeforeChoiceActionName", "BeforeChoiceActionType", this, "BeforeChoiceAction");
		
		if(actions.length() > 0)
			actions.append("\r\n          ");
		
		String beforeChoiceAction = actions.toString();


		actions.delete(0, actions.length());

		RallyActionBuilder.sortActions(actions, "AfterChoiceActionName", "AfterChoiceActionType", this, "AfterChoiceAction");

		if(actions.length() > 0)
			actions.insert(0,"\r\n          ");
		
		String afterChoiceAction = actions.toString();

		XMLNode[] menuChoices = getSubObjects(MENU_CHOICE);

		ArrayList choiceNames = new ArrayList();

		for (int i=0, count=menuChoices.length; i< count; i++)
		{
			XMLNode choiceNode = menuChoices[i];

			// NewMenuChoiceText overrides MenuChoiceText, and the node's own name is used only
			// when the chosen text is empty.
			String choiceName = "";
			if(choiceNode.containsAttribute("MenuChoiceText"))
				choiceName = choiceNode.getStringAttribute("MenuChoiceText");

			if(choiceNode.containsAttribute("NewMenuChoiceText"))
				choiceName = choiceNode.getStringAttribute("NewMenuChoiceText");

			if(choiceName.length() == 0)
				choiceName = choiceNode.getName();

			// Double quotes get a backslash, so the label can sit inside a string literal in the
			// generated code.
			choiceName = StringService.replace(choiceName,"\"", "\\\"").trim();
			
			// avoid duplicated choice names by appending the choice index
			if(choiceNames.contains(choiceName))
				choiceName = new StringBuffer().append(choiceName).append(' ').append(i).toString();

			choiceNames.add(choiceName);

			// setParm returns a command object, and this choice's own text and action code are set
			// on that object.
			TemplateGeneratorCommand currentTemplate = tGeneratorBase.setParm("__ActionSite", "");

			currentTemplate.setParm("__ChoiceText", choiceName);

			String actionName = choiceNode.getStringAttribute(MENU_ACTION_NAME);
			String actionType = choiceNode.getStringAttribute(MENU_ACTION_TYPE);

			// The action code for a choice always starts with a comment line that names the
			// action, its name and its type.
			actions.delete(0,actions.length());
			actions.append("//");
			actions.append(choiceNode.getStringAttribute(MENU_ACTION));
			actions.append(" ");
			actions.append(actionName);
			actions.append(" - ");
			actions.append(actionType);
			
			boolean moveToNextStep = true;

			// For ADL, packet and Menu actions the named target must exist somewhere under the
			// root. If it is missing, only the comment line is emitted and no action call follows
			// it.
			if(!("ADL".equals(actionType) ||
				 "Form/Report Packet".equals(actionType) ||
				 "Menu".equals(actionType) ||
				 "Parameter Packet".equals(actionType)))
			{
				//case of a simple action like "CLEAR ALL FORMS", "WRITE TOTALS REPORT" etc.
				// we are fine here.
			}
			else
			{			
				// the referenced object must exist in the tree
				XMLNode node = getRoot().findSubObjectByName(actionName);
				if(node == null)
					moveToNextStep = false;
			}
			
			if(moveToNextStep)
			{
				actions.append("\r\n          ");
				RallyActionBuilder.sortActions(actions, MENU_ACTION_NAME, MENU_ACTION_TYPE, choiceNode, MENU_ACTION);
			}

			currentTemplate.setParm("//__ActionSyntax", actions.toString());
		}


		// Only a confirmation dialog puts its compressed menu text into __Comment; any other menu
		// leaves the value empty.
		if(isConfirmationDialog())
		{
			String comment = getConfirmationDialogText();
			tGeneratorBase.setParm("__Comment", comment);
		}
		else
		{
			tGeneratorBase.setParm("__Comment","");
		}

		String result = tGeneratorBase.getScript();
		
		return result;
	}
	
	
	/**
	 * The title is the menu text above the topmost choice, whose row is Y as in getMenuChoiceText. If
	 * a choice lies below Y=0, the result is "". With no choices, every line is used.
	 */
	public String getMenuTitleText()
	{
		String menuText = getStringAttribute("MenuText");
		String[] menuLines = StringService.split(
			StringService.replace(menuText,"\r",""),'\n');
			
		// Starting at the line count means that, with no choices, the loop below takes every line
		// as the title.
		int menuStartY = menuLines.length;
			
		XMLNode[] mChoices = getSubObjects(MENU_CHOICE);
			
		if((mChoices != null) && (mChoices.length > 0))
			for(int i = 0; i < mChoices.length; i++)
			{
				int choiceY = mChoices[i].getIntAttribute("RoamAreaLocationY");
				if(choiceY < menuStartY)
					menuStartY = choiceY;
			}

		if(menuStartY < 0)
			return "";
			
      String title;
		StringBuffer titleBuffer = new StringBuffer();
		// The title is returned as HTML, one line per row joined by <br>, centred, bold and
		// italic.
		titleBuffer.append("<html><i><b><center>");

		for(int i = 0; i < menuStartY; i++)
		{
			String line = StringService.replace(menuLines[i].trim(),"\"","\\\"");
			
			// Rows that contain "---" are treated as separator rules and left out of the title.
			if(line.indexOf("---") >= 0)
				continue;
			
			// lines framed as "I ... I" lose the framing characters
			if(line.startsWith("I ") && line.endsWith(" I"))
				line = line.substring(1,line.length()-1);
				
			// Spaces become &nbsp; so the HTML label keeps the spacing, e.g. "I MAIN MENU I" gives
			// "MAIN&nbsp;MENU".
			title = StringService.replace(line.trim(), " ", "&nbsp;");
			titleBuffer.append(title.trim()).append("<br>");
		}
		titleBuffer.append("</center></b></i></html>");
      title = titleBuffer.toString();
		return title;
	}
	
	
	/**
	 * A confirmation dialog uses the confirmation template, shows its text as the message and has
	 * no title; any other menu uses the window template with the text above its choices as the
	 * title.
	 */
	public String generateGUI()
	{
		initStatics();

		final TemplateGenerator tpg;

		final String windowMessage;
		final String titleText;
		
		if(isConfirmationDialog())
		{
			tpg = tGeneratorConf;
			windowMessage = getConfirmationDialogText();
			titleText = "";
		}
		else
		{
			tpg = tGeneratorWin;
			windowMessage = "";
			titleText = getMenuTitleText();
		}

		tpg.reset();
		tpg.setParm("__MenuName", getName());	// name
		tpg.setParm("__MenuTitle", getName());	// title
		tpg.setParm("__MenuTextTitle", titleText);
		tpg.setParm("__MenuMessage", windowMessage);
		tpg.setParm("__MenuLegendNumber", getProperty("LegendNumber"));
		// DefaultChoice is 1-based and the template expects a 0-based index, so a value of 1
		// becomes "0".
		tpg.setParm("__DefaultButton", String.valueOf(getIntAttribute("DefaultChoice") - 1));	// 0-based
		// The background image path comes from configuration, not from the menu node.
		tpg.setParm("__BackgroundPath", Configuration.getInstance().get("RallyMenu.Background.path"));
		tpg.setParm("__ActionClassName", getActionsName(getName()));

		StringBuffer actions = new StringBuffer();
		
		// The before-menu and after-menu action code go into separate placeholders, and the buffer
		// is cleared between the two.
		RallyActionBuilder.sortActions(actions, "BeforeMenuActionName", "BeforeMenuActionType", this, "BeforeMenuAction");

		tpg.setParm("//__MenuBeforeAction", actions.toString());

		actions.delete(0,actions.length());
		RallyActionBuilder.sortActions(actions, "AfterMenuActionName", "AfterMenuActionType", this, "AfterMenuAction");
		
		tpg.setParm("//__MenuAfterAction", actions.toString());

		String result = tpg.getScript();
		
		return result;
	}

	/**
	 * Only direct children of type MenuChoice are checked. The menu qualifies when NumberOfChoices
	 * is exactly "2" and no choice text is longer than one character, as with "Y" and "N".
	 */
	public boolean isConfirmationDialog()
	{
		if(!"2".equals(getStringAttribute("NumberOfChoices")))
			return false;

		int l = size();
		for(int i = 0 ; i < l ; i++)
		{
			XMLNode subNode = get(i);
			if(MENU_CHOICE.equals(subNode.getObject()))
			{
				String choiceText = subNode.getStringAttribute("MenuChoiceText");
				if(choiceText.length() > 1)
					return false;
			}
		}
		return true;
	}
	
	
	public String getConfirmationDialogText()
	{
		return getCompressedText("MenuText");
	}

	
	/**
	 * Works in two passes. The first pass copies every menu that is not a confirmation dialog,
	 * together with its choices that lead somewhere, under a new ApplicationMenus root. The second
	 * pass moves each copied menu under the first choice whose ActionName equals that menu's name.
	 */
	public static XMLNode getMenusTreeXML(XMLNode root)
	{
		ArrayList arMenus = new ArrayList();
		ArrayList arMenusOut = new ArrayList();
		XMLNode rootNode = new XMLNode("ApplicationMenus");
		
		root.getSubObjects("Menu", arMenus);
		int count = arMenus.size();
		if (count == 0)
			return rootNode;

		for (int i=0 ; i < count ; i++)
		{
			RallyMenu menu = (RallyMenu)arMenus.get(i);

			//  1. iterate over all the nodes in the entire original file that
			//     are of type "Menu"
			//  2. if the menu name matches, set the result parent to be 
			//     the parent in the original tree and level to be the same
			//    (1st show nodes that are found in tree, then show menus not found yet)

			if(menu.isConfirmationDialog())
				continue;

			XMLNode menuNode = rootNode.child("Menu");
			String menuName = menu.getName();
			menuNode.setName(menuName);
			menuNode.setAttribute(MENU_ACTIONS_CLASS, RallyMenu.getActionsName(menuName));
			arMenusOut.add(menuNode);
			
			int numChoices = menu.size();
			for (int j=0 ; j<numChoices ; j++)
			{
				XMLNode choice = menu.get(j);
				if (!MENU_CHOICE.equals(choice.getObject()))
					continue;

				String action = choice.getStringAttribute(MENU_ACTION);
				String actionName = choice.getStringAttribute(MENU_ACTION_NAME);				
				
				// Choices that finish, return, or have no action name lead to no menu, so they are
				// left out of the tree.
				if ("FINISH ACTION".equals(actionName) ||
					"RETURN_TO".equals(action) ||
					"".equals(actionName))

					continue;

				XMLNode choiceNode = menuNode.child("MenuChoice");
				
				// The node is named by its choice text, which prefers NewMenuChoiceText, matching
				// the order generateJava uses.
				String choiceText = choice.getStringAttribute("NewMenuChoiceText");
				if(choiceText.length() == 0)
					choiceText = choice.getStringAttribute("MenuChoiceText");
				
				choiceNode.setName(choiceText);
				
				choiceNode.setAttribute(MENU_TEXT, choiceText);
				choiceNode.setAttribute(MENU_ACTION, action);
				choiceNode.setAttribute(MENU_ACTION_NAME, actionName);
				choiceNode.setAttribute(MENU_ACTION_TYPE, choice.getStringAttribute(MENU_ACTION_TYPE));
			}
		}
		count = arMenusOut.size();

		for(int i = 0; i < count; i++)
		{
			XMLNode menu = (XMLNode) arMenusOut.get(i);
			String menuName = menu.getName();

			XMLIterator iter = new XMLIterator(rootNode);
			while (iter.goNext())
			{
				XMLNode inode = iter.getCurrent();
				if(!MENU_CHOICE.equals(inode.getObject()))
					continue;

				// Choices that belong to this same menu are skipped, so a menu is never hung under
				// one of its own choices.
				if(inode.getParent() == menu)
					continue;

				if (menuName.equals(inode.getStringAttribute(MENU_ACTION_NAME)))
				{
					menu.setParent(inode);
					break;
				}
			}
		}

		// Levels are recomputed from the root after the moves, so nested menus get depths that
		// match their new parents.
		rootNode.setLevel(0);
		rootNode.propagateLevel();
		rootNode.setIndentAttributes(false);
		return rootNode;
	}


	/**
	 * Both constructors set the menu type tag and make sure the shared template generators exist.
	 */
	public RallyMenu()
	{
		type = TypeMenu;
		initStatics();
	}

	public RallyMenu(String aname)
	{
		super(aname);
		type = TypeMenu;
		initStatics();
	}
}
